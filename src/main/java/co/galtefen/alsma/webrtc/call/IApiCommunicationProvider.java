/*
 * Server requests a call needs: fetching a group, marking a user ready in or rejected from a
 * group, and creating a media chat. Each result is an RxJava Single.
 */
package co.galtefen.alsma.webrtc.call;

import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.data.response.BaseResponse;
import co.galtefen.alsma.data.response.MediaChatResponse;

import rx.Single;

public interface IApiCommunicationProvider {
    Single<AlsmChatGroup> updateGroup(String initialGroup);

    Single<BaseResponse> userReady(String groupId, String accountId);

    Single<MediaChatResponse> createMediaChat(String accountId);

    Single<BaseResponse> rejectUser(String groupId, String id);
}

/*
 * Declares four form-encoded POST calls, each sending the session id. createMediaChat and
 * setUserReadyStatus return a Single, offer and userReject an Observable. The ready and reject
 * calls name the call by its group id together with its media_chat_id.
 */
package co.galtefen.alsma.data.request;

import co.galtefen.alsma.data.response.BaseResponse;
import co.galtefen.alsma.data.response.MediaChatResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Single;

/**
 * Retrofit endpoints for audio and video calls in a chat group.
 */
public interface MediaChatService {

    @FormUrlEncoded
    @POST("/api/media_chat/create")
    Single<MediaChatResponse> createMediaChat(@Field("session_id") String sessionId,
                                              @Field("group_id") String groupId);

    /**
     * caller and callee name the two participants of the offer; no group or media chat id is sent.
     */
    @FormUrlEncoded
    @POST("/api/media_chat/offer")
    Observable<BaseResponse> mediaChatOffer(@Field("session_id") String sessionId,
                                            @Field("caller") String caller,
                                            @Field("callee") String callee);

    @FormUrlEncoded
    @POST("/api/media_chat/user_ready")
    Single<BaseResponse> setUserReadyStatus(@Field("session_id") String sessionId,
                                            @Field("group_id") String groupId,
                                            @Field("media_chat_id") String mediaChatId);

    /**
     * Same fields as setUserReadyStatus, but the answer comes as an Observable.
     */
    @FormUrlEncoded
    @POST("/api/media_chat/user_reject")
    Observable<BaseResponse> userReject(@Field("session_id") String sessionId,
                                        @Field("group_id") String groupId,
                                        @Field("media_chat_id") String mediaChatId);
}

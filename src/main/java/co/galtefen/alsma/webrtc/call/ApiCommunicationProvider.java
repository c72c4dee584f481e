/*
 * Implements IApiCommunicationProvider by calling the AlsmSDK singleton's API for each
 * call-related request. Three of the four requests are composed with an ErrorHandler policy that
 * shows API error messages and uses the try-again network policy with argument 1. rejectUser has
 * no error policy. It only moves delivery to the Android main thread and converts the Observable
 * into a Single.
 */
package co.galtefen.alsma.webrtc.call;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.data.response.BaseResponse;
import co.galtefen.alsma.data.response.MediaChatResponse;
import co.galtefen.alsma.presentation.error.ErrorHandler;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class ApiCommunicationProvider implements IApiCommunicationProvider {

    private ErrorHandler mErrorHandler;

    public ApiCommunicationProvider(ErrorHandler errorHandler) {
        this.mErrorHandler = errorHandler;
    }

    @Override
    public Single<AlsmChatGroup> updateGroup(String groupId) {
        // The explicit type witness on builder() makes the transformer match the AlsmChatGroup
        // result type, which differs from the BaseResponse of the other requests.
        return AlsmSDK.getInstance().getApi().getGroup(groupId)
                .compose(mErrorHandler.<AlsmChatGroup>builder()
                        .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                        .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN, 1)
                        .createPolicySingle());
    }

    @Override
    public Single<BaseResponse> userReady(String groupId, String id) {
        return AlsmSDK.getInstance().getApi().userReady(groupId, id)
                .compose(mErrorHandler.builder()
                        .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                        .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN, 1)
                        .createPolicySingle());
    }

    @Override
    public Single<MediaChatResponse> createMediaChat(String id) {
        return AlsmSDK.getInstance().getApi().createMediaChat(id)
                .compose(mErrorHandler.builder()
                        .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                        .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN, 1)
                        .createPolicySingle());
    }

    @Override
    public Single<BaseResponse> rejectUser(String groupId, String id) {
        // toSingle fails with an error if the source emits no item or more than one.
        return AlsmSDK.getInstance().getApi().userReject(groupId, id).observeOn(AndroidSchedulers.mainThread()).toSingle();
    }
}

/*
 * Filters socket messages for the call. A message passes only if its event is one of three types
 * and its user id equals the current account; a video message must also name the current account
 * as its inner remote id. Passing messages go to the command, video or other action according to
 * their type, and a null action is skipped.
 */
package co.galtefen.alsma.webrtc.ui;

import android.util.Log;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.models.media_chat.MediaChatVideo;
import co.galtefen.alsma.data.socket.SocketApi;
import co.galtefen.alsma.data.socket.SocketMessageType;
import co.galtefen.alsma.data.socket.SocketResponse;

import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

public class CallTrackingListener implements SocketApi.TrackingListener {
    private static final String TAG = "CallTrackingListener";
    /**
     * Because of this filter, the default branch of the switch below only ever receives
     * CHAT_UPDATE_PARTS messages.
     */
    private static final List<SocketMessageType> CHECK_TYPES = Arrays.asList(SocketMessageType.MEDIA_CHAT_COMMAND, SocketMessageType.MEDIA_CHAT_VIDEO, SocketMessageType.CHAT_UPDATE_PARTS);
    private Action1<SocketResponse> mediaChatVideoAction;
    private final Action1<SocketResponse> otherAction;
    private Action1<SocketResponse> mediaChatCommandAction;

    public CallTrackingListener(Action1<SocketResponse> mediaChatCommandAction, Action1<SocketResponse> mediaChatVideoAction, Action1<SocketResponse> otherAction) {
        this.mediaChatCommandAction = mediaChatCommandAction;
        this.mediaChatVideoAction = mediaChatVideoAction;
        this.otherAction = otherAction;
    }

    @Override
    public void onConnect() {

    }

    @Override
    public void onReceive(SocketResponse response) {
        if (!CHECK_TYPES.contains(response.getEvent())) {
            return;
        }
        if (isWrongDestination(response)) {
            return;
        }
        Log.d(TAG, "Receive message: " + response);
        switch (response.getEvent()) {
            case MEDIA_CHAT_COMMAND:
                if (mediaChatCommandAction != null) {
                    mediaChatCommandAction.call(response);
                }
                break;
            case MEDIA_CHAT_VIDEO:
                if (mediaChatVideoAction != null) {
                    mediaChatVideoAction.call(response);
                }
                break;
            default:
                if (otherAction != null) {
                    otherAction.call(response);
                }
                break;
        }
    }

    /**
     * Returns true when the message's user id is not the current account's. For a MediaChatVideo
     * payload it also returns true when the nested message's remote id differs from the current
     * account.
     */
    private boolean isWrongDestination(SocketResponse response) {
        if (!response.getUserId().equals(AlsmSDK.getInstance().getAccount().getId())) {
            return true;
        }
        if (response.getData() instanceof MediaChatVideo) {
            if (!((MediaChatVideo) response.getData()).getMsg().getRemoteId().equals(AlsmSDK.getInstance().getAccount().getId())) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Reacts to topUsers data-channel messages. On the main thread it enables local video for top
 * users when the own account id appears in the message data, and disables it otherwise. It then
 * forwards the data to the registered report listener. Other message types, and messages that
 * arrive while no listener is set, are ignored.
 */
package co.galtefen.alsma.webrtc.call;

import android.os.Handler;
import android.os.Looper;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.webrtc.call.data_channel.DataChannelMessage;
import co.galtefen.alsma.webrtc.call.data_channel.IDataChannelListener;

public class TopUsersListener implements IDataChannelListener {


    private Handler mHandler = new Handler(Looper.getMainLooper());

    private PeerConnectionHandler mPeerConnectionHandler;

    public TopUsersListener(PeerConnectionHandler peerConnectionHandler) {
        this.mPeerConnectionHandler = peerConnectionHandler;
    }

    public void setListener(ITopUsersReportListener mListener) {
        this.mListener = mListener;
    }

    private ITopUsersReportListener mListener;

    @Override
    public void onMessageFromChannel(String remoteId, DataChannelMessage message) {
        if (message != null && message.getType() == DataChannelMessage.Type.topUsers && mListener != null){
            mHandler.post(() -> {
                if (mPeerConnectionHandler != null) {
                    // Membership of the own account id in the reported list decides the local
                    // video flag.
                    if (message.getData().contains(AlsmSDK.getInstance().getAccount().getId())){
                        mPeerConnectionHandler.setLocalVideoWhenTopUsers(true);
                    }else {
                        mPeerConnectionHandler.setLocalVideoWhenTopUsers(false);
                    }
                }
                // Checked again because the listener can be cleared between posting and running.
                if (mListener != null){
                    mListener.onTopUsers(message.getData());
                }
            });
        }
    }
}

/*
 * Connects AppRTC signaling callbacks to one PeerConnectionClient. SDP, ICE and channel-close work
 * is posted to the main looper through a single Handler, so it runs on the main thread in the
 * order it arrived. Remote SDP and ICE events are dropped with an error log when the client is
 * null. Channel close and channel error are reported through two Action1 callbacks given at
 * construction, and each one is skipped when null.
 */
package co.galtefen.alsma.webrtc.ui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.appspot.apprtc.AppRTCClient;
import org.appspot.apprtc.PeerConnectionClient;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import rx.functions.Action1;

public class CallSignalingEvents implements AppRTCClient.SignalingEvents {
    private static final String TAG = "CallSignalingEvents";
    /**
     * Checked inside each posted runnable, so the null test happens when the work runs, not when
     * the callback fires.
     */
    private PeerConnectionClient mPeerConnectionClient;
    private Action1<String> mDisconnectAction;
    private Action1<String> mErrorAction;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public CallSignalingEvents(PeerConnectionClient peerConnectionClient, Action1<String> disconnectAction, Action1<String> errorAction) {
        mPeerConnectionClient = peerConnectionClient;
        mDisconnectAction = disconnectAction;
        mErrorAction = errorAction;
    }

    /**
     * Callback fired once remote SDP is received.
     */
    @Override
    public void onRemoteDescription(final String connectionId, final boolean isOffer, final SessionDescription sdp) {
        Log.d(TAG, "onRemoteDescription " + connectionId);
        // The remote description is always applied before an answer is created. An answer is
        // created only when isOffer is false.
        mHandler.post(() -> {
            if (mPeerConnectionClient == null) {
                Log.e(TAG, "Received remote SDP for non-initilized peer connection.");
                return;
            }
            mPeerConnectionClient.setRemoteDescription(connectionId, sdp);
            if (!isOffer) {
                Log.d(TAG, "Creating ANSWER...");
                mPeerConnectionClient.createAnswer(connectionId);
            }
        });
    }


    @Override
    public void onRemoteIceCandidate(final String connectionId, final IceCandidate candidate) {
        Log.d(TAG, "onRemoteIceCandidate " + connectionId);
        mHandler.post(() -> {
            if (mPeerConnectionClient == null) {
                Log.e(TAG, "Received ICE candidate for a non-initialized peer connection.");
                return;
            }
            mPeerConnectionClient.addRemoteIceCandidate(connectionId, candidate);
        });
    }

    /**
     * Callback fired once remote Ice candidate removals are received.
     */
    @Override
    public void onRemoteIceCandidatesRemoved(String connectionId, final IceCandidate[] candidates) {
        Log.d(TAG, "onRemoteIceCandidatesRemoved " + connectionId);
        mHandler.post(() -> {
            if (mPeerConnectionClient == null) {
                Log.e(TAG, "Received ICE candidate removals for a non-initialized peer connection.");
                return;
            }
            mPeerConnectionClient.removeRemoteIceCandidates(connectionId, candidates);
        });
    }


    @Override
    public void onChannelClose(String connectionId) {
        Log.d(TAG, "onChannelClose " + connectionId);
        // The close action receives the connection id, so the caller can drop that single
        // connection.
        mHandler.post(() -> {
            Log.d(TAG, "Remote end hung up; dropping PeerConnection");
            if (mDisconnectAction != null) {
                mDisconnectAction.call(connectionId);
            }
        });
    }

    /**
     * Unlike the other callbacks, this one runs the error action directly on the calling thread.
     * Only the description is passed on, not the connection id.
     */
    @Override
    public void onChannelError(String connectionId, final String description) {
        Log.d(TAG, "onChannelError: " + connectionId + " " + description);
        if (mErrorAction != null) {
            mErrorAction.call(description);
        }
    }
}

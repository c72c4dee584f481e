/*
 * Receives PeerConnectionClient events for each remote user and forwards them to a
 * ConnectionEventsRouter. Each forwarded event is posted to a main-looper Handler, so the router
 * is only called on the main thread. Local SDPs and ICE candidates are sent through the AppRTC
 * client of the connection that the router finds by user id. Connection-state changes and errors
 * go to the matching router callbacks. Stats reports are only logged, and the no-argument close
 * event is ignored.
 */
package co.galtefen.alsma.webrtc.call;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import co.galtefen.alsma.webrtc.connection.CallSingleConnection;

import org.appspot.apprtc.PeerConnectionClient;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;

import timber.log.Timber;

public class CallPeerConnEvents implements PeerConnectionClient.PeerConnectionEvents {
    private static final String TAG = "CallPeerConnEvents";
    private PeerConnectionClient mPeerConnectionClient;

    private ConnectionEventsRouter mRouter;
    private PeerConnectionClient.PeerConnectionParameters mPeerConnectionParameters;
    /**
     * Bound to the main looper, so posted lambdas run on the UI thread whichever WebRTC thread
     * raised the event.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public CallPeerConnEvents(@NonNull PeerConnectionClient peerConnectionClient,
                              @NonNull PeerConnectionClient.PeerConnectionParameters peerConnectionParameters,
                              @NonNull ConnectionEventsRouter eventsRouter) {
        this.mRouter = eventsRouter;
        this.mPeerConnectionParameters = peerConnectionParameters;
        this.mPeerConnectionClient = peerConnectionClient;
    }

    @Override
    public void onLocalDescription(String id, boolean isMyOuter, final SessionDescription desc) {
        // Measured on the calling thread before posting. For example, a call started at 1,000 ms
        // with an SDP ready at 1,350 ms logs delay=350ms; time spent waiting in the main queue is
        // not counted.
        final long delay = System.currentTimeMillis() - mRouter.getCallStartedTime();
        mHandler.post(() -> {
            // The lookup runs inside the posted task. A connection removed in the meantime yields
            // null, and the SDP is dropped without sending.
            CallSingleConnection connection = mRouter.getConnection(id);
            if (connection != null) {
                Log.d(TAG, "Sending " + desc.type + ", delay=" + delay + "ms");
                // An initiator sends an offer. A non-initiator, or a connection without signaling
                // parameters yet, sends an answer.
                if (connection.getSignalingParameters() != null && connection.getSignalingParameters().initiator) {
                    connection.getAppRTCClient().sendOfferSdp(desc);
                } else {
                    connection.getAppRTCClient().sendAnswerSdp(desc);
                }
            }
            // The bitrate cap is applied even when no connection was found. A value of zero or
            // less leaves the bitrate uncapped.
            if (mPeerConnectionParameters.videoMaxBitrate > 0) {
                Log.d(TAG, "Set video maximum bitrate: " + mPeerConnectionParameters.videoMaxBitrate);
                mPeerConnectionClient.setVideoMaxBitrate(id, mPeerConnectionParameters.videoMaxBitrate);
            }
        });
    }

    @Override
    public void onIceCandidate(String userId, final IceCandidate candidate) {
        mHandler.post(() -> {
            CallSingleConnection connection = mRouter.getConnection(userId);
            if (connection != null) {
                connection.getAppRTCClient().sendLocalIceCandidate(candidate);
            }
        });
    }

    @Override
    public void onIceCandidatesRemoved(final String userId, final IceCandidate[] candidates) {
        mHandler.post(() -> {
            CallSingleConnection connection = mRouter.getConnection(userId);
            if (connection != null) {
                connection.getAppRTCClient().sendLocalIceCandidateRemovals(candidates);
            }
        });
    }

    @Override
    public void onIceConnected(String userId) {
        mHandler.post(() -> mRouter.onPeerConnected(userId));
    }

    @Override
    public void onIceDisconnected(String userId) {
        mHandler.post(() -> mRouter.onPeerDisconnected(userId));
    }

    @Override
    public void onConnectionClosed(String userId) {
        mHandler.post(() -> mRouter.onConnectionClosed(userId));
    }

    @Override
    public void onPeerConnectionStatsReady(String userId, final StatsReport[] reports) {
        Timber.d("STATS: stats for id: %s", userId);
    }

    @Override
    public void onPeerConnectionClosed() {
    }

    @Override
    public void onPeerConnectionError(final String description) {
        mHandler.post(() -> mRouter.reportError(description));
    }

    @Override
    public void onPeerConnectionError(final String userId, final String description) {
        mHandler.post(() -> mRouter.reportError(userId, description));
    }

    @Override
    public void onConnectionCompleted(String userId) {
        mHandler.post(() -> mRouter.onConnectionFullyEstablished(userId));
    }

    /**
     * Main-thread sink for the events above. getConnection may return null for an unknown user,
     * and each caller here checks for that.
     */
    public interface ConnectionEventsRouter {
        long getCallStartedTime();

        CallSingleConnection getConnection(String userId);

        void onConnectionFullyEstablished(String userId);

        void onPeerConnected(String userId);

        void onPeerDisconnected(String userId);

        void onConnectionClosed(String userId);

        void reportError(String userId, String description);

        void reportError(String description);
    }
}

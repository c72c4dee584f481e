// Stand-in for org.appspot.apprtc.AppRTCClient (AppRTC's signalling interface, not served here):
// one peer's signalling channel, its parameters and the events it reports.
package org.appspot.apprtc;

import android.support.annotation.Nullable;

import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public interface AppRTCClient {

    void signalingParametersReady(SignalingParameters signalingParameters);

    void sendOfferSdp(SessionDescription sdp);

    void sendAnswerSdp(SessionDescription sdp);

    void sendLocalIceCandidate(IceCandidate candidate);

    void sendLocalIceCandidateRemovals(IceCandidate[] candidates);

    /** A signalling message from the remote peer. */
    void onReceive(@Nullable String message);

    void setIsLocalVideoRender(boolean isLocalVideoRender);

    void disconnect();

    class SignalingParameters {
        public final List<PeerConnection.IceServer> iceServers;
        public final boolean initiator;
        public final String localId;
        public final String remoteId;
        public final String groupId;
        public final String mediaChatId;
        public final SessionDescription offerSdp;
        public final List<IceCandidate> iceCandidates;
        public final String sid;

        public SignalingParameters(List<PeerConnection.IceServer> iceServers, boolean initiator, String localId,
                                   String remoteId, String groupId, String mediaChatId, SessionDescription offerSdp,
                                   List<IceCandidate> iceCandidates, String sid) {
            this.iceServers = iceServers;
            this.initiator = initiator;
            this.localId = localId;
            this.remoteId = remoteId;
            this.groupId = groupId;
            this.mediaChatId = mediaChatId;
            this.offerSdp = offerSdp;
            this.iceCandidates = iceCandidates;
            this.sid = sid;
        }
    }

    interface SignalingEvents {
        void onRemoteDescription(String remoteId, boolean initiator, SessionDescription sdp);

        void onRemoteIceCandidate(String remoteId, IceCandidate candidate);

        void onRemoteIceCandidatesRemoved(String remoteId, IceCandidate[] candidates);

        void onChannelClose(String remoteId);

        void onChannelError(String remoteId, String description);
    }
}

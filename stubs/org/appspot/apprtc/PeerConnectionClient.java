// Stand-in for org.appspot.apprtc.PeerConnectionClient (AppRTC's peer connection client over the
// WebRTC media engine, not served here). It keeps one peer connection per remote id and reports to
// its PeerConnectionEvents as a working engine does: a local offer or answer with a host ICE
// candidate for each createOffer/createAnswer, ICE connected once both descriptions are set, and
// closed on close. It has no network transport and captures or plays no media: the video sinks get
// no frames and the microphone level reads 0.
package org.appspot.apprtc;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;

public class PeerConnectionClient {

    public static class PeerConnectionParameters {
        public final boolean videoCallEnabled;
        public final int videoWidth;
        public final int videoHeight;
        public final int videoFps;
        /** Kbps; zero or less means no cap. */
        public final int videoMaxBitrate;
        public final boolean dataChannelEnabled;

        public PeerConnectionParameters(boolean videoCallEnabled, int videoWidth, int videoHeight, int videoFps,
                                        int videoMaxBitrate, boolean dataChannelEnabled) {
            this.videoCallEnabled = videoCallEnabled;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.videoFps = videoFps;
            this.videoMaxBitrate = videoMaxBitrate;
            this.dataChannelEnabled = dataChannelEnabled;
        }
    }

    /** Events of every peer connection, tagged with the remote id. */
    public interface PeerConnectionEvents {
        void onLocalDescription(String id, boolean isOffer, SessionDescription sdp);

        void onIceCandidate(String id, IceCandidate candidate);

        void onIceCandidatesRemoved(String id, IceCandidate[] candidates);

        void onIceConnected(String id);

        void onIceDisconnected(String id);

        void onConnectionClosed(String id);

        void onPeerConnectionStatsReady(String id, StatsReport[] reports);

        void onPeerConnectionClosed();

        void onPeerConnectionError(String description);

        void onPeerConnectionError(String id, String description);

        void onConnectionCompleted(String id);
    }

    /** Receives the local sending statistics. */
    public interface MyStatsEvents {
        void onMyStats(StatsReport[] reports);
    }

    private static class Peer {
        SessionDescription local;
        SessionDescription remote;
        final List<IceCandidate> remoteCandidates = new ArrayList<>();
        DataChannel dataChannel;
        boolean iceConnected;
    }

    private final EglBase.Context mRenderContext = new EglBase.Context() {
    };
    private final Map<String, Peer> mPeers = new HashMap<>();
    private final long mSessionId = System.currentTimeMillis();
    private PeerConnectionParameters mParameters;
    private PeerConnectionEvents mEvents;
    private VideoCapturer mCapturer;
    private boolean mVideoEnabled = true;
    private boolean mAudioEnabled = true;
    private boolean mCapturing;
    private int mNextChannelId;
    private Timer mStatsTimer;

    public void createPeerConnectionFactory(PeerConnectionParameters parameters, PeerConnectionEvents events) {
        mParameters = parameters;
        mEvents = events;
    }

    /**
     * The capturer may be null on a device without cameras. The stand-in sends no frames to the
     * local sink.
     */
    public void startVideoSource(@Nullable VideoCapturer capturer, VideoRenderer.Callbacks localRender) {
        mCapturer = capturer;
        updateCapture();
    }

    /** The stand-in sends no frames to the remote sinks. */
    public synchronized void createPeerConnection(String id, AppRTCClient.SignalingParameters signalingParameters,
                                                  List<VideoRenderer.Callbacks> remoteRenders) {
        Peer peer = new Peer();
        if (mParameters.dataChannelEnabled) peer.dataChannel = new DataChannel(mNextChannelId++);
        if (signalingParameters.iceCandidates != null) peer.remoteCandidates.addAll(signalingParameters.iceCandidates);
        mPeers.put(id, peer);
    }

    @Nullable
    public synchronized DataChannel getDataChannel(String id) {
        Peer peer = mPeers.get(id);
        return peer == null ? null : peer.dataChannel;
    }

    public void createOffer(String id) {
        createDescription(id, SessionDescription.Type.OFFER);
    }

    public void createAnswer(String id) {
        createDescription(id, SessionDescription.Type.ANSWER);
    }

    private void createDescription(String id, SessionDescription.Type type) {
        SessionDescription sdp;
        synchronized (this) {
            Peer peer = mPeers.get(id);
            if (peer == null) {
                mEvents.onPeerConnectionError(id, "No peer connection for " + id);
                return;
            }
            if (type == SessionDescription.Type.ANSWER && peer.remote == null) {
                mEvents.onPeerConnectionError(id, "Cannot answer without a remote offer");
                return;
            }
            sdp = new SessionDescription(type, buildSdp());
            peer.local = sdp;
        }
        // This stub reports events on the caller's thread, after the lock is released. AppRTC's
        // client does its work on its own executor thread and reports events from there.
        mEvents.onLocalDescription(id, type == SessionDescription.Type.OFFER, sdp);
        mEvents.onIceCandidate(id, new IceCandidate("audio", 0,
                "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host"));
        checkConnected(id);
    }

    public void setRemoteDescription(String id, SessionDescription sdp) {
        synchronized (this) {
            Peer peer = mPeers.get(id);
            if (peer == null) {
                mEvents.onPeerConnectionError(id, "No peer connection for " + id);
                return;
            }
            peer.remote = sdp;
        }
        checkConnected(id);
    }

    public synchronized void addRemoteIceCandidate(String id, IceCandidate candidate) {
        Peer peer = mPeers.get(id);
        // Here candidates are only stored and have no effect on when ICE connects. A working
        // engine uses them for its connectivity checks.
        if (peer != null) peer.remoteCandidates.add(candidate);
    }

    public synchronized void removeRemoteIceCandidates(String id, IceCandidate[] candidates) {
        Peer peer = mPeers.get(id);
        if (peer != null) peer.remoteCandidates.removeAll(Arrays.asList(candidates));
    }

    /** The stand-in sends no video, so there is no bitrate to cap. */
    public void setVideoMaxBitrate(String id, Integer maxBitrateKbps) {
    }

    /** ICE connects as soon as a peer has both its local and its remote description. */
    private void checkConnected(String id) {
        synchronized (this) {
            Peer peer = mPeers.get(id);
            if (peer == null || peer.iceConnected || peer.local == null || peer.remote == null) return;
            peer.iceConnected = true;
        }
        // onIceDisconnected is never called in this stub, so a peer stays connected until it is
        // closed.
        mEvents.onIceConnected(id);
        mEvents.onConnectionCompleted(id);
    }

    public void closePeerConnection(String id) {
        Peer peer;
        synchronized (this) {
            peer = mPeers.remove(id);
        }
        if (peer == null) return;
        if (peer.dataChannel != null) peer.dataChannel.close();
        mEvents.onConnectionClosed(id);
    }

    public void close() {
        synchronized (this) {
            for (Peer peer : mPeers.values()) {
                if (peer.dataChannel != null) peer.dataChannel.close();
            }
            mPeers.clear();
        }
        setMyStatsEvents(false, 0, null);
        if (mCapturer != null) {
            mCapturer.stopCapture();
            mCapturer.dispose();
            mCapturer = null;
        }
        mEvents.onPeerConnectionClosed();
    }

    public void setAudioEnabled(boolean enable) {
        // Only offers and answers built after this call see the change, as sendrecv or recvonly in
        // buildSdp. AppRTC's client enables or disables its local audio track instead.
        mAudioEnabled = enable;
    }

    public boolean isMuted() {
        return !mAudioEnabled;
    }

    public void setVideoEnabled(boolean enable) {
        mVideoEnabled = enable;
        updateCapture();
    }

    public void switchCamera() {
        if (mCapturer instanceof CameraVideoCapturer) ((CameraVideoCapturer) mCapturer).switchCamera();
    }

    public EglBase.Context getRenderContext() {
        return mRenderContext;
    }

    /**
     * Reports the local audio sending statistics every period on a timer thread while enabled. No
     * audio is captured, so the input level is 0.
     */
    public synchronized void setMyStatsEvents(boolean enable, long periodMs, @Nullable MyStatsEvents events) {
        if (mStatsTimer != null) {
            mStatsTimer.cancel();
            mStatsTimer = null;
        }
        if (!enable || events == null) return;
        mStatsTimer = new Timer("PeerConnectionClient stats", true);
        mStatsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                events.onMyStats(new StatsReport[]{new StatsReport("ssrc", new StatsReport.Value[]{
                        new StatsReport.Value("audioInputLevel", "0")})});
            }
        }, periodMs, periodMs);
    }

    private void updateCapture() {
        boolean capture = mCapturer != null && mParameters.videoCallEnabled && mVideoEnabled;
        if (capture == mCapturing) return;
        mCapturing = capture;
        if (capture) {
            mCapturer.startCapture(mParameters.videoWidth, mParameters.videoHeight, mParameters.videoFps);
        } else if (mCapturer != null) {
            mCapturer.stopCapture();
        }
    }

    /** A session description of what this side sends and receives. */
    private String buildSdp() {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- ").append(mSessionId)
                .append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n")
                .append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:audio\r\na=")
                .append(mAudioEnabled ? "sendrecv" : "recvonly").append("\r\n");
        if (mParameters.videoCallEnabled) {
            sdp.append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:video\r\na=")
                    .append(mVideoEnabled && mCapturer != null ? "sendrecv" : "recvonly").append("\r\n");
        }
        if (mParameters.dataChannelEnabled) {
            sdp.append("m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\na=mid:data\r\n");
        }
        return sdp.toString();
    }
}

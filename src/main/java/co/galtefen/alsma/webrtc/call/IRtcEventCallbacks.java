/*
 * Listener through which call logic reports to its UI. It receives per-peer connect, disconnect
 * and losing-connection events, local and remote video renderer changes, aggregate connection and
 * peer-count updates, call state changes, errors, group updates, and the all-disconnected and
 * no-answer outcomes.
 */
package co.galtefen.alsma.webrtc.call;

import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.webrtc.ui.ICallView;

import java.util.List;

import org.appspot.apprtc.PeerConnectionClient;
import org.appspot.apprtc.util.MirrorSurfaceViewRenderer;
import org.appspot.apprtc.util.ProxyRenderer;

public interface IRtcEventCallbacks {

    void onPeerConnected(String userId);

    void onPeerDisconnected(String peerId);

    void onLocalVideoUpdated(PeerConnectionClient peerConnectionClient, ProxyRenderer<MirrorSurfaceViewRenderer> localProxyRenderer);

    void onStateChanged(ICallView.State state);

    void onError(String remoteClosed);

    void onConnectionUpdated(String peerId, PeerConnectionClient peerConnectionClient, ProxyRenderer<MirrorSurfaceViewRenderer> proxyRenderer, boolean isDeleted);

    void onConnectionsUpdated(List<RtcCallHandler.ConnectionDetails> remoteConnectionDetail, int remoteConnectionsCount);

    void onPeerCountUpdated(int peerCount);

    void onAllDisconnected();

    void onPeersConnected(List<String> connectedPeers);

    void onGroupUpdated(AlsmChatGroup alsmChatGroup);

    void onLosingConnectionWithPeer(String peerId);

    void onNoAnswer();
}

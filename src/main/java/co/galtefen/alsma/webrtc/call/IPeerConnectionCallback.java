/*
 * Package-private callback for peer connection lifecycle changes, keyed by peer id string. It
 * covers errors (the peer id may be null), additions, updates that carry the client and
 * connection, disconnections, losing contact, and participant updates.
 */
package co.galtefen.alsma.webrtc.call;

import android.support.annotation.Nullable;

import co.galtefen.alsma.data.models.media_chat.MediaChatUpdateParts;
import co.galtefen.alsma.webrtc.connection.CallSingleConnection;

import org.appspot.apprtc.PeerConnectionClient;

interface IPeerConnectionCallback {
    void onError(@Nullable String peerId, String message);

    void updateParts(MediaChatUpdateParts updateParts);

    void onDisconnected(String peerId, boolean isFromConnectedPeersList);

    void onConnectionAdded(String peerId);

    void onConnectionUpdated(String peerId, PeerConnectionClient client, CallSingleConnection conn);

    void onLosingConnectionWithClient(String peerId);
}

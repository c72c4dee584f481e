/*
 * Decides whether this device acts as a super node in a call. It keeps a set of account ids that
 * includes its own and is updated by peer connection callbacks. With four or more ids, the largest
 * id is the super node; if that is not this device, the id is remembered. When onConnectionAdded
 * or onDisconnected runs for a peer whose id is above the remembered id, a Relay built from the
 * current node's stats over the connected peers is sent to that peer through the
 * DataChannelHighway.
 */
package co.galtefen.alsma.webrtc.call;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.models.media_chat.MediaChatUpdateParts;
import co.galtefen.alsma.webrtc.call.data_channel.DataChannelHighway;
import co.galtefen.alsma.webrtc.call.data_channel.Relay;
import co.galtefen.alsma.webrtc.call.node.Node;
import co.galtefen.alsma.webrtc.call.node.NodeType;
import co.galtefen.alsma.webrtc.connection.CallSingleConnection;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.appspot.apprtc.PeerConnectionClient;

class NodeManager implements IPeerConnectionCallback, Node.IConnectionsIdsProvider {

    private final long MY_ID;

    private final DataChannelHighway mDataChannelHighway;
    private Node mCurrentNode;
    /**
     * A ConcurrentSkipListSet, so repeated adds of one id keep a single entry and the ids stay
     * ordered.
     */
    private Set<Long> mIds = new ConcurrentSkipListSet<>();
    private PeerConnectionHandler mConnectionsHandler;

    /**
     * Holds the largest id seen while this device was not the super node. It starts at 0, so
     * before any election every positive peer id passes checkSendRelay.
     */
    private long lastSuperNode;

    NodeManager(@NonNull DataChannelHighway dataChannelHighway,
                PeerConnectionHandler connectionHandler) {
        this.MY_ID = AlsmSDK.getInstance().getAccount().getIdLong();
        this.mDataChannelHighway = dataChannelHighway;
        mCurrentNode = new Node(dataChannelHighway, this);
        mIds.add(MY_ID);
        mConnectionsHandler = connectionHandler;
    }

    @Override
    public void onError(@Nullable String peerId, String message) {
        if (peerId != null) {
            // Long.parseLong throws NumberFormatException for a non-numeric peer id, so peer ids
            // must be decimal account ids.
            mIds.remove(Long.parseLong(peerId));
        }
        checkSuperNode();
    }

    @Override
    public void updateParts(MediaChatUpdateParts updateParts) {

    }

    @Override
    public void onDisconnected(String peerId, boolean isFromConnectedPeersList) {
        mIds.remove(Long.parseLong(peerId));
        checkSuperNode();
        checkSendRelay(peerId);
    }

    @Override
    public void onConnectionAdded(String peerId) {
        mIds.add(Long.parseLong(peerId));
        checkSuperNode();
        checkSendRelay(peerId);
    }

    @Override
    public void onConnectionUpdated(String peerId, PeerConnectionClient client, CallSingleConnection conn) {
        mIds.add(Long.parseLong(peerId));
        checkSuperNode();
    }

    @Override
    public void onLosingConnectionWithClient(String peerId) {
    }

    public boolean isSuperNode(){
        return mCurrentNode.getNodeType() == NodeType.SUPER_NODE;
    }

    private void checkSendRelay(String peerId) {
        // For example, with lastSuperNode 40, peer 57 is sent a relay and peer 12 is not.
        if (Long.valueOf(peerId) > lastSuperNode) {
            Set<String> connectedPeers = mConnectionsHandler.getConnectedPeers();
            Relay relay = new Relay(mCurrentNode.collectStats(connectedPeers));
            mDataChannelHighway.sendRelayMessage(peerId, relay);
        }
    }

    private void checkSuperNode() {
        // Fewer than four ids, counting this device, means at most two peers, and no super node is
        // chosen. For example, ids {5, 9, 12} leave this node regular.
        if (mIds.size() < 4) {
            mCurrentNode.setNodeType(NodeType.REGULAR_NODE);
            return;
        }

        // The set always holds MY_ID here, so max is present. For example, ids {5, 9, 12, 30} with
        // MY_ID 30 make this node super; with MY_ID 9, lastSuperNode becomes 30 and this node
        // stays regular.
        Stream.of(mIds)
                .max(Long::compare)
                .ifPresent(l -> {
                    if (MY_ID == l) {
                        mCurrentNode.setNodeType(NodeType.SUPER_NODE);
                    } else {
                        lastSuperNode = l;
                        mCurrentNode.setNodeType(NodeType.REGULAR_NODE);
                    }
                });
    }

    public Node getCurrentNode() {
        return mCurrentNode;
    }

    /**
     * The node is disposed first, then the handler reference is dropped. After this,
     * checkSendRelay and provideIdsSorted can no longer be called.
     */
    public void dispose() {
        mCurrentNode.dispose();
        mConnectionsHandler = null;
    }

    @Override
    public List<String> provideIdsSorted() {
        // Orders the handler's connections by their map values in ascending order and returns only
        // the keys. sortBy requires those values to be Comparable.
        return Stream.of(mConnectionsHandler.getConnections())
                .sortBy(Map.Entry::getValue)
                .map(Map.Entry::getKey).collect(ArrayList::new, ArrayList::add);
    }

}

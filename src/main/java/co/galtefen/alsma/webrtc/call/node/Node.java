/*
 * Holds the call's speaking-state map, keyed by user id, and passes each received channel message
 * to the current behaviour, which writes into that same map. When the local user's stats change,
 * they are stored under the account id and broadcast as speaking or stoppedSpeaking. NodeType
 * chooses the behaviour. Switching type stops the old behaviour before a new one is created and
 * applied on the same map, so state carries over a role change. collectStats turns the map into
 * ordered IRelayable entries that can be wrapped in a Relay.
 */
package co.galtefen.alsma.webrtc.call.node;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.webrtc.call.data_channel.DataChannelHighway;
import co.galtefen.alsma.webrtc.call.data_channel.DataChannelMessage;
import co.galtefen.alsma.webrtc.call.data_channel.IDataChannelListener;
import co.galtefen.alsma.webrtc.call.data_channel.IRelayable;
import co.galtefen.alsma.webrtc.call.stats.MyStatsHandler;
import co.galtefen.alsma.webrtc.call.stats.StatLevel;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The basic data provider class which handles direct MyStats - it's callbacks - it's publications
 * to peers, and received stats as | {@link DataChannelMessage} from distinct peers.
 */

public class Node implements MyStatsHandler.IMyStatsChangeListener, IDataChannelListener {

    public interface IConnectionsIdsProvider {

        List<String> provideIdsSorted();
    }

    /**
     * Shared by reference with every behaviour this node creates, so entries written by a
     * behaviour are visible to collectStats.
     */
    private final Map<String, StatLevel> mStatsMap = new ConcurrentHashMap<>();
    private final DataChannelHighway mDataChannel;

    private final IConnectionsIdsProvider mIdsProvider;
    private NodeType mNodeType;
    private INodeBehavior mNodeBehavior;

    public Node(DataChannelHighway h, IConnectionsIdsProvider p) {

        mDataChannel = h;
        mIdsProvider = p;

        mNodeType = NodeType.REGULAR_NODE;
        mNodeBehavior = mNodeType.provideBehavior(mDataChannel, mStatsMap);
        mNodeBehavior.apply(this);

        // Has no effect here, because mNodeType is already REGULAR_NODE; it only acts when a
        // different type is passed.
        setNodeType(mNodeType);
    }

    public NodeType getNodeType() {
        return mNodeType;
    }

    public void setNodeType(NodeType type) {
        if (type != mNodeType) {
            // The old behaviour is stopped first, so a super node's timer stops before the new
            // behaviour starts.
            mNodeBehavior.stop();
            mNodeType = type;
            mNodeBehavior = mNodeType.provideBehavior(mDataChannel, mStatsMap);
            mNodeBehavior.apply(this);
        }
    }

    /**
     * Used by SuperNodeBehavior to fill the top list with connection ids.
     */
    List<String> getIdsSorted() {
        return mIdsProvider.provideIdsSorted();
    }

    @Override
    public void onStatsChanged(StatLevel currentStats) {
        String id = AlsmSDK.getInstance().getAccount().getId();
        // The local level goes into the same map as the peers' levels, so rankings include the
        // local user.
        mStatsMap.put(id, currentStats);
        DataChannelMessage dataChannelMessage = new DataChannelMessage(currentStats.isSpeaking() ? DataChannelMessage.Type.speaking :DataChannelMessage.Type.stoppedSpeaking, null);
        mDataChannel.publish(dataChannelMessage);
    }

    @Override
    public void onMessageFromChannel(String id, DataChannelMessage message) {

        mNodeBehavior.onMessageFromChannel(id, message);
    }

    public void dispose() {
        if(mNodeBehavior != null) {
            mNodeBehavior.stop();
        }
    }

    /**
     * Mutates mStatsMap. Every id in availableIds that has no entry gets a StatLevel(false, -1),
     * and entries for ids outside the set stay. All entries are then sorted by StatLevel's
     * ordering and numbered from 0. Example: map {a, b} and set {a, c} give three entries, with c
     * added, numbered 0, 1 and 2.
     */
    public List<IRelayable> collectStats(Set<String> availableIds) {

        Stream.of(availableIds)
                .filterNot(mStatsMap::containsKey)
                .forEach(k -> mStatsMap.put(k, new StatLevel(false, -1)));

        return Stream.of(mStatsMap)
                .sortBy(Map.Entry::getValue)
                .indexed()
                .map(p -> new Relayable(p.getFirst(), p.getSecond().getKey(), p.getSecond().getValue().getTimeOfChange(), p.getSecond().getValue().isSpeaking()))
                .collect(ArrayList::new, ArrayList::add);
    }

    /**
     * An immutable snapshot entry whose order is its position after the sort.
     */
    private class Relayable implements IRelayable {

        private final int order;
        private final String userId;
        private final long timeStamp;
        private final boolean isSpeaking;

        public Relayable(int order, String userId, long timeStamp, boolean isSpeaking) {
            this.order = order;
            this.userId = userId;
            this.timeStamp = timeStamp;
            this.isSpeaking = isSpeaking;
        }

        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public long getTimeStamp() {
            return timeStamp;
        }

        @Override
        public boolean isSpeaking() {
            return isSpeaking;
        }

        @Override
        public int getOrder() {
            return order;
        }
    }
}

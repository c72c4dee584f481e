/*
 * Receiving side for a regular node. It records each peer's speaking and stopped-speaking messages
 * in the shared stats map, stamped with the server-adjusted clock, and ignores topUsers lists. It
 * schedules no work, so apply and stop are empty.
 */
package co.galtefen.alsma.webrtc.call.node;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.webrtc.call.data_channel.DataChannelMessage;
import co.galtefen.alsma.webrtc.call.data_channel.IDataChannelPublisher;
import co.galtefen.alsma.webrtc.call.stats.StatLevel;

import java.util.Map;

/**
 * Determines data channel publisher/receiver behavior when the client is a Regular Node
 */

class RegularNodeBehavior implements INodeBehavior {

    private final IDataChannelPublisher mDataPublisher;
    private final Map<String, StatLevel> mStats;

    RegularNodeBehavior(IDataChannelPublisher p, Map<String, StatLevel> stats) {
        mDataPublisher = p;
        mStats = stats;
    }

    @Override
    public void onMessageFromChannel(String id, DataChannelMessage message) {

        // Null covers text that Gson failed to parse and JSON whose type is missing or not one of
        // the enum names.
        if(message == null || message.getType() == null)
            return;

        if(message.getType().equals(DataChannelMessage.Type.topUsers))
            return;

        // The timestamp is the local receive time, not a time sent by the peer.
        mStats.put(id, new StatLevel(message.getType().equals(DataChannelMessage.Type.speaking), AlsmSDK.getCurrentTimeWithServerDiff()));
    }

    @Override
    public void apply(Node node) {

    }

    @Override
    public void stop() {

    }
}

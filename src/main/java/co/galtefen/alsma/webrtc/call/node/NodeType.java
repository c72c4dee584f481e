/*
 * Maps each node role to a factory for its behaviour. Both roles receive the same publisher and
 * the same stats map, so Node can change roles without losing data.
 */
package co.galtefen.alsma.webrtc.call.node;

import co.galtefen.alsma.webrtc.call.data_channel.IDataChannelPublisher;
import co.galtefen.alsma.webrtc.call.stats.StatLevel;

import java.util.Map;

public enum  NodeType {

    SUPER_NODE {
        @Override
        INodeBehavior provideBehavior(IDataChannelPublisher publisher, Map<String, StatLevel> stats) {
            return new SuperNodeBehavior(publisher, stats);
        }
    },
    REGULAR_NODE {

        @Override
        INodeBehavior provideBehavior(IDataChannelPublisher publisher, Map<String, StatLevel> stats) {
            return new RegularNodeBehavior(publisher, stats);
        }
    };

    abstract INodeBehavior provideBehavior(IDataChannelPublisher publisher, Map<String, StatLevel> stats);

}

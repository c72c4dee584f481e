/*
 * Holds a per-user snapshot list, sorted by each entry's order, that is serialized and sent to a
 * single peer through DataChannelHighway.sendRelayMessage. RelayMessage is one entry of that
 * snapshot. Its userId and order fields are transient, so Gson's reflective serialization leaves
 * them out; the output for Relay itself comes from the RelayTypeAdapter registered in the highway.
 */
package co.galtefen.alsma.webrtc.call.data_channel;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

public class Relay {

    private List<IRelayable> mUserContainers;

    public <T extends IRelayable> Relay(@NonNull List<T> containers) {

        // Builds a new list sorted in ascending getOrder, so the entry with the lowest order comes
        // first; the caller's list is not reordered.
        mUserContainers = Stream.of(containers)
                .sortBy(IRelayable::getOrder)
                .collect(ArrayList::new, ArrayList::add);
    }

    @Nullable
    public List<IRelayable> getMessageData() {

        return mUserContainers;
    }

    public static class RelayMessage implements IRelayable {

        private final transient String userId;
        private final long timestamp;
        private final boolean isSpeaking;
        private final transient int order;

        public RelayMessage(String userId, long timestamp, boolean isSpeaking, int order) {
            this.userId = userId;
            this.timestamp = timestamp;
            this.isSpeaking = isSpeaking;
            this.order = order;
        }

        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public long getTimeStamp() {
            return timestamp;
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

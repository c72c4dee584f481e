package co.galtefen.alsma.webrtc.call.data_channel;

/**
 * Base data presentation of a container, which hold data per user, which is used in Relay
 * communication
 */

public interface IRelayable {

    String getUserId();

    long getTimeStamp();

    boolean isSpeaking();

    int getOrder();


    /**
     * Placeholder entry for a user with no stats: it sorts last and is not speaking.
     */
    class Generator {
        public static IRelayable forUser(String id) {
            return new IRelayable() {
                @Override
                public String getUserId() {
                    return id;
                }

                @Override
                public int getOrder() {
                    // MAX_VALUE makes this entry sort after every real entry in Relay.
                    return Integer.MAX_VALUE;
                }

                @Override
                public long getTimeStamp() {
                    return -1;
                }

                @Override
                public boolean isSpeaking() {
                    return false;
                }
            };
        }
    }
}

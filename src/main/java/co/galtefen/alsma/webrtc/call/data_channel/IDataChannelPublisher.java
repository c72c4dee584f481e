package co.galtefen.alsma.webrtc.call.data_channel;

/**
 * For publishing data channel messages
 */

public interface IDataChannelPublisher {

    /**
     * Sends a message to every connected peer.
     */
    void publish(DataChannelMessage message);
}

/*
 * Callback that receives a parsed data-channel message together with the id of the peer that sent
 * it.
 */
package co.galtefen.alsma.webrtc.call.data_channel;

public interface IDataChannelListener {

    void onMessageFromChannel(String id, DataChannelMessage message);
}

package co.galtefen.alsma.webrtc.ui.call_fragments;

/**
 * Receives the connection changes of the call's peers.
 */
public interface IConnectionChangesReceiver {

    void onConnected(String userId);

    /**
     * A connected peer's video turned on or off.
     */
    void onUpdated(String userId, boolean hasVideo);

    void onDisconnected(String userId);

    void onLosingConnection(String userId);
}

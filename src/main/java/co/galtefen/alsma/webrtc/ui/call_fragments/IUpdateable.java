package co.galtefen.alsma.webrtc.ui.call_fragments;

/**
 * A call screen that takes newer data, such as the updated chat group.
 */
public interface IUpdateable<T> {
    /**
     * T is the type of data the screen accepts, such as the chat group.
     */
    void update(T data);
}

package co.galtefen.alsma.webrtc.ui;

/**
 * Listens to CallStateHolder: the call state and, while in a call, its duration once a second.
 */
public interface ICallStateChangeListener {

    void onStateChanged(ICallView.State state);

    /**
     * The duration comes as a string, so the listener shows it as given.
     */
    void onCallDurationChanged(String callTime);
}

package co.galtefen.alsma.webrtc.ui;

/**
 * What the call screen asks of its presenter.
 */
public interface ICallPresenter {

    void onAddParticipantsClick();

    void onAudioMessageClick();

    void onVideoMessageClick();

    void setLocalVideoEnabled(boolean enabled);

    void setMicEnabled(boolean enabled);

    void setSpeakerEnabled(boolean enabled);

    /**
     * Ends the call without telling the server that this user rejected it.
     */
    void hangUpWithoutReject();

    void onCallHangUp();

    void onRetryClick();

    void switchVideo();

    void onDestroy();

    boolean isLocalVideoEnabled();

    boolean isMute();

    boolean isSpeakerOn();

    /**
     * The screen's video views are ready. isLocalVideoEnabled, isMute and isSpeakerOn report the
     * states the setters above change.
     */
    void onSurfacesReady();

    /**
     * The surface that showed oldUserId (null for a free one) now shows newUserId.
     */
    void onSurfaceReadyForUser(String oldUserId, String newUserId);
}

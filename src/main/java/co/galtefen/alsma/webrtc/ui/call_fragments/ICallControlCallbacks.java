package co.galtefen.alsma.webrtc.ui.call_fragments;

import co.galtefen.alsma.data.models.AlsmUser;

import java.util.List;

/**
 * The router of a call screen: the call's controls and its users.
 */
public interface ICallControlCallbacks {

    void onHangUp();

    void onMute(boolean isMute);

    void onVideo(boolean isVideoOn);

    void onAddParticipants();

    void onSpeaker(boolean isSpeakerOn);

    /**
     * The users the call shows, without the own account.
     */
    List<AlsmUser> getUsersToShow();

    /**
     * Every participant but the own account, whether or not getUsersToShow includes them.
     */
    List<AlsmUser> getAllUsersWithoutMe();
}

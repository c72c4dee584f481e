package co.galtefen.alsma.webrtc.ui.call_fragments;

import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.webrtc.call.RtcCallHandler;

import java.util.List;
import java.util.Set;

/**
 * The router of a video call screen.
 */
public interface ICallVideoCallbacks extends ICallControlCallbacks {

    void onSwitchVideo();

    /**
     * Every participant, the own account included.
     */
    List<AlsmUser> getAllUsersFromGroup();

    /**
     * Ids of the users the screen shows.
     */
    Set<String> getUserIdsToShow();

    /**
     * Gives screens the call handler, whose connection details IRendererProvider takes.
     */
    RtcCallHandler getCall();

    /**
     * The screen's views are ready to show video.
     */
    void onSurfacesReady();

    /**
     * The surface that showed oldUserId (null for a free one) now shows newUserId.
     */
    void onSurfaceReadyForUser(String oldUserId, String newUserId);
}

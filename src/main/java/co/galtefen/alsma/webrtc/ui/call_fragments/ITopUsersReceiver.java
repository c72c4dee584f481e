package co.galtefen.alsma.webrtc.ui.call_fragments;

import co.galtefen.alsma.webrtc.call.Stats;

import java.util.List;

/**
 * A group call screen: it receives the loudest users and who starts or stops speaking.
 */
public interface ITopUsersReceiver {

    void onTopUsers(List<String> userIds);

    /**
     * isSpeaking tells whether the user started or stopped speaking.
     */
    void onSpeakingChanged(String userId, boolean isSpeaking);

    void onStats(List<Stats> stats);
}

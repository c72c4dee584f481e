/*
 * Notified when a user's speaking state turns on or off.
 */
package co.galtefen.alsma.webrtc.call;

public interface IUserSpeakingListener {

    void userSpeakingChanged(String id, boolean isSpeaking);

}

package co.galtefen.alsma.data.provider.fcm;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Takes what Firebase Cloud Messaging delivers to the app.
 */
public interface IFCMReceiver {

    void onMessageReceived(RemoteMessage remoteMessage);

    /**
     * Called whenever Firebase issues a new token, which replaces the previous one.
     */
    void onNewToken(String token);
}

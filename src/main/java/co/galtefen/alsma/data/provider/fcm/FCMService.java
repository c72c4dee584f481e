package co.galtefen.alsma.data.provider.fcm;

import co.galtefen.alsma.core.App;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * The app's Firebase messaging service: hands pushes and new tokens to the FCM receiver of the
 * app component.
 */
public class FCMService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Looks up the component's receiver on every call and keeps no state itself; all push
        // handling lives in the receiver.
        App.getApplication(this).getAppComponent().getFCMReceiver().onMessageReceived(remoteMessage);
    }

    @Override
    public void onNewToken(String token) {
        App.getApplication(this).getAppComponent().getFCMReceiver().onNewToken(token);
    }
}

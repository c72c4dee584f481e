/*
 * Receives pushes from the Firebase service, turns each into a MessageRaw with a Gson that knows
 * how to read IMessage, and shows one notification for it. Chat messages share a tag and use their
 * group id as the notification id, so a chat group has at most one notification, which
 * clearChatGroupNotification removes with the same tag and id. The tap intent depends on the
 * message type, and its PendingIntent uses the notification id as request code.
 */
package co.galtefen.alsma.data.provider.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.model.message.IChatMessage;
import co.galtefen.alsma.data.model.message.IMediaMessage;
import co.galtefen.alsma.data.model.message.IMessage;
import co.galtefen.alsma.data.model.message.MessageRaw;
import co.galtefen.alsma.data.utils.Preferences;
import co.galtefen.alsma.presentation.activity.MainActivity;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import timber.log.Timber;

/**
 * Handles push messages: stores the device token that MainActivity registers with the server,
 * parses each message and shows its notification. Tapping a notification opens
 * MainActivity with the message, or with the call's group for a media chat message. No
 * notification is shown for a message of the chat that is open.
 */
public class FCMController implements IFCMProvider, IFCMReceiver {

    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static final String CHANNEL_ID = "PUSH_CHANNEL_ID";
    private static final String TAG_CHAT = "chat";

    private final Context mContext;
    /**
     * IMessage is an interface, so Gson needs the registered MessageDeserializer to build the
     * message data that MessageRaw reads.
     */
    private final Gson mGson = new GsonBuilder()
            .registerTypeAdapter(IMessage.class, new MessageDeserializer())
            .create();

    public FCMController(Context context) {
        // Only the application context is held, so this object keeps no activity or service
        // context.
        mContext = context.getApplicationContext();
    }

    @Override
    public void onNewToken(String token) {
        Preferences.saveString(KEY_DEVICE_TOKEN, token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        MessageRaw message;
        // A push whose JSON cannot be parsed is logged and dropped; no notification is shown for
        // it.
        try {
            message = new MessageRaw(remoteMessage, mGson);
        } catch (JsonSyntaxException e) {
            Timber.e(e, "Wrong push message");
            return;
        }
        // A push without message data shows nothing.
        if (message.getData() == null) {
            return;
        }
        showNotification(message);
    }

    @Override
    public void clearChatGroupNotification(long chatGroupId) {
        // Tag and id must match those of showNotification's chat case; both sides cast the group
        // id with (int) in the same way, so the ids line up.
        getNotificationManager().cancel(TAG_CHAT, (int) chatGroupId);
    }

    private void showNotification(MessageRaw message) {
        IMessage data = message.getData();
        String tag = null;
        // A message that is not a chat message gets its hash code as id and no tag, so two such
        // messages with equal hash codes replace one another.
        int id = data.hashCode();
        if (data instanceof IChatMessage) {
            String groupId = ((IChatMessage) data).getChatGroupId();
            // Skips the notification when the message's group is the chat open on screen; a null
            // group id never matches.
            if (groupId != null && groupId.equals(App.getCurrentChatOpened())) {
                return;
            }
            tag = TAG_CHAT;
            // One notification per chat group: group "42" gives tag "chat" and id 42, so the next
            // message of group 42 replaces it. A null group id gives id 0.
            id = groupId == null ? 0 : (int) Long.parseLong(groupId);
        }
        // A media message opens MainActivity with the call's group id; any other message is passed
        // to MainActivity as is.
        Intent intent = data instanceof IMediaMessage
                ? MainActivity.startIntent(mContext)
                        .putExtra(MainActivity.CALL_GROUP_ID, ((IMediaMessage) data).getChatGroupID())
                : MainActivity.startIntentWithMessage(mContext, data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The notification id is also the request code, so each notification has its own
        // PendingIntent, and FLAG_UPDATE_CURRENT puts the newest message's extras into the one
        // that a chat group reuses.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = getNotificationManager();
        // Notification channels exist only from Android O on; the channel is created the first
        // time it is missing and reused after that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        Notification notification = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText(message.getAlert())
                .setSmallIcon(R.drawable.ic_push_universal)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        // A null tag is used for non-chat messages, which are then known by their id alone.
        notificationManager.notify(tag, id, notification);
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

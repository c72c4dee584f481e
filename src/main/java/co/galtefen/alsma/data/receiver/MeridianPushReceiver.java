package co.galtefen.alsma.data.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import co.galtefen.R;
import co.galtefen.alsma.presentation.activity.AuthActivity;
import co.galtefen.alsma.presentation.activity.InterceptorInfo;

/**
 * Turns a "push_info" extra into a notification that opens AuthActivity, then stops the ordered
 * broadcast.
 */
public class MeridianPushReceiver extends BroadcastReceiver {
    public static final String KEY_TO_OPEN_BOOTH_DETAILS = "KEY_TO_OPEN_BOOTH_DETAILS";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Throws if the intent has no extras or no "push_info" parcel.
        InterceptorInfo pushInfo = intent.getExtras().getParcelable("push_info");
        String title = pushInfo.getTitle();
        String message = pushInfo.getMessage();
        String campaignId = pushInfo.getCampaignId();
        Intent openAuthActIntent = AuthActivity.intentForOpenMeridianPush(context, pushInfo);
        // CLEAR_TOP with SINGLE_TOP reuses an existing AuthActivity and delivers the push to it,
        // instead of stacking a new one.
        openAuthActIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The id comes from the first non-null text among title, message and campaign id. Pushes
        // with the same text replace each other instead of stacking.
        int id = title != null ? title.hashCode()
                : message != null ? message.hashCode()
                : campaignId != null ? campaignId.hashCode()
                : "co.galtefen.alsma.data.receiver.MeridianCampaignReceiver".hashCode();

        // The notification id is the request code, so each shown notification keeps its own
        // pending intent and opens its own push info; only a push with the same id replaces it.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                context,
                id,
                openAuthActIntent,
                PendingIntent.FLAG_CANCEL_CURRENT
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setSmallIcon(R.drawable.ic_push_universal);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setContentIntent(resultPendingIntent);
        // The channel with this id has to exist on Android 8 and later, or the notification is not
        // shown; it is created below when missing.
        builder.setChannelId("MERIDIAN_CHANNEL_ID");
        builder.setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && notificationManager.getNotificationChannel("MERIDIAN_CHANNEL_ID") == null) {
            notificationManager.createNotificationChannel(new NotificationChannel("MERIDIAN_CHANNEL_ID",
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = builder.build();
        notificationManager.notify(id, notification);

        // Only has an effect for ordered broadcasts. It keeps lower-priority receivers from
        // getting the push.
        abortBroadcast();
    }

}

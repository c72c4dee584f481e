/*
 * Broadcast receiver whose onReceive returns without acting on the context or intent it gets.
 */
package co.galtefen.alsma.data.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangesReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

/*
 * Broadcast receiver for connectivity changes that forwards the current connection state to a
 * router. Register it with getIntentFilter. setRouter returns the receiver for chaining, and until
 * a router is set broadcasts are read but nothing is forwarded.
 */
package co.galtefen.alsma.data.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import co.galtefen.alsma.presentation.router.IRouter;
import co.galtefen.alsma.utils.NetworkUtil;

public class UpdateReceiver extends BroadcastReceiver {

    private IRouter mRouter;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnected = NetworkUtil.isConnected(context);
        if (mRouter != null) {
            mRouter.onData(isConnected);
        }
    }

    public UpdateReceiver setRouter(IRouter router) {
        mRouter = router;
        return this;
    }

    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        return filter;
    }
}

package co.galtefen.alsma.presentation.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import co.galtefen.alsma.meridian.MeridianProvider;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The activity's side of the Meridian push broadcast: while started, it takes the ordered
 * broadcast ahead of MeridianPushReceiver, which would otherwise post a notification, stops it and
 * hands the push on to the activity.
 */
public class MeridianBroadcastInterceptor extends BroadcastReceiver {
    /**
     * Above MeridianPushReceiver's default priority of 0.
     */
    private static final int PRIORITY = 1;

    private final PublishSubject<InterceptorInfo> mEvents = PublishSubject.create();

    public void start(Context context) {
        IntentFilter filter = new IntentFilter(MeridianProvider.PUSH_INTERCEPTOR_ACTION);
        filter.setPriority(PRIORITY);
        // Pair with stop on the same context; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        context.registerReceiver(this, filter);
    }

    public void stop(Context context) {
        context.unregisterReceiver(this);
    }

    public Observable<InterceptorInfo> interceptorEvents() {
        return mEvents.asObservable();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        InterceptorInfo info = intent.getParcelableExtra("push_info");
        // This works only on an ordered broadcast; receivers of lower priority then never get this
        // push.
        abortBroadcast();
        // A PublishSubject replays nothing, so only current subscribers see the push.
        mEvents.onNext(info);
    }
}

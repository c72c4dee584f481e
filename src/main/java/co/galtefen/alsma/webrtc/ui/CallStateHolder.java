/*
 * Keeps one process-wide call state and an elapsed-seconds counter in static fields, shared by
 * every registered listener. updateState stores the state and notifies listeners, then manages a
 * one-second timer: CALL starts it if it is not already running, while CALLING and NO_ANSWER
 * unsubscribe it. Each tick increments the counter on the main thread and sends the formatted
 * duration to the listeners. clear resets the state, stops the timer, zeroes the counter and drops
 * all listeners; without it, a later CALL resumes counting from the old total.
 */
package co.galtefen.alsma.webrtc.ui;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class CallStateHolder {
    /**
     * A plain list, so a listener added twice is notified twice, and remove takes out only one
     * occurrence.
     */
    private static List<ICallStateChangeListener> sListeners = new ArrayList<>();
    private static ICallView.State sState;
    private static Subscription sTimeSubscription;
    private static long sTime;

    public static void addStateChangeListener(ICallStateChangeListener callback) {
        sListeners.add(callback);
    }

    public static void removeStateChangeListener(ICallStateChangeListener callback) {
        sListeners.remove(callback);
    }


    public static void updateState(ICallView.State state) {
        sState = state;
        for (ICallStateChangeListener listener : sListeners) {
            listener.onStateChanged(sState);
        }
        switch (sState) {
            case CALLING:
                if (sTimeSubscription != null) {
                    sTimeSubscription.unsubscribe();
                }
                break;
            case CALL:
                // Starts a new timer only when none exists or the last one was unsubscribed, so
                // repeated CALL states do not stack timers. sTime is not reset when the timer is
                // restarted.
                if (sTimeSubscription == null || sTimeSubscription.isUnsubscribed()) {
                    sTimeSubscription = Observable.interval(1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(aLong -> {
                                sTime++;
                                for (ICallStateChangeListener listener : sListeners) {
                                    listener.onCallDurationChanged(parseTime(sTime));
                                }
                            }).subscribe(
                                    aLong -> {

                                    },
                                    throwable -> {
                                        Timber.e(throwable, "Error in time interval update");
                                    }
                            );
                }
                break;
            case NO_ANSWER:
                if (sTimeSubscription != null) {
                    sTimeSubscription.unsubscribe();
                }
                break;
        }
    }

    public static void clear() {
        sState = null;
        if (sTimeSubscription != null) {
            sTimeSubscription.unsubscribe();
        }
        sTime = 0;
        sListeners.clear();
    }

    public static ICallView.State getState() {
        return sState;
    }

    /**
     * Under an hour the result is minutes and seconds with a trailing space, for example 125 gives
     * "02:05 ". From an hour on it includes hours, for example 3725 gives "01:02:05".
     */
    @SuppressLint("DefaultLocale")
    private static String parseTime(Long timeInSec) {
        if (timeInSec < TimeUnit.HOURS.toSeconds(1)) {
            return String.format("%1$02d:%2$02d ",
                    TimeUnit.SECONDS.toMinutes(timeInSec) % 60,
                    TimeUnit.SECONDS.toSeconds(timeInSec) % 60);
        } else {
            return String.format("%1$02d:%2$02d:%3$02d",
                    TimeUnit.SECONDS.toHours(timeInSec) % 60,
                    TimeUnit.SECONDS.toMinutes(timeInSec) % 60,
                    TimeUnit.SECONDS.toSeconds(timeInSec) % 60);
        }
    }
}

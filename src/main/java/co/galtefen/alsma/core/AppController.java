package co.galtefen.alsma.core;

import android.app.Activity;
import android.content.Context;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.provider.fcm.IFCMProvider;
import co.galtefen.alsma.interactor.IDeviceEventsProvider;
import co.galtefen.alsma.presentation.app_delegates.IAppDelegate;
import co.galtefen.alsma.presentation.app_delegates.IDisposableDelegate;
import co.galtefen.alsma.presentation.app_delegates.background_foreground_delegates.AbsAppInBackgroundDelegate;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Does what the app does as a whole when it goes to the background and comes back: it runs the
 * registered app delegates, ends the seance and starts it again, and clears push notifications.
 */
public class AppController implements AppActivityCallbacks.ITopActivityListener {

    private final Context mContext;
    private final IFCMProvider mFCMProvider;
    private final AlsmSDK mAlsmSDK;
    /**
     * Every delegate registered through the device events provider, until it disposes itself.
     */
    private final List<IAppDelegate> mAppDelegates = new ArrayList<>();
    /**
     * True by default, so a seance ended in the background starts again on return unless this is
     * turned off.
     */
    private boolean mShouldCallStartSeance = true;
    private boolean mSeanceEndedInBackground;

    public AppController(Context context, IFCMProvider fcmProvider, AlsmSDK alsmSDK,
                         IDeviceEventsProvider deviceEventsProvider) {
        // Only the application context is kept, so this app-wide controller never holds on to an
        // activity.
        mContext = context.getApplicationContext();
        mFCMProvider = fcmProvider;
        mAlsmSDK = alsmSDK;
        // The subscription is never dropped, so the list grows with every delegate added; an error
        // is logged and ends the stream.
        deviceEventsProvider.delegateAdded().subscribe(mAppDelegates::add,
                e -> Timber.e(e, "Error register app delegate"));
    }

    @Override
    public void onActivityChanged(Class<Activity> clazz) {
        Timber.d("Top activity: %s", clazz);
    }

    public void clearChatGroupNotification(long countId) {
        mFCMProvider.clearChatGroupNotification(countId);
    }

    /**
     * Whether coming back to the foreground starts again the seance that going to the background
     * ended.
     */
    public void setShouldCallStartSeance(boolean shouldCallStartSeance) {
        mShouldCallStartSeance = shouldCallStartSeance;
    }

    void onAppInForeground() {
        // Only a seance that onAppInBackground ended is restarted; the flag is cleared first, so a
        // second foreground event does not start it twice.
        if (mSeanceEndedInBackground && mShouldCallStartSeance) {
            mSeanceEndedInBackground = false;
            // The flag stays cleared even if this call fails, so a restart waits for the next
            // seance ended in the background.
            mAlsmSDK.getApi().startSeance(true)
                    .subscribe(response -> {
                    }, e -> Timber.e(e, "Error start seance"));
        }
    }

    /**
     * The background delegates run first, then the disposable ones may leave the list; an active
     * seance is ended.
     */
    void onAppInBackground() {
        for (IAppDelegate delegate : new ArrayList<>(mAppDelegates)) {
            if (delegate instanceof AbsAppInBackgroundDelegate) {
                ((AbsAppInBackgroundDelegate) delegate).onAppInBackground(mContext);
            }
        }
        // dispose receives the live list and may remove itself from it, so the loop walks a copy
        // to avoid ConcurrentModificationException.
        for (IAppDelegate delegate : new ArrayList<>(mAppDelegates)) {
            if (delegate instanceof IDisposableDelegate) {
                ((IDisposableDelegate) delegate).dispose(mAppDelegates);
            }
        }
        // The flag is set only when a seance was active, so a seance that never started is not
        // started on return.
        if (mAlsmSDK.isSeanceActive()) {
            mSeanceEndedInBackground = true;
            mAlsmSDK.getApi().endSeance()
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                    }, e -> Timber.e(e, "Error end seance"));
        }
    }
}

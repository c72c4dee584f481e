package co.galtefen.alsma.core;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

/**
 * Follows the whole app (ProcessLifecycleOwner) into the foreground and the background. No
 * annotation processor runs, so lifecycle calls these methods by reflection.
 */
public class AppLifecycleListener implements LifecycleObserver {

    private final AppController mAppController;

    public AppLifecycleListener(AppController appController) {
        mAppController = appController;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        App.setApplicationVisible(true);
        // Visibility is set before the controller runs, so anything it calls already sees the app
        // as visible.
        mAppController.onAppInForeground();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        App.setApplicationVisible(false);
        // Visibility is cleared first, so the background work sees the app as hidden.
        mAppController.onAppInBackground();
    }
}

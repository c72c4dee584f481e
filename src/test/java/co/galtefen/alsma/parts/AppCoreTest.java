package co.galtefen.alsma.parts;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ProcessLifecycleOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.core.AppLifecycleListener;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app controller on going to the background and coming back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCoreTest {

    @Test
    public void backgroundEndsTheSeanceAndForegroundStartsItAgainUnlessTurnedOff() throws Exception {
        TestServer.startMain();
        AlsmSDK sdk = AlsmSDK.getInstance();
        App app = (App) RuntimeEnvironment.getApplication();
        // Robolectric creates no manifest provider, so ProcessLifecycleOwner is not attached to the
        // activities: its events are given here as it would give them
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Done before the first event, so stale listeners from earlier tests cannot react to it.
        keepOnlyThisAppsListener(process, app);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // the seance the start-up began is known by its id
        String seance = SessionManager.getSeanceId();
        assertNotNull(seance);

        // Visibility changes at once, but the seance ends through a server call, hence the
        // waiting.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertFalse(App.isApplicationVisible());
        TestServer.waitFor(() -> !sdk.isSeanceActive());
        assertNull(SessionManager.getSeanceId());

        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertTrue(App.isApplicationVisible());
        TestServer.waitFor(sdk::isSeanceActive);
        // A seance started again gets a new id.
        assertNotEquals(seance, SessionManager.getSeanceId());

        // Turned off, the app still ends the seance on stop; only the start on return is skipped.
        app.shouldCallStartSeance(false);
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        TestServer.waitFor(() -> !sdk.isSeanceActive());
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // the server is given time to answer a start that should not have been asked for
        long end = System.currentTimeMillis() + 1500;
        TestServer.waitFor(() -> System.currentTimeMillis() > end);
        assertFalse(sdk.isSeanceActive());
        assertNull(SessionManager.getSeanceId());
    }

    /**
     * ProcessLifecycleOwner lives as long as the test JVM, so the listeners that earlier tests' Apps
     * registered are still there; only the one this App registered is kept.
     */
    private static void keepOnlyThisAppsListener(LifecycleRegistry process, App app) throws Exception {
        // These private field names are looked up by string; renaming them makes the test fail
        // with NoSuchFieldException.
        Field appController = App.class.getDeclaredField("mAppController");
        Field listenerController = AppLifecycleListener.class.getDeclaredField("mAppController");
        Field observers = LifecycleRegistry.class.getDeclaredField("mObserverMap");
        appController.setAccessible(true);
        listenerController.setAccessible(true);
        observers.setAccessible(true);
        List<LifecycleObserver> stale = new ArrayList<>();
        int own = 0;
        // mObserverMap iterates as Map.Entry items keyed by the observer.
        for (Object entry : (Iterable<?>) observers.get(process)) {
            Object observer = ((Map.Entry<?, ?>) entry).getKey();
            if (observer instanceof AppLifecycleListener) {
                // A listener belongs to this App when it holds the very same controller instance.
                if (listenerController.get(observer) == appController.get(app)) {
                    own++;
                } else {
                    stale.add((LifecycleObserver) observer);
                }
            }
        }
        // This App must have registered exactly one listener.
        assertEquals(1, own);
        // Removed after the loop so the map is not changed while it is being iterated.
        for (LifecycleObserver observer : stale) {
            process.removeObserver(observer);
        }
    }
}

package co.galtefen.alsma.parts;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ProcessLifecycleOwner;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.core.AbsContext;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.core.AppComponent;
import co.galtefen.alsma.core.AppLifecycleListener;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.AlsmaRegisterFlow;
import co.galtefen.alsma.data.SessionManager;
import co.galtefen.alsma.data.service.DownloadFileJob;
import co.galtefen.alsma.data.service.SendMessagesJob;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.data.utils.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Issue 4: what App.onCreate leaves behind, and the app controller on going to the background and
 * coming back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCoreTest {

    @Test
    public void onCreateBuildsInjectsAndSetsUpTheCoreServices() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        AppComponent component = app.getAppComponent();
        assertNotNull(component);
        // singletons: the SDK the register flow and the screens use is the component's
        AlsmSDK sdk = component.getAlsmSdk();
        assertSame(sdk, AlsmSDK.getInstance());
        assertSame(sdk.getApi(), component.getApi());
        assertSame(component.getFCMProvider(), component.getFCMReceiver());
        // App's @Inject fields
        assertNotNull(app.getColorResources());
        assertSame(sdk.getFileUrProvider(), app.getFileUrlProvider());

        assertSame(app, AbsContext.getInstance().getContext());
        Preferences.saveString("parts_key", "v");
        assertTrue(Preferences.has("parts_key", String.class));
        String[] week = DateTimeUtils.getInstance().getWeekNamesOrdered(Calendar.MONDAY);
        assertEquals("Mon", week[0]);
        assertEquals("Sun", week[6]);
        assertNotNull(AlsmaRegisterFlow.getInstance());

        // the job manager makes the app's jobs by their tags through the added creator
        Method holderOf = JobManager.class.getDeclaredMethod("getJobCreatorHolder");
        holderOf.setAccessible(true);
        Object holder = holderOf.invoke(JobManager.instance());
        Method create = holder.getClass().getDeclaredMethod("createJob", String.class);
        create.setAccessible(true);
        assertTrue((Job) create.invoke(holder, DownloadFileJob.TAG) instanceof DownloadFileJob);
        assertTrue((Job) create.invoke(holder, SendMessagesJob.TAG) instanceof SendMessagesJob);
        assertNull(create.invoke(holder, "unknown"));
    }

    @Test
    public void backgroundEndsTheSeanceAndForegroundStartsItAgainUnlessTurnedOff() throws Exception {
        TestServer.startMain();
        AlsmSDK sdk = AlsmSDK.getInstance();
        App app = (App) RuntimeEnvironment.getApplication();
        // Robolectric creates no manifest provider, so ProcessLifecycleOwner is not attached to the
        // activities: its events are given here as it would give them
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        keepOnlyThisAppsListener(process, app);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // the seance the start-up began is known by its id
        String seance = SessionManager.getSeanceId();
        assertNotNull(seance);

        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertFalse(App.isApplicationVisible());
        TestServer.waitFor(() -> !sdk.isSeanceActive());
        assertNull(SessionManager.getSeanceId());

        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertTrue(App.isApplicationVisible());
        TestServer.waitFor(sdk::isSeanceActive);
        assertNotEquals(seance, SessionManager.getSeanceId());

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
        Field appController = App.class.getDeclaredField("mAppController");
        Field listenerController = AppLifecycleListener.class.getDeclaredField("mAppController");
        Field observers = LifecycleRegistry.class.getDeclaredField("mObserverMap");
        appController.setAccessible(true);
        listenerController.setAccessible(true);
        observers.setAccessible(true);
        List<LifecycleObserver> stale = new ArrayList<>();
        int own = 0;
        for (Object entry : (Iterable<?>) observers.get(process)) {
            Object observer = ((Map.Entry<?, ?>) entry).getKey();
            if (observer instanceof AppLifecycleListener) {
                if (listenerController.get(observer) == appController.get(app)) {
                    own++;
                } else {
                    stale.add((LifecycleObserver) observer);
                }
            }
        }
        assertEquals(1, own);
        for (LifecycleObserver observer : stale) {
            process.removeObserver(observer);
        }
    }
}

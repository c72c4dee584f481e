package co.galtefen.alsma;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import android.arch.lifecycle.Lifecycle;
import android.support.v4.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.Callable;

import co.galtefen.R;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.fragment.content.ContentFragment;
import server.AlsmServer;

/**
 * Test helper: the server stand-in on this machine (R.string.api_url's port), started once per test
 * JVM; a wait that runs the main looper while the app's background calls finish; the app's way in
 * from its launcher; and a signed-up, logged-in user through the app's own calls.
 */
public final class TestServer {
    private static boolean sStarted;
    private static AlsmServer sServer;
    private static MainActivity sMain;

    private TestServer() {
    }

    public static synchronized void ensureStarted() {
        if (sStarted) {
            return;
        }
        try {
            sServer = AlsmServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort());
        } catch (IOException alreadyRunning) {
            // a server started from the README's command is listening there already
        }
        sStarted = true;
    }

    public static AlsmServer server() {
        return sServer;
    }

    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }

    /**
     * The manifest's launcher activity registers the device and hands on to MainActivity, which
     * shows its start screen. The user has allowed location (Meridian asks for it at start).
     */
    public static MainActivity startMain() {
        ensureStarted();
        Context app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity auth;
        try {
            auth = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Shadows.shadowOf(auth).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) != null);
        // the start screen (a bottom menu) then opens its default tab inside itself
        Fragment start = main.getSupportFragmentManager().findFragmentById(R.id.content);
        waitFor(() -> {
            for (Fragment tab : start.getChildFragmentManager().getFragments()) {
                if (tab instanceof ContentFragment && tab.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        sMain = main;
        return main;
    }

    /**
     * Pauses, stops and destroys the test's MainActivity, so that its screens and socket stop acting
     * on the next test's app. Called from a test class's @After, while the test's app still stands.
     */
    public static void close() {
        if (sMain != null) {
            Instrumentation lifecycle = new Instrumentation();
            Lifecycle.State state = sMain.getLifecycle().getCurrentState();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                lifecycle.callActivityOnPause(sMain);
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                lifecycle.callActivityOnStop(sMain);
            }
            if (state.isAtLeast(Lifecycle.State.CREATED)) {
                lifecycle.callActivityOnDestroy(sMain);
            }
            sMain = null;
        }
    }

    /**
     * Signs a new user up and logs them in, as the sign-up and password screens do.
     */
    public static void logIn(String email) {
        AlsmSDK sdk = AlsmSDK.getInstance();
        sdk.getApi().signUp("Test", "User", email, "secret", null).toBlocking().first();
        sdk.getApi().checkUserExistence(email).toBlocking().first();
        sdk.authenticate("secret").toBlocking().first();
    }
}

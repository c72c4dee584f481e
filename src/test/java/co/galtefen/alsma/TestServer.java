package co.galtefen.alsma;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import android.arch.lifecycle.Lifecycle;
import android.support.v4.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import co.galtefen.R;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.fragment.content.ContentFragment;
import server.AlsmServer;

/**
 * Test helper: the server stand-in on this machine (R.string.api_url's port), started once per test
 * JVM; a wait that runs the main looper while the app's background calls finish; the app's way in
 * from its launcher; a signed-up, logged-in user through the app's own calls; and the server's
 * API over plain HTTP, for other users on other devices.
 */
public final class TestServer {
    private static boolean sStarted;
    private static AlsmServer sServer;
    private static MainActivity sMain;

    private TestServer() {
    }

    /**
     * Synchronized with sStarted, so at most one start is tried per JVM. A start that fails still
     * counts as started.
     */
    public static synchronized void ensureStarted() {
        if (sStarted) {
            return;
        }
        try {
            // The port comes from R.string.api_url, so the app and call() reach the same server.
            sServer = AlsmServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort());
        } catch (IOException alreadyRunning) {
            // a server started from the README's command is listening there already
        }
        sStarted = true;
    }

    /**
     * Null when the start failed because a server outside this JVM already held the port.
     */
    public static AlsmServer server() {
        return sServer;
    }

    /**
     * Polls every 20 ms for up to 20 seconds. Queued main looper work runs before each check, so
     * posted callbacks can make the condition true. A condition that throws fails the wait at
     * once.
     */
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
        // Granted before the launcher opens, so no permission request interrupts the start.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The launch intent names whichever activity the manifest marks as launcher, so this code
        // needs no class name.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity auth;
        try {
            auth = Screens.open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // MainActivity is built from the intent the launcher started, just as the app hands it on.
        MainActivity main = Screens.open(MainActivity.class, Screens.started(auth));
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
        // Kept so that close() can tear this activity down after the test.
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
            // Read the state once and step down from it, so each callback runs only for a state
            // the activity reached.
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
        // The app's own calls, in order: sign up, check the user, then authenticate. The password
        // must match the sign-up password.
        sdk.getApi().signUp("Test", "User", email, "secret", null).toBlocking().first();
        sdk.getApi().checkUserExistence(email).toBlocking().first();
        sdk.authenticate("secret").toBlocking().first();
    }

    /** A new session, as a device's first start registers it. */
    public static String newSession() {
        // The session is null here, because registering is the call that creates one.
        return call(null, "instance/register_instance").getAsJsonObject("create_session").get("session_id").getAsString();
    }

    /**
     * Another user on another device: a session of their own, signed up and logged in over plain
     * HTTP.
     */
    public static class User {
        public final String session;
        public final String id;

        public User(String firstName, String lastName, String email) {
            session = newSession();
            // Same order as the app uses: sign up, check the username, then authenticate, all on
            // this session.
            call("auth/signup", "email", email, "password", "secret", "firstName", firstName, "lastName", lastName);
            call("auth/check_username", "username", email);
            id = call("auth/authenticateUser", "password", "secret").get("person_id").getAsString();
        }

        public JsonObject call(String path, Object... keysAndValues) {
            return TestServer.call(session, path, keysAndValues);
        }
    }

    /**
     * A JSON POST to the server's api on the session; null values are left out.
     */
    public static JsonObject call(String session, String path, Object... keysAndValues) {
        JsonObject body = new JsonObject();
        if (session != null) body.addProperty("session_id", session);
        // Arguments come in key/value pairs. An odd count throws ArrayIndexOutOfBoundsException at
        // the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            // A JsonElement goes in as nested JSON. Any other value goes in as its string form, so
            // numbers reach the server as strings.
            if (v instanceof JsonElement) body.add((String) keysAndValues[i], (JsonElement) v);
            else if (v != null) body.addProperty((String) keysAndValues[i], String.valueOf(v));
        }
        try {
            // api_url must end with a slash, because "api/" is appended to it directly.
            HttpURLConnection c = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication()
                    .getString(R.string.api_url) + "api/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = c.getResponseCode();
            // An error status puts its body on the error stream, which may be null. The body, if
            // any, goes into the failure message.
            try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
                String text = in == null ? "" : new String(read(in), StandardCharsets.UTF_8);
                if (status >= 400) throw new AssertionError(path + ": " + status + " " + text);
                // A success body must be a JSON object. An empty or non-object body throws here.
                return new JsonParser().parse(text).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The stream's bytes, to its end. */
    public static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies in 4096-byte chunks until read reports the end.
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }
}

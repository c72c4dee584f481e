package co.galtefen.alsma.calls;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.valrorio.meridian.maps.MapFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import co.galtefen.R;
import co.galtefen.alsma.Screens;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.meridian.MeridianProvider;
import co.galtefen.alsma.presentation.activity.AuthActivity;
import co.galtefen.alsma.presentation.activity.InterceptorInfo;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.fragment.map.meridian.MeridianMapFragment;
import co.galtefen.alsma.presentation.fragment.universal.detail.FormViewFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeridianTest {

    @After
    public void close() {
        // Runs even when the test fails, so a failed test does not leave the server open for the
        // next one.
        TestServer.close();
    }

    /**
     * The side menu's indoor map shows MeridianMapFragment for the map key of the view's context,
     * with the SDK's map (given once the start-up has set the app key) in its placeholder.
     */
    @Test
    public void indoorMapViewShowsTheSdkMap() {
        MainActivity main = TestServer.startMain();
        Screens.clickText(Screens.sideMenu(main), "Indoor map");
        MeridianMapFragment meridian = Screens.waitFragment(main, MeridianMapFragment.class);
        assertEquals("5644", meridian.getArguments().getString("MAP_KEY"));
        // The SDK's map is added only after the start-up has set the app key, so this waits for it
        // instead of asserting at once.
        TestServer.waitFor(() -> meridian.getChildFragmentManager().findFragmentById(R.id.meridian_map_placeholder) instanceof MapFragment);
    }

    /** The campaign's dialog, once it shows: its title, and Open for the campaign's view. */
    private static AlertDialog campaignDialog() {
        // The lambda cannot assign a local variable, so the dialog found is kept in a one-slot
        // array. getShownDialogs also lists dismissed dialogs, which is why only showing ones are
        // kept.
        AlertDialog[] shown = new AlertDialog[1];
        TestServer.waitFor(() -> (shown[0] = (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog && d.isShowing()).findFirst().orElse(null)) != null);
        AlertDialog dialog = shown[0];
        assertEquals("Welcome to the hall", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Open", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        return dialog;
    }

    /**
     * With the app in front, the campaign broadcast is taken by the activity, which shows the
     * campaign's dialog (and no notification); Open shows the campaign's view.
     */
    @Test
    public void campaignInFrontShowsTheDialog() {
        MainActivity main = TestServer.startMain();
        // When the activity takes the broadcast, no notification is posted. The check below
        // depends on that.
        main.sendOrderedBroadcast(campaign(), null);
        campaignDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(notifications().getActiveNotifications().length == 0);
        Screens.waitFragment(main, FormViewFragment.class);
    }

    /**
     * With the app away, the campaign comes as a notification; opening it goes through the
     * launcher to the main screen, which shows the campaign's dialog.
     */
    @Test
    public void campaignInTheBackgroundIsANotificationThatOpensTheDialog() {
        MainActivity away = TestServer.startMain();
        Instrumentation inst = ShadowInstrumentation.getInstrumentation();
        // Pause and stop make the app away, so the broadcast turns into a notification.
        inst.callActivityOnPause(away);
        inst.callActivityOnStop(away);
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(campaign(), null);
        TestServer.waitFor(() -> notifications().getActiveNotifications().length == 1);
        Notification notification = notifications().getActiveNotifications()[0].getNotification();
        assertEquals("Campaign", shadowOf(notification).getContentTitle().toString());

        // The notification's PendingIntent targets AuthActivity, the launcher, not MainActivity.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AuthActivity.class.getName(), open.getComponent().getClassName());
        // AuthActivity is started with the notification's intent, then MainActivity is started
        // from the intent AuthActivity started.
        Screens.open(MainActivity.class, Screens.started(Screens.open(AuthActivity.class, open)));
        campaignDialog();
    }

    private static Intent campaign() {
        return new Intent(MeridianProvider.PUSH_INTERCEPTOR_ACTION)
                .putExtra("push_info", new InterceptorInfo("Campaign", "Come and see", "1000"));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

package co.galtefen.alsma.calls;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valrorio.meridian.maps.MapFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import co.galtefen.R;
import co.galtefen.alsma.Screens;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.meridian.MeridianProvider;
import co.galtefen.alsma.presentation.activity.AuthActivity;
import co.galtefen.alsma.presentation.activity.InterceptorInfo;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.fragment.map.meridian.MeridianMapFragment;
import co.galtefen.alsma.presentation.fragment.universal.MeridianPushDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeridianTest {

    @After
    public void close() {
        TestServer.close();
    }

    /**
     * Job 23: the start-up gives Meridian the community's app key; the meridian_map view shows
     * MeridianMapFragment with the SDK's map of the view's map key in its placeholder.
     */
    @Test
    public void indoorMapViewShowsTheSdkMap() {
        MainActivity main = TestServer.startMain();
        MeridianProvider meridian = ((App) RuntimeEnvironment.getApplication()).getAppComponent().getMeridianUtils();
        assertEquals("5085468668573440", meridian.getAppKey().getId());
        main.showScreen("1001", Parameters.empty(), null);
        MapFragment[] map = new MapFragment[1];
        TestServer.waitFor(() -> {
            Fragment f = main.getTopFragment() == null ? null
                    : main.getTopFragment().getChildFragmentManager().findFragmentById(R.id.meridian_map_fragment_container);
            Fragment m = f instanceof MeridianMapFragment
                    ? f.getChildFragmentManager().findFragmentById(R.id.meridian_map_placeholder) : null;
            return m instanceof MapFragment && (map[0] = (MapFragment) m).getView() != null;
        });
        assertEquals("Map 5644 of 5085468668573440", map[0].getView().getContentDescription());
    }

    /**
     * Job 59: with the app in front, the campaign broadcast is taken by the activity, which shows
     * the campaign's dialog (and no notification).
     */
    @Test
    public void campaignInFrontShowsTheDialog() {
        MainActivity main = TestServer.startMain();
        main.sendOrderedBroadcast(campaign(), null);
        TestServer.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(MeridianPushDialogFragment.TAG) != null
                && main.getSupportFragmentManager().findFragmentByTag(MeridianPushDialogFragment.TAG).getView() != null);
        assertNotNull(Screens.text(main.getSupportFragmentManager()
                .findFragmentByTag(MeridianPushDialogFragment.TAG).getView(), "Welcome to the hall"));
        assertTrue(notifications().getActiveNotifications().length == 0);
    }

    /**
     * Job 59: with the app away, the campaign comes as a notification; opening it goes through
     * the launcher to the main screen, which shows the campaign's dialog.
     */
    @Test
    public void campaignInTheBackgroundIsANotificationThatOpensTheDialog() {
        MainActivity away = TestServer.startMain();
        Instrumentation inst = ShadowInstrumentation.getInstrumentation();
        inst.callActivityOnPause(away);
        inst.callActivityOnStop(away);
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(campaign(), null);
        TestServer.waitFor(() -> notifications().getActiveNotifications().length == 1);
        Notification notification = notifications().getActiveNotifications()[0].getNotification();
        assertEquals("Campaign", shadowOf(notification).getContentTitle().toString());

        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AuthActivity.class.getName(), open.getComponent().getClassName());
        MainActivity main = Screens.open(MainActivity.class, Screens.started(Screens.open(AuthActivity.class, open)));
        TestServer.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(MeridianPushDialogFragment.TAG) != null);
    }

    private static Intent campaign() {
        return new Intent(MeridianProvider.PUSH_INTERCEPTOR_ACTION)
                .putExtra("push_info", new InterceptorInfo("Campaign", "Come and see", "1000"));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

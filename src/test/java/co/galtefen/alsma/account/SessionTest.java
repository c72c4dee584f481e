/*
 * Checks the two actions that start the app again, logout from the side menu and the Reload action
 * of a highlights panel, plus registration of the push token. relaunch is shared by both restart
 * tests. It asserts that the started intent targets AuthActivity with FLAG_ACTIVITY_CLEAR_TASK
 * set, opens it, opens the MainActivity it starts, and waits for that activity's content fragment.
 */
package co.galtefen.alsma.account;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import co.galtefen.R;
import co.galtefen.alsma.Screens;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.SessionManager;
import co.galtefen.alsma.data.provider.fcm.FCMService;
import co.galtefen.alsma.presentation.activity.AuthActivity;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.databinding.SideMenuBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Logging out from the side menu, and the reload action; both start the app again from
 * its launcher. The push token is registered with the session.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private static MainActivity relaunch(Intent launcher) {
        assertEquals(AuthActivity.class.getName(), launcher.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the launch replace the old task instead of stacking a new
        // screen on it.
        assertTrue((launcher.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The opened AuthActivity starts MainActivity itself, and that started intent is the one
        // opened here.
        MainActivity main = Screens.open(MainActivity.class, Screens.started(Screens.open(AuthActivity.class, launcher)));
        TestServer.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) != null);
        return main;
    }

    @Test
    public void loggingOutFromTheSideMenuLeavesAGuest() {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("logout@example.com");
        SideMenuBinding side = DataBindingUtil.getBinding(Screens.sideMenu(main));
        assertNotNull(Screens.text(side.getRoot(), "Test User"));
        side.logout.performClick();

        MainActivity guest = relaunch(Screens.started(main));
        // After logout the account id is 0, the guest id, and Chat asks for a login again.
        assertEquals(0, AlsmSDK.getInstance().getAccount().getIdLong());
        Screens.clickText(guest.getWindow().getDecorView(), "Chat");
        Screens.startedForResult(guest, AuthActivity.class);
    }

    @Test
    public void reloadStartsTheAppAgain() {
        MainActivity main = TestServer.startMain();
        // The seance id is kept from before the reload so the test can check afterwards that a new
        // seance was started.
        String seance = SessionManager.getSeanceId();
        View screen = main.getWindow().getDecorView();
        Screens.clickText(Screens.sideMenu(main), "Highlights");
        Screens.waitRowText(screen, "Panel");
        // the highlights' grid names the panel's reload action in words, and a tap on it starts the app again
        Screens.click(Screens.first(screen, v -> v.getId() == R.id.content_view_type && v.isShown()));
        ListView types = (ListView) Screens.first(Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView(), v -> v instanceof ListView);
        // The adapter builds the row for position 1 so its label can be checked, and the same view
        // is then passed to performItemClick.
        View grid = types.getAdapter().getView(1, null, types);
        assertNotNull(Screens.first(grid, v -> v instanceof TextView && "Grid".contentEquals(((TextView) v).getText())));
        types.performItemClick(grid, 1, types.getAdapter().getItemId(1));
        Screens.clickText(screen, "Reload");
        relaunch(Screens.started(main));
        assertNotEquals(seance, SessionManager.getSeanceId());
    }

    @Test
    public void pushTokenIsRegisteredWithTheSessionOnLogin() {
        TestServer.startMain();
        // setupService creates the FCM service so onNewToken can be called directly. The token is
        // handed over before login, and the test waits until the server has it for the logged-in
        // session.
        Robolectric.setupService(FCMService.class).onNewToken("token58");
        TestServer.logIn("push-token@example.com");
        TestServer.waitFor(() -> "token58".equals(TestServer.server().deviceToken(SessionManager.getSessionId())));
    }
}

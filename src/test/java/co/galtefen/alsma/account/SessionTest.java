package co.galtefen.alsma.account;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import co.galtefen.R;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.SessionManager;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.provider.fcm.FCMService;
import co.galtefen.alsma.presentation.activity.AuthActivity;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.dialog.menu.SideMenuFragment;
import co.galtefen.databinding.SideMenuBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 7: logging out from the side menu, and the reload action; both start the app again from
 * its launcher. Job 58: the push token is registered with the session.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private static MainActivity relaunch(Intent launcher) {
        assertEquals(AuthActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue((launcher.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        MainActivity main = Ui.open(MainActivity.class, Ui.started(Ui.open(AuthActivity.class, launcher)));
        TestServer.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) != null);
        return main;
    }

    @Test
    public void loggingOutFromTheSideMenuLeavesAGuest() {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("out7@example.com");
        Ui.clickIcon(main, R.drawable.ic_main_menu, R.drawable.ic_social_network_hamburger);
        Fragment[] menu = new Fragment[1];
        TestServer.waitFor(() -> (menu[0] = Ui.tagged(main.getSupportFragmentManager(), SideMenuFragment.TAG)) != null
                && menu[0].getView() != null);
        SideMenuBinding side = DataBindingUtil.getBinding(menu[0].getView());
        assertNotNull(Ui.find(side.getRoot(), "Test User"));
        side.logout.performClick();

        MainActivity guest = relaunch(Ui.started(main));
        assertEquals(0, AlsmSDK.getInstance().getAccount().getIdLong());
        Ui.click(guest, "Chat");
        assertEquals(AuthActivity.class.getName(), Ui.startedForResult(guest).intent.getComponent().getClassName());
    }

    @Test
    public void reloadStartsTheAppAgain() {
        MainActivity main = TestServer.startMain();
        String seance = SessionManager.getSeanceId();
        main.handleAction(null, new AlsmaActivity("reload", null));
        relaunch(Ui.started(main));
        assertNotEquals(seance, SessionManager.getSeanceId());
    }

    @Test
    public void pushTokenIsRegisteredWithTheSessionOnLogin() {
        TestServer.startMain();
        Robolectric.setupService(FCMService.class).onNewToken("token58");
        TestServer.logIn("push58@example.com");
        TestServer.waitFor(() -> "token58".equals(TestServer.server().deviceToken(SessionManager.getSessionId())));
    }
}

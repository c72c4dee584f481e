/*
 * Opens the launcher activity directly after setting the app's reported version, then checks the
 * dialog, the store intent and that the launcher finishes.
 */
package co.galtefen.alsma.account;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import co.galtefen.R;
import co.galtefen.alsma.Screens;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmaRegisterFlow;
import co.galtefen.alsma.presentation.resources.SR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A build older than the server's minimum gets only the forced-update dialog from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class BootstrapTest {

    @Test
    public void anOutdatedBuildGetsOnlyTheForcedUpdateDialog() {
        // Only the server is started; startMain is not used, since it expects MainActivity to
        // follow.
        TestServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        AlsmaRegisterFlow.initialize(app, app.getString(R.string.product_id), "7.9", false);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Screens.open(co.galtefen.alsma.presentation.activity.AuthActivity.class, launch);

        Dialog update = Ui.dialog();
        // the app's text for a required update (the server's once it has sent its texts)
        assertEquals(App.getString(launcher, SR.new_version_update_android_text).toString(), Ui.message(update));
        // The dialog cannot be cancelled and its negative button is hidden, leaving the positive
        // button as the only way out.
        assertFalse(Shadows.shadowOf(update).isCancelable());
        assertFalse(update.findViewById(android.R.id.button2).isShown());
        Ui.press(update);
        Intent store = Screens.started(launcher);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is addressed by the app's package name.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        // The launcher finishes and starts no other activity, so the user never reaches
        // MainActivity.
        assertTrue(launcher.isFinishing());
        assertNull(Shadows.shadowOf(launcher).getNextStartedActivity());
    }
}

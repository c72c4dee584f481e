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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import co.galtefen.R;
import co.galtefen.alsma.Screens;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.AlsmaRegisterFlow;
import co.galtefen.alsma.data.InstanceManager;
import co.galtefen.alsma.data.SessionManager;
import co.galtefen.alsma.data.model.TimeZoneDictModel;
import co.galtefen.alsma.data.models.ui_texts.EmlEntity;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.resources.SR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 1: the launcher registers the device and loads what the app needs; a build older than the
 * server's minimum gets only the forced-update dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class BootstrapTest {

    @Test
    public void firstStartRegistersAndTheNextStartCachesTheViews() throws Exception {
        MainActivity main = TestServer.startMain();
        assertNotNull(SessionManager.getInstanceId());
        assertNotNull(SessionManager.getSessionId());
        assertNotNull(SessionManager.getSeanceId());
        assertTrue(InstanceManager.getCurrentInstancePreferences().isSignupFeature());
        AlsmSDK sdk = AlsmSDK.getInstance();
        assertEquals(9, sdk.getDatabase().getRecordsList(EmlEntity.class).size());
        assertEquals("en", sdk.getCurrentLanguage().get().getShortCode());
        assertEquals("Forgot password?", App.getString(main, SR.forgot_text).toString());
        assertEquals(6, sdk.getDatabase().getRecordsList(TimeZoneDictModel.class).size());

        // The app is started again: a new seance, and the server tells it the views changed.
        String seance = SessionManager.getSeanceId();
        MainActivity again = TestServer.startMain();
        assertNotEquals(seance, SessionManager.getSeanceId());
        File views = new File(again.getFilesDir(), "views/views_data_by_context_"
                + SessionManager.getCurrentContext().getHash());
        TestServer.waitFor(views::exists);
        assertTrue(new String(Files.readAllBytes(views.toPath()), StandardCharsets.UTF_8).contains("people_for_associates"));
    }

    @Test
    public void anOutdatedBuildGetsOnlyTheForcedUpdateDialog() {
        TestServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        AlsmaRegisterFlow.initialize(app, app.getString(R.string.product_id), "7.9", false);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Screens.open(co.galtefen.alsma.presentation.activity.AuthActivity.class, launch);

        Dialog update = Ui.dialog();
        assertEquals("A new version of the app is required", Ui.message(update));
        assertFalse(Shadows.shadowOf(update).isCancelable());
        assertFalse(update.findViewById(android.R.id.button2).isShown());
        Ui.press(update);
        Intent store = Screens.started(launcher);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(launcher.isFinishing());
        assertNull(Shadows.shadowOf(launcher).getNextStartedActivity());
    }
}

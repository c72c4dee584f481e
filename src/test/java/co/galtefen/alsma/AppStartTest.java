/*
 * Runs the app from its launcher against the local test server, using TestServer to start it and
 * Screens to wait for what is shown. The one test checks the SDK's session state and stored
 * records after start. It then walks the fragment tree from the bottom-menu start screen into its
 * first tab. Finally it starts the app again to check for a new seance id and the saved views
 * file.
 */
package co.galtefen.alsma;

import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.InstanceManager;
import co.galtefen.alsma.data.SessionManager;
import co.galtefen.alsma.data.model.TimeZoneDictModel;
import co.galtefen.alsma.data.models.ui_texts.EmlEntity;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.fragment.content.ContentFragment;
import co.galtefen.alsma.presentation.resources.SR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The launcher registers the device and loads what the app needs, and MainActivity shows the
     * start screen: the bottom tabs and the first tab's list. The next start begins a new seance,
     * and the server tells it the views changed.
     */
    @Test
    public void launcherRegistersAndOpensTheStartScreen() throws Exception {
        // The runner's Application must be App, with its component already built before any
        // activity opens.
        assertNotNull(((App) RuntimeEnvironment.getApplication()).getAppComponent());
        MainActivity main = TestServer.startMain();
        assertTrue(AlsmSDK.getInstance().isSeanceActive());
        assertNotNull(SessionManager.getInstanceId());
        assertNotNull(SessionManager.getSessionId());
        assertTrue(InstanceManager.getCurrentInstancePreferences().isSignupFeature());
        AlsmSDK sdk = AlsmSDK.getInstance();
        // These record counts and the English text come from what the test server served at start,
        // so changing its data changes the expected values.
        assertEquals(9, sdk.getDatabase().getRecordsList(EmlEntity.class).size());
        assertEquals("en", sdk.getCurrentLanguage().get().getShortCode());
        assertEquals("Forgot password?", App.getString(main, SR.forgot_text).toString());
        assertEquals(6, sdk.getDatabase().getRecordsList(TimeZoneDictModel.class).size());

        Fragment start = main.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(start instanceof ContentFragment);
        assertEquals("bottom_menu", ((ContentFragment) start).getViewType().getViewTypeSymbolicName());
        View screen = main.findViewById(R.id.content);
        for (String tab : new String[]{"News", "Events", "Chat", "Schedule"}) Screens.waitText(screen, tab);
        assertTrue("side menu items are not tabs", Screens.texts(screen, "People").isEmpty());
        // The start screen's tab is the first child ContentFragment that has a view; get() cannot
        // fail here, since startMain waited for one.
        Fragment tab = start.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ContentFragment && f.getView() != null).findFirst().get();
        assertEquals("structured_list", ((ContentFragment) tab).getViewType().getViewTypeSymbolicName());
        Screens.waitText(tab.getView(), "Welcome");

        String seance = SessionManager.getSeanceId();
        MainActivity again = TestServer.startMain();
        // A second launch through startMain replaces the seance id kept above.
        assertNotEquals(seance, SessionManager.getSeanceId());
        File views = new File(again.getFilesDir(), "views/views_data_by_context_"
                + SessionManager.getCurrentContext().getHash());
        // The file is written in the background, so the test polls with waitFor until it exists.
        TestServer.waitFor(views::exists);
        assertTrue(new String(Files.readAllBytes(views.toPath()), StandardCharsets.UTF_8).contains("people_for_associates"));
    }
}

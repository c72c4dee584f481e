package co.galtefen.alsma;

import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.fragment.content.ContentFragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherRegistersAndOpensTheStartScreen() {
        assertNotNull(((App) RuntimeEnvironment.getApplication()).getAppComponent());
        MainActivity main = TestServer.startMain();
        assertTrue(AlsmSDK.getInstance().isSeanceActive());
        Fragment start = main.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(start instanceof ContentFragment);
    }
}

package co.galtefen.alsma;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import co.galtefen.alsma.core.App;
import co.galtefen.alsma.presentation.activity.AuthActivity;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsAndLauncherOpens() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertNotNull(app.getAppComponent());
        Activity a = Robolectric.buildActivity(AuthActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(a);
    }
}

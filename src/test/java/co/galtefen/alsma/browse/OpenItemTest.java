/*
 * Robolectric tests check what opening an item starts: a view's form, or an outside activity
 * chosen by an ad's link. Ads are clicked in order, and the intents the main activity started are
 * read back with Screens.started. Whether a dial link starts anything depends on whether the
 * package manager resolves a dialer for it. The last test saves a media screen's state, clears its
 * static items field and recreates the screen from the saved bundle to check that it finishes.
 */
package co.galtefen.alsma.browse;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

import co.galtefen.alsma.Screens;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.activity.MediaActivity;
import co.galtefen.alsma.presentation.adapter.holder.ImageAdViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.MediaItemViewHolder;
import co.galtefen.alsma.presentation.fragment.universal.detail.FormViewFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OpenItemTest {

    // an item opens its view with its id; ads dial, browse or write by their link
    @Test
    public void itemsOpenTheirViewAndLinksDialBrowseOrWrite() {
        MainActivity main = TestServer.startMain();
        Ui.clickText(main, "Spring meeting");
        FormViewFragment form = Screens.waitFragment(main, FormViewFragment.class);
        Screens.waitText(form.getView(), "The spring meeting takes place on the 20th of March.");

        // a device with a dialer
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.name = "Dialer";
        // Registers an activity that resolves this exact dial intent; the next test leaves it out,
        // and its dial ad then starts nothing.
        Shadows.shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+31201234567")), dialer);

        // Back leaves the form before the side menu is used.
        main.onBackPressed();
        Screens.clickText(Screens.sideMenu(main), "Highlights");
        List<ImageAdViewHolder> ads = Ui.waitHolders(main, ImageAdViewHolder.class, 3);
        // Ads are clicked in list order: the first dials, the second browses and the third writes
        // by a mailto link.
        Screens.click(ads.get(0).itemView);
        Intent dial = Screens.started(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+31201234567", dial.getDataString());
        Screens.click(ads.get(1).itemView);
        Intent web = Screens.started(main);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.org/spring", web.getDataString());
        Screens.click(ads.get(2).itemView);
        assertEquals("mailto:team@example.org", Screens.started(main).getDataString());
    }

    // without a dialer on the device the dial link starts nothing
    @Test
    public void aDialWithoutADialerOnTheDeviceStartsNothing() {
        MainActivity main = TestServer.startMain();
        Screens.clickText(Screens.sideMenu(main), "Highlights");
        List<ImageAdViewHolder> ads = Ui.waitHolders(main, ImageAdViewHolder.class, 3);
        // The dial ad finds no dialer, so only the web ad's click starts an activity, and nothing
        // else remains queued.
        Screens.click(ads.get(0).itemView);
        Screens.click(ads.get(1).itemView);
        assertEquals("https://example.org/spring", Screens.started(main).getDataString());
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }

    // a media item left open while the app's process is killed in the background: the system
    // brings the media screen back without the items it was given, and it closes instead of crashing
    @Test
    public void mediaScreenBroughtBackAfterTheProcessDiedCloses() throws Exception {
        MainActivity main = TestServer.startMain();
        List<MediaItemViewHolder> tiles = Ui.springAlbumTiles(main);
        Screens.click(Screens.first(tiles.get(0).itemView, View::hasOnClickListeners));
        Intent intent = Screens.started(main);
        // The media screen is built from the very intent that the tile started.
        ActivityController<MediaActivity> shown = Robolectric.buildActivity(MediaActivity.class, intent).setup();
        Bundle saved = new Bundle();
        // The screen is paused and stopped, and its state is saved into the bundle that the
        // recreated screen receives.
        shown.pause().stop().saveInstanceState(saved);

        // the process dies: the app's static state goes with it
        Field items = MediaActivity.class.getDeclaredField("sIMediaContainer");
        items.setAccessible(true);
        // The field is static, so setting it on null clears it for every MediaActivity, as a fresh
        // process would start without it.
        items.set(null, null);
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, intent).setup(saved).get();
        // Letting time pass gives work posted after creation the chance to run before finishing is
        // checked.
        Ui.passTime(1000);
        assertTrue(media.isFinishing());
    }
}

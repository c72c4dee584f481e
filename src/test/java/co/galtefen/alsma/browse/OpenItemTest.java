package co.galtefen.alsma.browse;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import co.galtefen.alsma.Screens;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.adapter.holder.ImageAdViewHolder;
import co.galtefen.alsma.presentation.fragment.universal.detail.FormViewFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
        // Registered for exactly this intent: the dial ad starts something only when the package
        // manager resolves a dialer for it.
        Shadows.shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+31201234567")), dialer);

        // Back leaves the item's form before the side menu is used.
        main.onBackPressed();
        Screens.clickText(Screens.sideMenu(main), "Highlights");
        // The three ads in order are the dial, web and mail links.
        List<ImageAdViewHolder> ads = Ui.waitHolders(main, ImageAdViewHolder.class, 3);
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
        // With no dialer resolved, this click starts nothing, so the next started intent is the
        // web link's, and nothing follows it.
        Screens.click(ads.get(0).itemView);
        Screens.click(ads.get(1).itemView);
        assertEquals("https://example.org/spring", Screens.started(main).getDataString());
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }
}

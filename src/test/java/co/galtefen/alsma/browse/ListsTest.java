/*
 * Robolectric tests cover the browse screens: plain and structured lists, their map and grid
 * forms, trees, image lists, lists inside forms, and ad cards. Each test starts the main activity
 * on the test server and reaches a screen through the side menu or the toolbar. It then waits with
 * the Ui and Screens helpers for texts or for rows of given holder types before asserting. Server
 * state is read back through unread, which calls the badge endpoint for the current session, and
 * map state through markers, which reads the map's marker list by reflection.
 */
package co.galtefen.alsma.browse;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import co.galtefen.R;
import co.galtefen.alsma.Screens;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.data.SessionManager;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.adapter.holder.FileItemViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.ImageAdViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.ListItemViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.SingleItemAdIdeaViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.VideoViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.carousel.CarouselViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.mosaic.MosaicVerticalViewHolder;
import co.galtefen.alsma.presentation.fragment.universal.detail.FormViewFragment;
import co.galtefen.databinding.ItemImageAdIdeaBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Asks view/get_badge_items, under the current session id, for the unread count of the given
     * badge style value.
     */
    static int unread(String badge) {
        return TestServer.call(SessionManager.getSessionId(), "view/get_badge_items", "menu_badge_style_value", badge)
                .get("unread").getAsInt();
    }

    // a list view's rows; its switch offers the list and the map, and goes to either
    @Test
    public void listViewShowsItsRowsAndOffersAListOrAMap() {
        MainActivity main = TestServer.startMain();
        Screens.clickText(Screens.sideMenu(main), "Sponsors");
        Ui.waitText(main, "Acme Foods");
        // Exactly two list rows are expected.
        assertEquals(2, Ui.waitHolders(main, ListItemViewHolder.class, 2).size());
        Screens.click(Ui.shownById(main, R.id.content_view_type));
        // The view switch's popup lists List at row 0 and Map at row 1.
        assertEquals(0, Ui.popupRow("List"));
        assertEquals(1, Ui.popupRow("Map"));
        Ui.pickFromPopup("Map");
        // The map appears once Map is picked, and disappears again after List is picked, when the
        // two rows come back.
        TestServer.waitFor(() -> Ui.shownOfType(main, MapView.class) != null);
        Screens.click(Ui.shownById(main, R.id.content_view_type));
        Ui.pickFromPopup("List");
        TestServer.waitFor(() -> Ui.shownOfType(main, MapView.class) == null);
        Ui.waitHolders(main, ListItemViewHolder.class, 2);
        // a row opens the form of its sponsor
        Ui.clickText(main, "Bright Lights");
        Screens.waitText(Screens.waitFragment(main, FormViewFragment.class).getView(), "Bright Lights");
        // the venue map opens from its side-menu entry, under its own title
        Screens.clickText(Screens.sideMenu(main), "Venue map");
        TestServer.waitFor(() -> Ui.shownOfType(main, MapView.class) != null);
        Ui.waitText(main, "Venue map");
    }

    @SuppressWarnings("unchecked")
    static List<Marker> markers(GoogleMap map) {
        try {
            // Reads the private mMarkers field of GoogleMap by reflection; a reflection failure
            // becomes an AssertionError, so the test fails with its cause.
            java.lang.reflect.Field f = GoogleMap.class.getDeclaredField("mMarkers");
            f.setAccessible(true);
            return (List<Marker>) f.get(map);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // on the map the list's located items are markers, and the camera takes them all in
    @Test
    public void mapShowsTheLocatedItemsAsMarkers() {
        MainActivity main = TestServer.startMain();
        Screens.clickText(Screens.sideMenu(main), "Highlights");
        Ui.waitText(main, "Keynote");
        Screens.click(Ui.shownById(main, R.id.content_view_type));
        Ui.pickFromPopup("Map");
        TestServer.waitFor(() -> Ui.shownOfType(main, MapView.class) != null);
        GoogleMap[] map = new GoogleMap[1];
        // The map arrives through a callback; the array slot carries it out of the lambda, and the
        // wait also holds until both markers are placed.
        Ui.shownOfType(main, MapView.class).getMapAsync(m -> map[0] = m);
        TestServer.waitFor(() -> map[0] != null && markers(map[0]).size() == 2);
        assertEquals("Keynote", markers(map[0]).get(0).getTitle());
        // Doubles are compared with a 1e-9 tolerance.
        assertEquals(52.37, markers(map[0]).get(0).getPosition().latitude, 1e-9);
        assertEquals("Panel", markers(map[0]).get(1).getTitle());
        // Only the camera's centre is checked, not its zoom.
        assertEquals(52.36, map[0].getCameraPosition().target.latitude, 1e-9);
        assertEquals(4.88, map[0].getCameraPosition().target.longitude, 1e-9);
    }

    // a structured list with its ads, carousel, video and HTML block; an opened item is marked
    @Test
    public void structuredListShowsItsBlocksAndMarksAnOpenedItem() {
        MainActivity main = TestServer.startMain();
        // Logs in and waits for the menu to show the logged-in user before opening Highlights, so
        // the list is loaded with the session in place.
        TestServer.logIn("browse-highlights@example.com");
        View menu = Screens.sideMenu(main);
        Screens.waitText(menu, "Logged in as Test User");
        Screens.clickText(menu, "Highlights");
        Ui.waitText(main, "Keynote");
        // Three image ads, one carousel, one video and one HTML block are waited for in turn.
        Ui.waitHolders(main, ImageAdViewHolder.class, 3);
        Ui.waitHolders(main, CarouselViewHolder.class, 1);
        VideoView video = (VideoView) Ui.waitHolders(main, VideoViewHolder.class, 1).get(0).itemView.findViewById(R.id.videoView);
        // The video's path must point at the server's aftermovie file.
        assertTrue(Shadows.shadowOf(video).getVideoPath().contains("/files/aftermovie.mp4"));
        WebView html = (WebView) Screens.first(Ui.waitHolders(main, SingleItemAdIdeaViewHolder.class, 1).get(0).itemView,
                v -> v instanceof WebView);
        // The HTML block loads its content through loadDataWithBaseURL, so the test waits until
        // that call has happened and then checks the data passed.
        TestServer.waitFor(() -> Shadows.shadowOf(html).getLastLoadDataWithBaseURL() != null);
        assertTrue(Shadows.shadowOf(html).getLastLoadDataWithBaseURL().data.contains("<b>spring meeting</b>"));

        // The count is read before the item is opened; opening Keynote must lower it by exactly
        // one, from 3 to 2, for example.
        int unread = unread("highlights");
        Ui.clickText(main, "Keynote");
        Screens.waitText(Screens.waitFragment(main, FormViewFragment.class).getView(), "The opening keynote.");
        TestServer.waitFor(() -> unread("highlights") == unread - 1);
    }

    // the mosaic (grid) leaves out the ads placed in the result list
    @Test
    public void mosaicLeavesOutTheResultListsAds() {
        MainActivity main = TestServer.startMain();
        Screens.clickText(Screens.sideMenu(main), "Highlights");
        Ui.waitHolders(main, ImageAdViewHolder.class, 3);
        Screens.click(Ui.shownById(main, R.id.content_view_type));
        Ui.pickFromPopup("Grid");
        // Switching to Grid removes every image ad holder.
        TestServer.waitFor(() -> Ui.holders(main, ImageAdViewHolder.class).isEmpty());
        Ui.waitText(main, "Panel");
        // Two tiles for the two items, and no carousel.
        assertEquals(2, Ui.holders(main, MosaicVerticalViewHolder.class).size());
        assertEquals(0, Ui.holders(main, CarouselViewHolder.class).size());
        // a tile names its item's action in words, and a tap on it opens the item's form
        Ui.waitText(main, "See events");
        // The action is shown in words, and the text events_activitytext appears nowhere.
        assertTrue(Ui.texts(main, "events_activitytext").isEmpty());
        Ui.clickText(main, "Panel");
        Screens.waitText(Screens.waitFragment(main, FormViewFragment.class).getView(), "A panel of members.");
    }

    /** The shown clickable image in the list row that holds the text. */
    static View rowButton(MainActivity main, String text) {
        // Climbs from the text's view to the direct child of a RecyclerView, which is the row, so
        // the text must sit inside a RecyclerView row; then it returns the row's first shown
        // ImageView that has a click listener.
        View row = Ui.waitText(main, text);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        return Screens.first(row, v -> v instanceof android.widget.ImageView && v.isShown() && v.hasOnClickListeners());
    }

    // a tree's nodes close and open their branch; a structured tree shows titles and briefs
    @Test
    public void treeNodesCloseAndOpenTheirBranch() {
        MainActivity main = TestServer.startMain();
        // Places is reached through the first toolbar button rather than through the side menu.
        Screens.click(Ui.toolbarButtons(main).get(0));
        Ui.clickText(main, "Places");
        Ui.waitText(main, "Hall B");
        Screens.click(rowButton(main, "Main building"));
        // Collapsing Main building hides both halls, while Garden stays shown.
        TestServer.waitFor(() -> Ui.texts(main, "Hall A").isEmpty() && Ui.texts(main, "Hall B").isEmpty());
        Ui.waitText(main, "Garden");
        Screens.click(rowButton(main, "Main building"));
        Ui.waitText(main, "Hall A");

        Screens.clickText(Screens.sideMenu(main), "Rooms and floors");
        Ui.waitText(main, "Ground floor");
        Ui.waitText(main, "First floor");
    }

    // an image list shows a row per file of its selector
    @Test
    public void imageListShowsItsFiles() {
        MainActivity main = TestServer.startMain();
        Screens.click(Ui.toolbarButtons(main).get(0));
        Ui.clickText(main, "Places");
        Ui.clickText(main, "Gallery");
        List<FileItemViewHolder> files = Ui.waitHolders(main, FileItemViewHolder.class, 2);
        // Exactly two file rows.
        assertEquals(2, files.size());
        Ui.waitImage(main.getWindow().getDecorView()); // the rows' pictures come from the server
    }

    // a list shown in a form field lists the items of the form's item
    @Test
    public void listInAFormShowsItsItems() {
        MainActivity main = TestServer.startMain();
        Screens.clickText(Screens.sideMenu(main), "Sponsors");
        Ui.clickText(main, "Bright Lights");
        // The form for Bright Lights lists Solar lamp in a row of its list field.
        Screens.waitRowText(Screens.waitFragment(main, FormViewFragment.class).getView(), "Solar lamp");
    }

    // only the ad made without a shadow loses it; the rows showing it show other ads later
    @Test
    public void onlyTheAdWithoutAShadowLosesIt() {
        MainActivity main = TestServer.startMain();
        Screens.clickText(Screens.sideMenu(main), "Highlights");
        Ui.waitHolders(main, ImageAdViewHolder.class, 3);
        // Two passes over the list: on the second, recycled ad holders are bound to other ads, and
        // the shadow check must hold after rebinding as well.
        for (int pass = 0; pass < 2; pass++) {
            Screens.scroll(main.getWindow().getDecorView(), holder -> {
                if (holder instanceof ImageAdViewHolder) {
                    // The holder's binding gives both the shown ad and its card view.
                    ItemImageAdIdeaBinding ad = DataBindingUtil.getBinding(holder.itemView);
                    String name = ad.getItem().getAltText();
                    // Elevation is 0 exactly when the ad's alt text is "Call us"; the ad's name
                    // serves as the failure message.
                    assertEquals(name, "Call us".equals(name), ad.root.getCardElevation() == 0);
                }
                // The callback returns false for every holder.
                return false;
            });
        }
    }
}

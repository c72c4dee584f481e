/*
 * Robolectric tests drive the main activity against the test server and check two screens. The
 * first is a web view opened from the side menu: back presses step through the web view's history
 * before the screen closes. The second is the full-screen media viewer opened from an album tile:
 * its pager shows an image, a video and a streamed embed, and the download button depends on the
 * current page. Views are found through Ui's helpers, and each asynchronous step is awaited with
 * TestServer.waitFor.
 */
package co.galtefen.alsma.browse;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import co.galtefen.R;

import co.galtefen.alsma.Screens;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.activity.MediaActivity;
import co.galtefen.alsma.presentation.adapter.holder.MediaItemViewHolder;
import co.galtefen.databinding.ActivityMediaBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    // a web view opens its page; back steps through the pages seen before leaving the screen
    @Test
    public void webViewLoadsItsPageAndBackGoesThroughItsHistoryFirst() {
        MainActivity main = TestServer.startMain();
        Screens.clickText(Screens.sideMenu(main), "Website");
        TestServer.waitFor(() -> Ui.shownOfType(main, WebView.class) != null);
        WebView web = Ui.shownOfType(main, WebView.class);
        // The shadow records the URL last passed to the web view for loading, so this checks the
        // page the menu item opened.
        assertEquals("https://example.org/about", Shadows.shadowOf(web).getLastLoadedUrl());
        // the engine's history: the page, then a link followed on it
        Shadows.shadowOf(web).pushEntryToHistory("https://example.org/about");
        Shadows.shadowOf(web).pushEntryToHistory("https://example.org/team");

        // With two history entries, the first back press stays on this screen, and the web view
        // returns to the earlier entry.
        main.onBackPressed();
        assertEquals("https://example.org/about", web.getUrl());
        assertEquals(1, ModesTest.screens(main, "208"));
        // Once the history is used up, this back press closes the screen, which happens later, so
        // the test waits for it.
        main.onBackPressed();
        TestServer.waitFor(() -> ModesTest.screens(main, "208") == 0);
    }

    // a media tile opens the media full screen at that item; its pages show the image, the
    // video and the streamed video, and only an image can be downloaded
    @Test
    public void mediaOpenFullScreenAtTheChosenItemAndPageThroughImageVideoAndStream() {
        MainActivity main = TestServer.startMain();
        List<MediaItemViewHolder> tiles = Ui.springAlbumTiles(main);
        Ui.waitImage(main.getWindow().getDecorView()); // the tiles' pictures come from the server
        // Clicking the tile at index 1 is why the pager is expected to open at item 1.
        Screens.click(Screens.first(tiles.get(1).itemView, View::hasOnClickListeners));
        Intent intent = Screens.started(main);
        assertEquals(MediaActivity.class.getName(), intent.getComponent().getClassName());

        // The started intent is not launched by itself, so the test opens MediaActivity with it.
        MediaActivity media = Screens.open(MediaActivity.class, intent);
        ViewPager pager = Ui.shownOfType(media, ViewPager.class);
        ActivityMediaBinding binding = DataBindingUtil.findBinding(pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        TestServer.waitFor(() -> Ui.shownOfType(media, VideoView.class) != null);
        assertTrue(Shadows.shadowOf(Ui.shownOfType(media, VideoView.class)).getVideoPath().contains("/files/aftermovie.mp4"));
        // Page 1 is the video, so no download button is shown.
        assertEquals(View.GONE, binding.downloadButton.getVisibility());

        // Page 2 is the streamed video, whose embed loads in a web view found by id inside the
        // pager.
        pager.setCurrentItem(2);
        WebView stream = (WebView) pager.findViewById(R.id.web_view);
        assertEquals("https://www.youtube.com/embed/spring", Shadows.shadowOf(stream).getLastLoadedUrl());
        pager.setCurrentItem(0);
        // Moves the clock on so the page change finishes before the image page's download button
        // is checked.
        Ui.passTime(1000);
        assertEquals(View.VISIBLE, binding.downloadButton.getVisibility());
    }
}

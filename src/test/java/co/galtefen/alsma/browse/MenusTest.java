package co.galtefen.alsma.browse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import co.galtefen.alsma.Screens;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.data.AlsmSDK;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.dialog.menu.SideMenuFragment;
import co.galtefen.alsma.presentation.fragment.content.ContentFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    /** The shown view type of the screen (not the start screen) that holds this text. */
    static String shownType(MainActivity main, String text) {
        TextView v = Ui.waitText(main, text);
        String type = null;
        // Every content screen whose view holds the text overwrites the result, so the last one
        // listed by Screens.fragments wins; the result is null when none holds it.
        for (android.support.v4.app.Fragment f : Screens.fragments(main)) {
            if (f instanceof ContentFragment && f.getView() != null && isInside(v, f.getView())) {
                IViewType t = ((ContentFragment) f).getViewType();
                type = t.getViewTypeSymbolicName();
            }
        }
        return type;
    }

    static boolean isInside(View v, View root) {
        // Walks up the parents and stops at the first parent that is not a View, so a view in
        // another window is never inside root.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == root) return true;
        }
        return false;
    }

    /** The unread counter beside a bottom tab's name ("" when hidden). */
    static String badge(MainActivity main, String tab) {
        TextView name = Ui.waitText(main, tab);
        ViewGroup item = (ViewGroup) name.getParent();
        // The counter must be the sibling right after the tab's name in the same item; moving it
        // in the tab layout breaks this lookup.
        View counter = item.getChildAt(item.indexOfChild(name) + 1);
        // A hidden counter gives "" whatever text it still holds, so a wait on a number goes on
        // until the counter is shown.
        return counter.isShown() ? ((TextView) counter).getText().toString() : "";
    }

    // bottom tabs switch their screens; the unread counts come on resume and over the socket
    @Test
    public void bottomTabsSwitchAndShowUnreadCountsOnResumeAndOnSocketUpdates() {
        MainActivity main = TestServer.startMain();
        Ui.clickText(main, "Events");
        assertEquals("structured_list", shownType(main, "Opening talk"));
        // The start screen has to be gone before logging in, so that the tab switch has finished.
        TestServer.waitFor(() -> Ui.texts(main, "Welcome").isEmpty());

        TestServer.logIn("browse-badges@example.com");
        TestServer.User other = new TestServer.User("Other", "User", "browse-badges-other@example.com");
        // a fresh user has opened no news: their count is this user's count
        int unread = other.call("view/get_badge_items", "menu_badge_style_value", "news").get("unread").getAsInt();
        JsonElement news = new JsonParser().parse("{\"name\":\"Summer meeting\",\"description\":\"In July.\"}");
        // news added while away from the app (no socket then) is counted on coming back
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        other.call("view/submit", "selector_name", "news", "fields", news);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        TestServer.waitFor(() -> badge(main, "News").equals(String.valueOf(unread + 1)));

        // while in the app, the socket brings the new counts
        TestServer.waitFor(() -> AlsmSDK.getInstance().getSocketApi().isConnected());
        other.call("view/submit", "selector_name", "news", "fields", news);
        TestServer.waitFor(() -> badge(main, "News").equals(String.valueOf(unread + 2)));
        // a chat message to this user: the chat tab counts the unread messages
        JsonArray participants = new JsonArray();
        // The group's only participant is this user's account, so the message lands in this user's
        // chat.
        participants.add(AlsmSDK.getInstance().getAccount().getId());
        String group = other.call("chat/create_group", "participants", participants).get("group_id").getAsString();
        other.call("chat/send_message", "group_id", group, "msg", "Hello");
        // A new group with one message gives exactly "1".
        TestServer.waitFor(() -> badge(main, "Chat").equals("1"));
    }

    // the menu button opens the side menu, whose item opens its screen
    @Test
    public void menuButtonOpensTheSideMenuWhoseItemOpensItsScreen() {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("browse-side@example.com");
        new TestServer.User("Other", "User", "browse-side-other@example.com");
        Ui.waitText(main, "Welcome");
        java.util.List<View> buttons = Ui.toolbarButtons(main);
        // The last toolbar button is the menu button.
        Screens.click(buttons.get(buttons.size() - 1));
        SideMenuFragment menu = Screens.waitFragment(main, SideMenuFragment.class);
        Ui.clickText(main, "People");
        assertEquals("structured_list", shownType(main, "Other User"));
        // Picking an item also closes the side menu.
        TestServer.waitFor(() -> !menu.isAdded());
    }

    // the toolbar's logo opens the hidden explore item; an item's "events" action opens it on its events tab
    @Test
    public void logoAndEventsActionOpenTheExploreMenu() {
        MainActivity main = TestServer.startMain();
        Ui.waitText(main, "Welcome");
        Screens.clickText(Screens.sideMenu(main), "Highlights");
        Screens.click(ListsTest.rowButton(main, "Keynote"));
        assertEquals("structured_list", shownType(main, "Opening talk"));
        assertEquals("top_menu", shownType(main, "Places"));
        // Keynote disappearing shows that the explore screen replaced the list.
        TestServer.waitFor(() -> Ui.texts(main, "Keynote").isEmpty());

        List<TextView> news = Ui.texts(main, "News");
        Screens.click(news.get(news.size() - 1)); // the bottom tab, below the explore menu's own
        TestServer.waitFor(() -> Ui.texts(main, "Places").isEmpty());
        // The first toolbar button is the logo.
        Screens.click(Ui.toolbarButtons(main).get(0));
        assertEquals("top_menu", shownType(main, "Places"));
    }

    // top menu tabs, a sub menu's tabs, and a swipe from the screen's edge
    @Test
    public void topAndSubMenuTabsSwitchAndASwipeOpensTheSideMenu() {
        MainActivity main = TestServer.startMain();
        Ui.waitText(main, "Welcome");
        Screens.click(Ui.toolbarButtons(main).get(0));
        Ui.clickText(main, "Places");
        assertEquals("tree", shownType(main, "Main building"));
        Ui.clickText(main, "Gallery");
        TestServer.waitFor(() -> Ui.texts(main, "Main building").isEmpty());
        Ui.clickText(main, "Events");
        assertEquals("structured_list", shownType(main, "Opening talk"));

        // a fling opens the side menu only from the right edge, and not over the bottom bar (the
        // flings run along the tabs' row, where a touch opens nothing else)
        int width = main.getResources().getDisplayMetrics().widthPixels;
        int height = main.getResources().getDisplayMetrics().heightPixels;
        int[] tabs = new int[2];
        // tabs[1] is the top tabs' y on screen; the +2 keeps each touch inside their row.
        Ui.waitText(main, "Places").getLocationOnScreen(tabs);
        // Starts a quarter of the width from the right edge, so it is not an edge swipe.
        Ui.swipeLeft(main, width * 0.75f, tabs[1] + 2);
        // Starts at the edge but over the bottom bar.
        Ui.swipeLeft(main, width - 4, height - 4);
        assertTrue(Screens.fragments(main).stream().noneMatch(f -> f instanceof SideMenuFragment));
        // Starts at the edge and on the tabs' row: only this one opens the side menu.
        Ui.swipeLeft(main, width - 4, tabs[1] + 2);
        Screens.waitFragment(main, SideMenuFragment.class);
        Ui.waitText(main, "People");
    }
}

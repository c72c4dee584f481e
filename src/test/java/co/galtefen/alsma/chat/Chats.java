package co.galtefen.alsma.chat;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import co.galtefen.R;
import co.galtefen.alsma.Screens;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.fragment.chat.ChatContainerFragment;
import co.galtefen.alsma.presentation.fragment.chat.ChatFragment;
import co.galtefen.alsma.presentation.fragment.chat.ChatGroupsFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import timber.log.Timber;

/**
 * Test helpers for the chat screens: the hub, a chat and its menus opened the way a user opens them,
 * and a second user who talks to the server stand-in over plain HTTP.
 */
public final class Chats {
    /**
     * Only static helpers; never instantiated.
     */
    private Chats() {
    }

    /** The app from its launcher, with a new user logged in. */
    static MainActivity start(String email) {
        // Planted before the activity starts, so errors raised while starting are printed too.
        logs();
        MainActivity main = TestServer.startMain();
        TestServer.logIn(email);
        return main;
    }

    /** Waits for the text and returns the view of the innermost, latest fragment that shows it. */
    static View screenWith(FragmentActivity activity, String text) {
        // A one-element array, because the lambda cannot assign a local variable.
        View[] found = new View[1];
        TestServer.waitFor(() -> {
            for (Fragment f : Screens.fragments(activity)) {
                // There is no break: a later fragment in the list replaces an earlier match.
                if (f.getView() != null && Screens.text(f.getView(), text) != null) found[0] = f.getView();
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The app's own error logs, printed, so that a failing test shows their cause. */
    private static void logs() {
        // Removes the trees planted by earlier tests, so each error is printed only once.
        Timber.uprootAll();
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                // Anything below ERROR is dropped.
                if (priority < Log.ERROR) return;
                System.out.println("app error: " + message);
                if (t != null) t.printStackTrace(System.out);
            }
        });
    }

    /** Waits for a shown view with the text, scrolling the lists under the root down meanwhile. */
    static View scrollTo(View root, String text) {
        TestServer.waitFor(() -> {
            if (Screens.text(root, text) != null) return true;
            // Half a height per try keeps some overlap between tries; the minimum of 1 still moves
            // a list whose height is 0.
            for (RecyclerView list : Screens.shown(root, RecyclerView.class)) list.scrollBy(0, Math.max(1, list.getHeight() / 2));
            return false;
        });
        // Looked up again, because the lambda can only return whether the text was found.
        return Screens.text(root, text);
    }

    /** Sleeps into the next second of the clock, which the server stamps messages with. */
    static void nextSecond() {
        try {
            // At 12.345 s this sleeps 1000 - 345 + 10 = 665 ms and wakes at 13.010 s, 10 ms past
            // the change of second.
            Thread.sleep(1000 - System.currentTimeMillis() % 1000 + 10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Long-clicks the view or the first long-clickable view around it. */
    static void longClick(View view) {
        while (!view.isLongClickable()) view = (View) view.getParent();
        view.performLongClick();
    }

    /** Opens the toolbar's overflow menu under the root (again, until it has the row) and clicks the row with the text. */
    static void overflow(View root, String text) {
        View button = Screens.icon(root, R.drawable.ic_overflow_menu);
        ListView[] menu = new ListView[1];
        TestServer.waitFor(() -> {
            // Clicks again on every try, because the row may only be added after a first opening.
            Screens.click(button);
            PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            menu[0] = (ListView) Screens.first(popup.getContentView(), v -> v instanceof ListView);
            // the popup's list is not laid out by itself here
            menu[0].measure(0, 0);
            // The list is given room so that its rows exist as child views.
            menu[0].layout(0, 0, 500, 2000);
            if (Screens.text(menu[0], text) != null) return true;
            // Dismissed so that the next try opens a fresh popup.
            popup.dismiss();
            return false;
        });
        View row = Screens.text(menu[0], text);
        while (row.getParent() != menu[0]) row = (View) row.getParent();
        // Both the position and the id passed are the row's index among the list's children.
        menu[0].performItemClick(row, menu[0].indexOfChild(row), menu[0].indexOfChild(row));
    }

    /** The shown dialog's views. */
    static View dialog() {
        // The latest dialog may already have been closed, hence the isShowing check.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Opens the start screen's Chat menu item and waits for the recent chats list and the socket. */
    static ChatContainerFragment openHub(FragmentActivity main) {
        View content = main.findViewById(R.id.content);
        Screens.clickText(content, "Chat");
        ChatContainerFragment hub = Screens.waitFragment(main, ChatContainerFragment.class);
        ChatGroupsFragment recent = Screens.waitFragment(main, ChatGroupsFragment.class);
        // The socket has to be up before the tests have the server send events.
        connected();
        // the recent chats have loaded (their progress bar is gone), so a later reload isn't overtaken by this one
        TestServer.waitFor(() -> recent.getView().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return hub;
    }

    /** Opens the hub and there the recent chat that shows the text. */
    public static ChatFragment openChat(FragmentActivity main, String text) {
        Screens.click(scrollTo(openHub(main).getView(), text));
        return Screens.waitFragment(main, ChatFragment.class);
    }

    /** Opens the side menu from the toolbar's menu button, and there the Community page; returns the page's view. */
    static View community(FragmentActivity main) {
        View menu = Screens.sideMenu(main);
        Screens.click(scrollTo(menu, "Community"));
        return screenWith(main, "Community");
    }

    /** Waits until the app's socket is connected, so that the server's events reach it. */
    static void connected() {
        TestServer.waitFor(() -> AlsmSDK.getInstance().getSocketApi().isConnected());
    }

    /** Starts a chat with the peer through the app's own call and has the peer accept it; returns its id. */
    static String groupWith(Peer peer) {
        // The returned id is kept as a string for the peer's HTTP calls.
        String group = String.valueOf(AlsmSDK.getInstance().getApi().createChatGroup(Collections.singletonList(peer.id))
                .toBlocking().first().group.getId());
        // Once the peer accepts, the chat counts as a contact on both sides.
        peer.call("chat/accept_invite", "group_id", group);
        return group;
    }

    /** A second user, signed up and logged in over plain HTTP on a session of their own. */
    static final class Peer extends TestServer.User {
        final String name;

        Peer(String first, String email) {
            // The last name is always "Peer", so "Rita" shows as "Rita Peer".
            super(first, "Peer", email);
            name = first + " Peer";
        }

        /** Starts a chat with the app's user, which reaches them as a chat request; returns its id. */
        String invite() {
            JsonArray parts = new JsonArray();
            // Only the app's user is listed; the peer takes part as the group's creator.
            parts.add(AlsmSDK.getInstance().getAccount().getId());
            return call("chat/create_group", "participants", parts).get("group_id").getAsString();
        }

        /** The ids of the peer's contacts. */
        List<String> contacts() {
            List<String> ids = new ArrayList<>();
            for (JsonElement item : call("view/explore", "selector_name", "contacts").getAsJsonArray("items")) {
                ids.add(item.getAsJsonObject().get("id").getAsString());
            }
            return ids;
        }
    }
}

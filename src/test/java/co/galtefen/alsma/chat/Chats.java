package co.galtefen.alsma.chat;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import co.galtefen.R;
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
 * Test helpers for the chat jobs: fragments and views found the way a user sees them, and a second
 * user who talks to the server stand-in over plain HTTP.
 */
final class Chats {
    private Chats() {
    }

    /** The app from its launcher, with a new user logged in. */
    static MainActivity start(String email) {
        logs();
        MainActivity main = TestServer.startMain();
        TestServer.logIn(email);
        return main;
    }

    /** All fragments of the activity, depth first through the child managers. */
    static List<Fragment> fragments(FragmentActivity activity) {
        List<Fragment> all = new ArrayList<>();
        collect(activity.getSupportFragmentManager(), all);
        return all;
    }

    private static void collect(FragmentManager manager, List<Fragment> into) {
        for (Fragment f : manager.getFragments()) {
            if (f == null) continue;
            into.add(f);
            if (f.getHost() != null) collect(f.getChildFragmentManager(), into);
        }
    }

    static <T> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : fragments(activity)) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        }
        return null;
    }

    static <T> T waitFragment(FragmentActivity activity, Class<T> type) {
        TestServer.waitFor(() -> find(activity, type) != null && ((Fragment) find(activity, type)).getView() != null);
        return find(activity, type);
    }

    /** Waits for the text and returns the view of the innermost, latest fragment that shows it. */
    static View screenWith(FragmentActivity activity, String text) {
        View[] found = new View[1];
        TestServer.waitFor(() -> {
            for (Fragment f : fragments(activity)) {
                if (f.getView() != null && viewWithText(f.getView(), text) != null) found[0] = f.getView();
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The first shown text view whose text is the given one. */
    static View viewWithText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The app's own error logs, printed, so that a failing test shows their cause. */
    private static void logs() {
        Timber.uprootAll();
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                if (priority < Log.ERROR) return;
                System.out.println("app error: " + message);
                if (t != null) t.printStackTrace(System.out);
            }
        });
    }

    /** Waits for a shown view with the text, scrolling the lists under the root down meanwhile. */
    static View scrollTo(View root, String text) {
        TestServer.waitFor(() -> {
            if (viewWithText(root, text) != null) return true;
            scrollAll(root);
            return false;
        });
        return viewWithText(root, text);
    }

    /** Sleeps into the next second of the clock, which the server stamps messages with. */
    static void nextSecond() {
        try {
            Thread.sleep(1000 - System.currentTimeMillis() % 1000 + 10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void scrollAll(View v) {
        if (v instanceof RecyclerView) ((RecyclerView) v).scrollBy(0, Math.max(1, v.getHeight() / 2));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scrollAll(((ViewGroup) v).getChildAt(i));
    }

    /** Clicks the view or the first clickable view around it. */
    static void click(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    /** Long-clicks the view or the first long-clickable view around it. */
    static void longClick(View view) {
        while (!view.isLongClickable()) view = (View) view.getParent();
        view.performLongClick();
    }

    /** Opens the toolbar's overflow menu under the root (again, until it has the row) and clicks the row with the text. */
    static void overflow(View root, String text) {
        View button = all(root, new ArrayList<>()).stream().filter(v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && Shadows.shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.drawable.ic_overflow_menu).findFirst().get();
        ListView[] menu = new ListView[1];
        TestServer.waitFor(() -> {
            click(button);
            PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            menu[0] = (ListView) all(popup.getContentView(), new ArrayList<>()).stream().filter(v -> v instanceof ListView).findFirst().get();
            // the popup's list is not laid out by itself here
            menu[0].measure(0, 0);
            menu[0].layout(0, 0, 500, 2000);
            if (viewWithText(menu[0], text) != null) return true;
            popup.dismiss();
            return false;
        });
        View row = viewWithText(menu[0], text);
        while (row.getParent() != menu[0]) row = (View) row.getParent();
        menu[0].performItemClick(row, menu[0].indexOfChild(row), menu[0].indexOfChild(row));
    }

    static List<View> all(View v, List<View> into) {
        into.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), into);
        return into;
    }

    /** The shown dialog's views. */
    static View dialog() {
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Presses the shown alert dialog's positive button. */
    static void confirm() {
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens the start screen's Chat menu item and waits for the recent chats list and the socket. */
    static ChatContainerFragment openHub(FragmentActivity main) {
        View content = main.findViewById(R.id.content);
        TestServer.waitFor(() -> viewWithText(content, "Chat") != null);
        click(viewWithText(content, "Chat"));
        ChatContainerFragment hub = waitFragment(main, ChatContainerFragment.class);
        waitFragment(main, ChatGroupsFragment.class);
        connected();
        return hub;
    }

    /** Opens the hub and there the recent chat that shows the text. */
    static ChatFragment openChat(FragmentActivity main, String text) {
        click(scrollTo(openHub(main).getView(), text));
        return waitFragment(main, ChatFragment.class);
    }

    /** Waits until the app's socket is connected, so that the server's events reach it. */
    static void connected() {
        TestServer.waitFor(() -> AlsmSDK.getInstance().getSocketApi().isConnected());
    }

    /** Starts a chat with the peer through the app's own call and has the peer accept it; returns its id. */
    static String groupWith(Peer peer) {
        String group = String.valueOf(AlsmSDK.getInstance().getApi().createChatGroup(Collections.singletonList(peer.id))
                .toBlocking().first().group.getId());
        peer.call("chat/accept_invite", "group_id", group);
        return group;
    }

    /** A second user, signed up and logged in over plain HTTP on a session of their own. */
    static final class Peer {
        final String session;
        final String id;
        final String name;

        Peer(String first, String email) {
            JsonObject user = TestServer.otherUser(first, "Peer", email);
            session = user.get("session_id").getAsString();
            id = user.get("person_id").getAsString();
            name = first + " Peer";
        }

        JsonObject call(String path, Object... keysAndValues) {
            return TestServer.call(session, path, keysAndValues);
        }

        /** Starts a chat with the app's user, which reaches them as a chat request; returns its id. */
        String invite() {
            JsonArray parts = new JsonArray();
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

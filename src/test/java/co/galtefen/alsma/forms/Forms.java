package co.galtefen.alsma.forms;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import co.galtefen.R;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.fragment.content.ContentFragment;
import co.galtefen.alsma.presentation.fragment.universal.detail.FormViewFragment;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHolder;
import co.galtefen.alsma.presentation.view.CheckableImageView;

/**
 * Test helpers for the form jobs: fragments and shown views found as the user sees them.
 */
final class Forms {
    private Forms() {
    }

    /** Opens the gadgets list (view 401) as a screen of its own, as a menu item would; returns its view. */
    static View gadgets(MainActivity main) {
        main.showScreen("401", Parameters.newBuilder().build(), null);
        TestServer.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ContentFragment
                && "401".equals(((ContentFragment) main.getSupportFragmentManager().findFragmentById(R.id.content)).getViewType().getViewId()));
        View list = main.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        waitText(list, "Cordless drill");
        return list;
    }

    /** Opens the item's form view in that state through the activity's router. */
    static FormViewFragment form(MainActivity main, String viewId, String itemId, ViewState state) {
        Fragment below = main.getSupportFragmentManager().findFragmentById(R.id.content);
        main.showScreen(viewId, Parameters.newBuilder().itemId(itemId).setViewState(state).build(), null);
        TestServer.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) != below
                && main.getSupportFragmentManager().findFragmentById(R.id.content).getView() != null);
        return (FormViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The shown image buttons of the screen's toolbar (the form's edit button, the list's edit button...). */
    static List<View> toolbarImages(View screen) {
        List<View> all = new ArrayList<>();
        for (ToolbarHolder holder : views(screen, ToolbarHolder.class, null)) {
            for (ImageView image : views(holder, ImageView.class, null)) {
                View v = image;
                while (!v.hasOnClickListeners() && v != holder) v = (View) v.getParent();
                if (v != holder && !all.contains(v)) all.add(v);
            }
        }
        return all;
    }

    /** Opens the gadget's detail form from the gadgets list. */
    static FormViewFragment gadget(MainActivity main, String name) {
        clickText(top(main), name);
        FormViewFragment form = waitFragment(main, FormViewFragment.class);
        waitText(form.getView(), name);
        return form;
    }

    static <T> T waitFragment(FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        TestServer.waitFor(() -> (found[0] = fragment(activity.getSupportFragmentManager(), type)) != null);
        return type.cast(found[0]);
    }

    private static Object fragment(FragmentManager manager, Class<?> type) {
        Object found = null;
        for (Fragment f : manager.getFragments()) {
            if (f == null || !f.isAdded()) continue;
            if (type.isInstance(f) && f.getView() != null && f.getView().isShown()) found = f;
            Object child = fragment(f.getChildFragmentManager(), type);
            if (child != null) found = child;
        }
        return found;
    }

    /** Shown views of this type (and with this text, if one is given) under the root. */
    static <T extends View> List<T> views(View root, Class<T> type, String text) {
        List<T> into = new ArrayList<>();
        collect(root, type, text, into);
        return into;
    }

    private static <T extends View> void collect(View v, Class<T> type, String text, List<T> into) {
        if (!v.isShown()) return;
        if (type.isInstance(v) && (text == null || v instanceof TextView && text.contentEquals(((TextView) v).getText()))) {
            into.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, text, into);
        }
    }

    static TextView waitText(View root, String text) {
        TestServer.waitFor(() -> !views(root, TextView.class, text).isEmpty());
        return views(root, TextView.class, text).get(0);
    }

    static TextView waitText(FragmentActivity activity, String text) {
        return waitText(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the view, or the nearest parent of it that takes clicks. */
    static void click(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Clicks the button beside the text: the first other child of its parent that takes clicks. */
    static void clickBeside(View text) {
        ViewGroup parent = (ViewGroup) text.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) != text && parent.getChildAt(i).hasOnClickListeners()) {
                parent.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("nothing to click beside " + text);
    }

    /** Clicks the check box of the list row that shows this text (it picks, or marks for deletion). */
    static void check(View root, String rowText) {
        click(views((View) waitText(root, rowText).getParent(), CheckableImageView.class, null).get(0));
    }

    /** The view of the screen on top, the last one shown in the activity's content. */
    static View top(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();
    }

    static void clickText(View root, String text) {
        click(waitText(root, text));
    }

    /** The server's item of this selector with this name (a new, anonymous session looks), or null. */
    static JsonObject serverItem(String selector, String name) {
        for (JsonElement item : explore(selector, name).getAsJsonArray("items")) {
            if (name.equals(item.getAsJsonObject().getAsJsonArray("titles").get(0).getAsString())) return item.getAsJsonObject();
        }
        return null;
    }

    /** Signs another user up and in on their own session (another device); returns the session. */
    static String otherUser(String email) {
        return TestServer.otherUser("Other", "User", email).get("session_id").getAsString();
    }

    /** How many items the server has for the selector. */
    static int serverCount(String selector) {
        return explore(selector, null).get("row_count").getAsInt();
    }

    private static JsonObject explore(String selector, String search) {
        String session = TestServer.call(null, "instance/register_instance").getAsJsonObject("create_session").get("session_id").getAsString();
        return search == null ? TestServer.call(session, "view/explore", "selector_name", selector, "limit", "100")
                : TestServer.call(session, "view/explore", "selector_name", selector, "search_value", search, "limit", "100");
    }

    /** The bytes the server serves for the file id. */
    static byte[] file(String id) throws java.io.IOException {
        String session = TestServer.call(null, "instance/register_instance").getAsJsonObject("create_session").get("session_id").getAsString();
        try (InputStream in = new URL(RuntimeEnvironment.getApplication().getString(R.string.api_url) + "api/file/" + id
                + "?session_id=" + session).openStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            return bytes.toByteArray();
        }
    }
}

package co.galtefen.alsma.forms;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import co.galtefen.R;
import co.galtefen.alsma.Screens;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.fragment.content.ContentFragment;
import co.galtefen.alsma.presentation.fragment.universal.detail.FormViewFragment;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHolder;
import co.galtefen.alsma.presentation.view.CheckableImageView;

/**
 * Test helpers for the forms: the gadgets' screens and controls, and the server's items.
 */
final class Forms {
    private Forms() {
    }

    /** Opens the gadgets list (view 401) from the side menu; returns its view. */
    static View gadgets(MainActivity main) {
        Screens.clickText(Screens.sideMenu(main), "Gadgets");
        // The view type is null until the screen has loaded, so it is checked before reading its
        // view id.
        TestServer.waitFor(() -> screen(main) instanceof ContentFragment && ((ContentFragment) screen(main)).getViewType() != null
                && "401".equals(((ContentFragment) screen(main)).getViewType().getViewId()));
        View list = top(main);
        Screens.waitText(list, "Cordless drill");
        return list;
    }

    /** Opens the edit form of the detail form with the edit button of its toolbar. */
    static FormViewFragment edit(MainActivity main, FormViewFragment view) {
        TestServer.waitFor(() -> !toolbarImages(view.getView()).isEmpty());
        Screens.click(toolbarImages(view.getView()).get(0));
        // Excludes the detail form itself, which is also a FormViewFragment.
        TestServer.waitFor(() -> screen(main) != view && screen(main) instanceof FormViewFragment);
        return (FormViewFragment) screen(main);
    }

    /** The shown image buttons of the screen's toolbar (the form's edit button, the list's edit button...). */
    static List<View> toolbarImages(View screen) {
        List<View> all = new ArrayList<>();
        for (ToolbarHolder holder : Screens.shown(screen, ToolbarHolder.class)) {
            for (ImageView image : Screens.shown(holder, ImageView.class)) {
                View v = image;
                while (!v.hasOnClickListeners() && v != holder) v = (View) v.getParent();
                // A button that wraps several images is listed only once.
                if (v != holder && !all.contains(v)) all.add(v);
            }
        }
        return all;
    }

    /** Opens the gadget's detail form from the gadgets list. */
    static FormViewFragment gadget(MainActivity main, String name) {
        Screens.click(Screens.waitRowText(top(main), name));
        FormViewFragment form = Screens.waitFragment(main, FormViewFragment.class);
        Screens.waitText(form.getView(), name);
        return form;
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
        // Fails the test when no sibling takes clicks, rather than clicking nothing.
        throw new AssertionError("nothing to click beside " + text);
    }

    /** Clicks the check box of the list row that shows this text (it picks, or marks for deletion). */
    static void check(View root, String rowText) {
        // The check box is looked for among the views of the text's parent, and the first one
        // found is clicked.
        Screens.click(Screens.shown((View) Screens.waitText(root, rowText).getParent(), CheckableImageView.class).get(0));
    }

    /** The view of the screen on top. */
    static View top(FragmentActivity activity) {
        return screen(activity).getView();
    }

    /** The screen on top: the last one shown in the start screen (where the side menu's screens and their forms open). */
    static Fragment screen(FragmentActivity activity) {
        Fragment start = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        Fragment top = start;
        // The last child with a view wins; null entries and Glide's view-less request fragment are
        // skipped. With no such child, the start screen itself is returned.
        for (Fragment f : start.getChildFragmentManager().getFragments()) {
            if (f != null && f.getView() != null && !(f instanceof SupportRequestManagerFragment)) top = f;
        }
        return top;
    }

    /** The server's item of this selector with this name (a new, anonymous session looks), or null. */
    static JsonObject serverItem(String selector, String name) {
        for (JsonElement item : explore(selector, name).getAsJsonArray("items")) {
            // The search may match loosely, so only an exact first title counts.
            if (name.equals(item.getAsJsonObject().getAsJsonArray("titles").get(0).getAsString())) return item.getAsJsonObject();
        }
        return null;
    }

    /** How many items the server has for the selector. */
    static int serverCount(String selector) {
        return explore(selector, null).get("row_count").getAsInt();
    }

    private static JsonObject explore(String selector, String search) {
        // Each call uses a fresh session, so the result does not depend on the logged-in user. At
        // most 100 items are listed; a name beyond them gives null.
        return TestServer.call(TestServer.newSession(), "view/explore", "selector_name", selector, "search_value", search, "limit", "100");
    }

    /** The bytes the server serves for the file id. */
    static byte[] file(String id) throws java.io.IOException {
        try (InputStream in = new URL(RuntimeEnvironment.getApplication().getString(R.string.api_url) + "api/file/" + id
                + "?session_id=" + TestServer.newSession()).openStream()) {
            return TestServer.read(in);
        }
    }
}

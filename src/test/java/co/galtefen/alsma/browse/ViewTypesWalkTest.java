package co.galtefen.alsma.browse;

import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import co.galtefen.R;
import co.galtefen.alsma.Screens;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.data.SessionManager;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.adapter.holder.SingleItemAdIdeaViewHolder;
import co.galtefen.alsma.presentation.fragment.content.ContentFragment;
import co.galtefen.databinding.ItemAdSpaceDiscussionBoardWidgetBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ViewTypesWalkTest {

    /** The app's own map of view type keys (core.ViewTypesMapProvider, package-private). */
    static Map<String, ?> viewTypes() throws Exception {
        Class<?> provider = Class.forName("co.galtefen.alsma.core.ViewTypesMapProvider");
        Constructor<?> constructor = provider.getDeclaredConstructor();
        constructor.setAccessible(true);
        Method map = provider.getDeclaredMethod("provideMap");
        map.setAccessible(true);
        return (Map<String, ?>) map.invoke(constructor.newInstance());
    }

    static String servedViewOfType(String type) {
        for (JsonElement v : TestServer.call(SessionManager.getSessionId(), "instance/download_views").getAsJsonArray("views")) {
            JsonObject view = v.getAsJsonObject();
            if (type.equals(view.get("view_type_sn").getAsString())) return view.get("view_id").getAsString();
        }
        return null;
    }

    static List<Fragment> shown(MainActivity main) {
        List<Fragment> all = new ArrayList<>();
        for (Fragment f : Screens.fragments(main)) {
            if (!(f instanceof SupportRequestManagerFragment)) all.add(f);
        }
        return all;
    }

    static boolean isScreenOf(Fragment f, String type) {
        return !(f instanceof ContentFragment) || ((ContentFragment) f).getViewType() != null
                && type.equals(((ContentFragment) f).getViewType().getViewTypeSymbolicName());
    }

    // issue 8: each view type of ViewTypesMapProvider opens its screen from a served view's JSON (a
    // media list and a discussion board show as parts of other screens: their own screen is none)
    @Test
    public void everyViewTypeOpensItsScreenFromAServedView() throws Exception {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("browse-walk@example.com");
        ContentFragment start = (ContentFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        for (String type : new TreeSet<>(viewTypes().keySet())) {
            String id = servedViewOfType(type);
            assertNotNull("no served view of type " + type, id);
            try {
                open(main, start, type, id);
            } catch (AssertionError e) {
                throw new AssertionError(type + " (view " + id + "): " + e.getMessage(), e);
            }
        }
    }

    static void open(MainActivity main, ContentFragment start, String type, String id) {
            if (type.equals("bottom_menu")) {
                assertEquals(type, start.getViewType().getViewTypeSymbolicName());
            } else if (type.equals("media_list")) {
                main.showScreen("216", "260"); // an album's media, a field of its form
                TestServer.waitFor(() -> shown(main).stream().anyMatch(f -> f instanceof ContentFragment && isScreenOf(f, type)));
                back(main);
            } else if (type.equals("discussion_board")) {
                main.showScreen("800", Parameters.empty()); // a board in the community page
                TestServer.waitFor(() -> Ui.holders(main, SingleItemAdIdeaViewHolder.class).stream()
                        .anyMatch(h -> Screens.first(h.itemView, v -> DataBindingUtil.getBinding(v) instanceof ItemAdSpaceDiscussionBoardWidgetBinding) != null));
                back(main);
            } else {
                List<Fragment> before = shown(main);
                main.showScreen(id, Parameters.empty());
                TestServer.waitFor(() -> shown(main).stream().anyMatch(f -> !before.contains(f) && isScreenOf(f, type)));
                back(main);
            }
    }

    /** The back key: a dialog on top takes it, else the activity. */
    static void back(MainActivity main) {
        List<Fragment> shown = shown(main);
        int count = shown.size();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof android.support.v4.app.DialogFragment
                    && ((android.support.v4.app.DialogFragment) shown.get(i)).getDialog() != null) {
                ((android.support.v4.app.DialogFragment) shown.get(i)).getDialog().onBackPressed();
                TestServer.waitFor(() -> shown(main).size() < count);
                return;
            }
        }
        main.onBackPressed();
        TestServer.waitFor(() -> shown(main).size() < count);
    }
}

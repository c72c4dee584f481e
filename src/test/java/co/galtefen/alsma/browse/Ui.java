package co.galtefen.alsma.browse;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import co.galtefen.alsma.Screens;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.presentation.adapter.holder.MediaItemViewHolder;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHolder;

/**
 * Test helpers for browsing: views found as the user sees them in the activity, its dialogs
 * and its drop-down list, scrolling the lists through their rows.
 */
final class Ui {
    private Ui() {
    }

    /** Shown text views with exactly this text, in the fragments' views and the dialogs. */
    static List<TextView> texts(FragmentActivity activity, String text) {
        List<TextView> all = new ArrayList<>();
        for (View root : roots(activity)) {
            all.addAll(Screens.texts(root, text));
        }
        return all;
    }

    /** The activity's window, its dialog fragments' windows and the shown drop-down list. */
    static List<View> roots(FragmentActivity activity) {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        for (Fragment f : Screens.fragments(activity)) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().getWindow() != null) {
                roots.add(((DialogFragment) f).getDialog().getWindow().getDecorView());
            }
        }
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) {
            roots.add(popup.getContentView().getRootView());
        }
        return roots;
    }

    /** The shown views of that type in the activity's roots. */
    static <T extends View> List<T> shown(FragmentActivity activity, Class<T> type) {
        List<T> all = new ArrayList<>();
        for (View root : roots(activity)) {
            all.addAll(Screens.shown(root, type));
        }
        return all;
    }

    /** Waits for a shown text, scrolling the shown lists through their rows to find it. */
    static TextView waitText(FragmentActivity activity, String text) {
        TestServer.waitFor(() -> !texts(activity, text).isEmpty()
                || scroll(activity, holder -> !Screens.texts(holder.itemView, text).isEmpty()));
        return texts(activity, text).get(0);
    }

    /** The rows' holders of that type in the shown lists, scrolling through every row. */
    static <T> List<T> holders(FragmentActivity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        scroll(activity, holder -> {
            if (type.isInstance(holder) && !found.contains(type.cast(holder))) found.add(type.cast(holder));
            return false;
        });
        return found;
    }

    /** Scrolls the shown lists of the activity's roots through their rows until a row's holder passes the test. */
    private static boolean scroll(FragmentActivity activity, Predicate<RecyclerView.ViewHolder> test) {
        return roots(activity).stream().anyMatch(root -> Screens.scroll(root, test));
    }

    static <T> List<T> waitHolders(FragmentActivity activity, Class<T> type, int count) {
        TestServer.waitFor(() -> holders(activity, type).size() >= count);
        return holders(activity, type);
    }

    /** Picks the row with that text in the shown drop-down list. */
    static void pickFromPopup(String text) {
        ListView list = popupList();
        int i = popupRow(text);
        if (i < 0) throw new AssertionError("no " + text + " in the popup");
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
    }

    /** The row of the shown drop-down list with that text, or -1. */
    static int popupRow(String text) {
        ListView list = popupList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (Screens.first(list.getAdapter().getView(i, null, list),
                    v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())) != null) return i;
        }
        return -1;
    }

    private static ListView popupList() {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return (ListView) Screens.first(popup.getContentView(), v -> v instanceof ListView);
    }

    /** The clickable views of the shown toolbar, left to right (the last is the menu button). */
    static List<View> toolbarButtons(FragmentActivity activity) {
        List<View> all = new ArrayList<>();
        for (ToolbarHolder toolbar : shown(activity, ToolbarHolder.class)) {
            for (View v : Screens.shown(toolbar, View.class)) {
                if (v.hasOnClickListeners()) all.add(v);
            }
        }
        return all;
    }

    /** The Spring album's media tiles, opened from the toolbar's Places menu. */
    static List<MediaItemViewHolder> springAlbumTiles(FragmentActivity activity) {
        Screens.click(toolbarButtons(activity).get(0));
        clickText(activity, "Places");
        clickText(activity, "Albums");
        clickText(activity, "Spring album");
        return waitHolders(activity, MediaItemViewHolder.class, 3);
    }

    /** A quick fling to the left by half the screen's width, from x at the height y. */
    static void swipeLeft(Activity activity, float x, float y) {
        float to = x - activity.getResources().getDisplayMetrics().widthPixels / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x - 60, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x - 150, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, to, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The last shown view of that type. */
    static <T extends View> T shownOfType(FragmentActivity activity, Class<T> type) {
        List<T> all = shown(activity, type);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The last shown view with that id (the top screen's). */
    static View shownById(FragmentActivity activity, int id) {
        List<View> all = shown(activity, View.class);
        all.removeIf(v -> v.getId() != id);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Clicks the shown text view whose text holds that part. */
    static void clickTextContaining(FragmentActivity activity, String part) {
        TextView[] found = new TextView[1];
        TestServer.waitFor(() -> (found[0] = shown(activity, TextView.class).stream()
                .filter(t -> t.getText().toString().contains(part)).findFirst().orElse(null)) != null);
        Screens.click(found[0]);
    }

    /** Lets the main looper's clock move on, so that running animations and transitions end. */
    static void passTime(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    static void clickText(FragmentActivity activity, String text) {
        Screens.click(waitText(activity, text));
    }

    /** Waits until an image under the view shows a picture loaded from the server, not a placeholder. */
    static void waitImage(View view) {
        TestServer.waitFor(() -> Screens.shown(view, ImageView.class).stream().anyMatch(image -> {
            Drawable d = image.getDrawable(); // a cross-fade's last layer is the loaded picture
            d = d instanceof LayerDrawable ? ((LayerDrawable) d).getDrawable(((LayerDrawable) d).getNumberOfLayers() - 1) : d;
            return d != null && d.getCurrent() instanceof GlideBitmapDrawable;
        }));
    }
}

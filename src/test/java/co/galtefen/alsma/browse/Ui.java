package co.galtefen.alsma.browse;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import co.galtefen.alsma.TestServer;

/**
 * Test helpers for the browse jobs: fragments and views found as the user sees them, and another
 * user who talks to the server stand-in over plain HTTP.
 */
final class Ui {
    private Ui() {
    }

    /** Added fragments of the activity, depth first through the child managers. */
    static List<Fragment> fragments(FragmentActivity activity) {
        List<Fragment> all = new ArrayList<>();
        collect(activity.getSupportFragmentManager(), all);
        return all;
    }

    private static void collect(FragmentManager manager, List<Fragment> into) {
        for (Fragment f : manager.getFragments()) {
            if (f == null || !f.isAdded()) continue;
            into.add(f);
            collect(f.getChildFragmentManager(), into);
        }
    }

    static <T> T waitFragment(FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        TestServer.waitFor(() -> {
            for (Fragment f : fragments(activity)) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    /** Shown text views with exactly this text, in the fragments' views and the dialogs. */
    static List<TextView> texts(FragmentActivity activity, String text) {
        List<TextView> all = new ArrayList<>();
        for (View root : roots(activity)) {
            texts(root, text, all);
        }
        return all;
    }

    static List<View> roots(FragmentActivity activity) {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        for (Fragment f : fragments(activity)) {
            if (f instanceof android.support.v4.app.DialogFragment
                    && ((android.support.v4.app.DialogFragment) f).getDialog() != null
                    && ((android.support.v4.app.DialogFragment) f).getDialog().getWindow() != null) {
                roots.add(((android.support.v4.app.DialogFragment) f).getDialog().getWindow().getDecorView());
            }
        }
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) {
            roots.add(popup.getContentView().getRootView());
        }
        return roots;
    }

    static void texts(View v, String text, List<TextView> into) {
        if (!v.isShown()) return;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) into.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), text, into);
        }
    }

    /** Waits for a shown text, scrolling the shown lists through their rows to find it. */
    static TextView waitText(FragmentActivity activity, String text) {
        TestServer.waitFor(() -> !texts(activity, text).isEmpty() || scrollTo(activity, text));
        return texts(activity, text).get(0);
    }

    private static boolean scrollTo(FragmentActivity activity, String text) {
        List<RecyclerView> lists = new ArrayList<>();
        for (View root : roots(activity)) lists(root, lists);
        for (RecyclerView list : lists) {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                List<TextView> found = new ArrayList<>();
                texts(list, text, found);
                if (!found.isEmpty()) return true;
            }
        }
        return false;
    }

    /** The rows' holders of that type in the shown lists, scrolling through every row. */
    static <T> List<T> holders(FragmentActivity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        List<RecyclerView> lists = new ArrayList<>();
        for (View root : roots(activity)) lists(root, lists);
        for (RecyclerView list : lists) {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (type.isInstance(holder) && !found.contains(type.cast(holder))) found.add(type.cast(holder));
            }
        }
        return found;
    }

    static <T> List<T> waitHolders(FragmentActivity activity, Class<T> type, int count) {
        TestServer.waitFor(() -> holders(activity, type).size() >= count);
        return holders(activity, type);
    }

    /** Picks the row with that text in the shown drop-down list. */
    static void pickFromPopup(String text) {
        android.widget.ListView list = popupList();
        int i = popupRow(text);
        if (i < 0) throw new AssertionError("no " + text + " in the popup");
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
    }

    /** The row of the shown drop-down list with that text, or -1. */
    static int popupRow(String text) {
        android.widget.ListView list = popupList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (hasText(list.getAdapter().getView(i, null, list), text)) return i;
        }
        return -1;
    }

    private static android.widget.ListView popupList() {
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return firstListView(popup.getContentView());
    }

    static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static android.widget.ListView firstListView(View v) {
        if (v instanceof android.widget.ListView) return (android.widget.ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView l = firstListView(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    private static void lists(View v, List<RecyclerView> into) {
        if (!v.isShown()) return;
        if (v instanceof RecyclerView) into.add((RecyclerView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), into);
        }
    }

    /** The clickable views of the shown toolbar, left to right (the last is the menu button). */
    static List<View> toolbarButtons(FragmentActivity activity) {
        List<View> all = new ArrayList<>();
        for (View root : roots(activity)) {
            clickable(root, all, false);
        }
        return all;
    }

    private static void clickable(View v, List<View> into, boolean inToolbar) {
        if (!v.isShown()) return;
        inToolbar |= v instanceof co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHolder;
        if (inToolbar && v.hasOnClickListeners()) into.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickable(((ViewGroup) v).getChildAt(i), into, inToolbar);
        }
    }

    /** A quick fling to the left by half the screen's width, from x at the height y. */
    static void swipeLeft(android.app.Activity activity, float x, float y) {
        float to = x - activity.getResources().getDisplayMetrics().widthPixels / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, x - 60, y, 0));
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, x - 150, y, 0));
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, to, y, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** The user leaves the app. */
    static void pause(android.app.Activity activity) {
        instrumentation().callActivityOnPause(activity);
    }

    /** The user comes back to the app. */
    static void resume(android.app.Activity activity) {
        instrumentation().callActivityOnResume(activity);
    }

    private static android.app.Instrumentation instrumentation() {
        try {
            return (android.app.Instrumentation) Class.forName("androidx.test.platform.app.InstrumentationRegistry")
                    .getMethod("getInstrumentation").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the text shown within the fragment's view. */
    static void waitTextIn(android.support.v4.app.Fragment fragment, String text) {
        TestServer.waitFor(() -> {
            List<TextView> found = new ArrayList<>();
            if (fragment.getView() != null) texts(fragment.getView(), text, found);
            return !found.isEmpty();
        });
    }

    /** The last shown view of that type. */
    static <T extends View> T shownOfType(FragmentActivity activity, Class<T> type) {
        List<View> all = new ArrayList<>();
        for (View root : roots(activity)) ofType(root, type, all);
        return all.isEmpty() ? null : type.cast(all.get(all.size() - 1));
    }

    private static void ofType(View v, Class<?> type, List<View> into) {
        if (!v.isShown()) return;
        if (type.isInstance(v)) into.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) ofType(((ViewGroup) v).getChildAt(i), type, into);
        }
    }

    /** The last shown view with that id (the top screen's). */
    static View shownById(FragmentActivity activity, int id) {
        List<View> all = new ArrayList<>();
        for (View root : roots(activity)) byId(root, id, all);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private static void byId(View v, int id, List<View> into) {
        if (!v.isShown()) return;
        if (v.getId() == id) into.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) byId(((ViewGroup) v).getChildAt(i), id, into);
        }
    }

    /** Clicks the shown text view whose text holds that part. */
    static void clickTextContaining(FragmentActivity activity, String part) {
        TextView[] found = new TextView[1];
        TestServer.waitFor(() -> (found[0] = containing(roots(activity), part)) != null);
        click(found[0]);
    }

    private static TextView containing(List<View> roots, String part) {
        for (View root : roots) {
            TextView t = containing(root, part);
            if (t != null) return t;
        }
        return null;
    }

    private static TextView containing(View v, String part) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = containing(((ViewGroup) v).getChildAt(i), part);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Lets the main looper's clock move on, so that running animations and transitions end. */
    static void passTime(long millis) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The first view within that takes clicks. */
    static View clickableIn(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickableIn(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest parent of it that takes clicks. */
    static void click(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static void clickText(FragmentActivity activity, String text) {
        click(waitText(activity, text));
    }

    /** A new user on another device, logged in over HTTP; returns a call with its session. */
    static Other other(String email) {
        return new Other(email);
    }

    static final class Other {
        private final String mSession;

        Other(String email) {
            mSession = TestServer.otherUser("Other", "User", email).get("session_id").getAsString();
        }

        JsonObject call(String path, Object... keysAndValues) {
            return TestServer.call(mSession, path, keysAndValues);
        }
    }
}

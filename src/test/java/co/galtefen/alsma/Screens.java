package co.galtefen.alsma;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import co.galtefen.R;
import co.galtefen.alsma.presentation.dialog.menu.SideMenuFragment;

/**
 * Test helper: fragments and views found as the user sees them, what the user does with them, and
 * the activities a screen starts.
 */
public final class Screens {
    /**
     * Intents with this action are permission prompts, not screens, so started() skips them.
     */
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    private Screens() {
    }

    /** The added fragments of the activity, depth first through the child managers. */
    public static List<Fragment> fragments(FragmentActivity activity) {
        List<Fragment> all = new ArrayList<>();
        collect(activity.getSupportFragmentManager(), all);
        return all;
    }

    private static void collect(FragmentManager manager, List<Fragment> into) {
        for (Fragment f : manager.getFragments()) {
            // The manager's list can hold null slots and removed fragments. Skipping a removed
            // fragment also skips its children.
            if (f == null || !f.isAdded()) continue;
            into.add(f);
            collect(f.getChildFragmentManager(), into);
        }
    }

    /** The first added fragment of that type, or null. */
    public static <T> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : fragments(activity)) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The first added fragment of that type that has its view, once there is one. */
    public static <T> T waitFragment(FragmentActivity activity, Class<T> type) {
        // The one-slot array lets the lambda hand its result out, since a lambda cannot assign to
        // a local.
        Object[] found = new Object[1];
        TestServer.waitFor(() -> (found[0] = fragments(activity).stream()
                .filter(f -> type.isInstance(f) && f.getView() != null).findFirst().orElse(null)) != null);
        return type.cast(found[0]);
    }

    /** The first view under the root (the root included) that passes the test, or null. */
    public static View first(View root, Predicate<View> test) {
        if (test.test(root)) return root;
        // A plain view is not a ViewGroup, so the loop ends at once for it.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = first(((ViewGroup) root).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    /** The shown views of that type under the root, depth first. */
    public static <T extends View> List<T> shown(View root, Class<T> type) {
        List<T> all = new ArrayList<>();
        collect(root, type, all);
        return all;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> into) {
        // isShown is false for every view under a hidden parent, so stop before visiting children.
        if (!v.isShown()) return;
        if (type.isInstance(v)) into.add(type.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), type, into);
        }
    }

    /** The shown text views under the root with exactly that text. */
    public static List<TextView> texts(View root, String text) {
        List<TextView> found = shown(root, TextView.class);
        // contentEquals compares characters against any CharSequence, so styled or editable text
        // still matches.
        found.removeIf(t -> !text.contentEquals(t.getText()));
        return found;
    }

    /** The first shown text view under the root with exactly that text, or null. */
    public static TextView text(View root, String text) {
        List<TextView> found = texts(root, text);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Waits within waitFor's limit and returns the first matching view. It fails with an
     * AssertionError on time out instead of returning null.
     */
    public static TextView waitText(View root, String text) {
        TextView[] found = new TextView[1];
        TestServer.waitFor(() -> (found[0] = text(root, text)) != null);
        return found[0];
    }

    /** The first shown image under the root drawn from one of the drawables, or null. */
    public static ImageView icon(View root, int... drawables) {
        for (ImageView image : shown(root, ImageView.class)) {
            for (int d : drawables) {
                // Only images whose drawable was created from one of these resource ids match.
                if (image.getDrawable() != null && Shadows.shadowOf(image.getDrawable()).getCreatedFromResId() == d) return image;
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest parent of it that takes clicks; fails on a disabled one, as a tap would do nothing. */
    public static void click(View v) {
        // Walk up to the nearest view with a click listener, since a tap on a text lands on its
        // clickable row. If none has one, the topmost view is clicked.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        // Fail here, so that a test never passes through a tap a user could not make.
        if (!v.isEnabled()) throw new AssertionError("tapped a disabled view: " + v);
        v.performClick();
    }

    /** Clicks the shown text under the root, once it is there. */
    public static void clickText(View root, String text) {
        click(waitText(root, text));
    }

    /** Presses the shown alert dialog's positive button. */
    public static void confirm() {
        // Only a showing AlertDialog counts, because the latest dialog may be an earlier one that
        // is already dismissed.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The next activity the activity starts, past the platform's permission requests. */
    public static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes each intent off the queue, so the skipped permission
        // intents are gone for later calls too.
        TestServer.waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null
                && !PERMISSIONS.equals(next[0].getAction()));
        return next[0];
    }

    /**
     * The next activity of that type started for a result, past the platform's permission requests
     * and any other screen (the started activities are recorded app-wide, so a screen that an
     * earlier test's activity asks for late is among them).
     */
    public static ShadowActivity.IntentForResult startedForResult(Activity activity, Class<? extends Activity> type) {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // Each non-matching intent is taken off the queue as well, so a later call will not see
        // the screens skipped here.
        TestServer.waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivityForResult()) != null
                && next[0].intent.getComponent() != null && type.getName().equals(next[0].intent.getComponent().getClassName()));
        return next[0];
    }

    /** The activity of that type, created, started and resumed with the intent. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the side menu with the toolbar's menu button; returns the menu's view, whose entries open screens. */
    public static View sideMenu(FragmentActivity activity) {
        View[] button = new View[1];
        TestServer.waitFor(() -> (button[0] = icon(activity.getWindow().getDecorView(),
                R.drawable.ic_main_menu, R.drawable.ic_social_network_hamburger)) != null);
        click(button[0]);
        return waitFragment(activity, SideMenuFragment.class).getView();
    }

    /** Scrolls the shown lists under the root through their rows, laying each out, until a row's holder passes the test. */
    public static boolean scroll(View root, Predicate<RecyclerView.ViewHolder> test) {
        for (RecyclerView list : shown(root, RecyclerView.class)) {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                // Measure and lay out at the list's current size, so the scrolled-to row is bound
                // before its holder is looked up.
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                // A null holder means this row was not laid out, so go on to the next position.
                if (holder != null && test.test(holder)) return true;
            }
        }
        return false;
    }

    /** Waits for a shown text under the root, scrolling the shown lists under it through their rows to find it. */
    public static TextView waitRowText(View root, String text) {
        // Each pass checks the shown texts first and scrolls the lists only when the text is
        // missing.
        TestServer.waitFor(() -> text(root, text) != null || scroll(root, holder -> text(holder.itemView, text) != null));
        return text(root, text);
    }
}

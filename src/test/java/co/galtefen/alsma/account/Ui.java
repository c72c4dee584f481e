package co.galtefen.alsma.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import co.galtefen.alsma.TestServer;

/**
 * What a user does on the account screens: find a text, click it, read the dialog, follow the
 * activity that a screen starts.
 */
final class Ui {
    private Ui() {
    }

    static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the text's nearest clickable view, once the screen shows it. */
    static void click(Activity a, String text) {
        View[] v = new View[1];
        TestServer.waitFor(() -> (v[0] = find(a.getWindow().getDecorView(), text)) != null);
        while (!v[0].hasOnClickListeners()) v[0] = (View) v[0].getParent();
        v[0].performClick();
    }

    /** Clicks the shown image drawn from one of the drawables. */
    static void clickIcon(Activity a, int... drawables) {
        View[] v = new View[1];
        TestServer.waitFor(() -> (v[0] = icon(a.getWindow().getDecorView(), drawables)) != null);
        v[0].performClick();
    }

    private static View icon(View v, int[] drawables) {
        if (v instanceof ImageView && v.isShown() && ((ImageView) v).getDrawable() != null) {
            int res = Shadows.shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
            for (int d : drawables) if (d == res) return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = icon(((ViewGroup) v).getChildAt(i), drawables);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for the fragment the activity added for that class (tagged with its name) and returns its binding. */
    static <T extends ViewDataBinding> T screen(AppCompatActivity a, Class<? extends Fragment> type) {
        Fragment[] f = new Fragment[1];
        TestServer.waitFor(() -> (f[0] = a.getSupportFragmentManager().findFragmentByTag(type.getName())) != null
                && f[0].isResumed() && f[0].getView() != null);
        return DataBindingUtil.getBinding(f[0].getView());
    }

    /** The fragment with that tag, in the activity or nested in its fragments. */
    static Fragment tagged(FragmentManager fm, String tag) {
        Fragment f = fm.findFragmentByTag(tag);
        for (int i = 0; f == null && i < fm.getFragments().size(); i++) {
            Fragment parent = fm.getFragments().get(i);
            f = parent != null && parent.isAdded() ? tagged(parent.getChildFragmentManager(), tag) : null;
        }
        return f;
    }

    /** The latest dialog shown with a message (support or platform alert dialog), once one is up. */
    static Dialog dialog() {
        Dialog[] d = new Dialog[1];
        TestServer.waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(android.R.id.message) != null) {
                    d[0] = shown.get(i);
                    return true;
                }
            }
            return false;
        });
        return d[0];
    }

    static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses the dialog's positive (1) or negative (2) button. */
    static void press(Dialog d, int button) {
        d.findViewById(button == 1 ? android.R.id.button1 : android.R.id.button2).performClick();
    }

    static ShadowActivity.IntentForResult startedForResult(Activity a) {
        ShadowActivity.IntentForResult[] r = new ShadowActivity.IntentForResult[1];
        TestServer.waitFor(() -> (r[0] = Shadows.shadowOf(a).getNextStartedActivityForResult()) != null
                && !PERMISSIONS.equals(r[0].intent.getAction()));
        return r[0];
    }

    /** The next activity started, past the platform's permission requests. */
    static Intent started(Activity a) {
        Intent[] r = new Intent[1];
        TestServer.waitFor(() -> (r[0] = Shadows.shadowOf(a).getNextStartedActivity()) != null
                && !PERMISSIONS.equals(r[0].getAction()));
        return r[0];
    }

    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

package co.galtefen.alsma.account;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import co.galtefen.alsma.TestServer;

/**
 * What a user sees on the account screens: the screen's binding and the dialog's message.
 */
final class Ui {
    private Ui() {
    }

    /** Waits for the fragment the activity added for that class (tagged with its name) and returns its binding. */
    static <T extends ViewDataBinding> T screen(AppCompatActivity a, Class<? extends Fragment> type) {
        // A one-element array, because the lambda cannot assign a local variable.
        Fragment[] f = new Fragment[1];
        // Resumed and with a view, so the binding exists and the screen takes input.
        TestServer.waitFor(() -> (f[0] = a.getSupportFragmentManager().findFragmentByTag(type.getName())) != null
                && f[0].isResumed() && f[0].getView() != null);
        return DataBindingUtil.getBinding(f[0].getView());
    }

    /** The latest dialog shown with a message (support or platform alert dialog), once one is up. */
    static Dialog dialog() {
        Dialog[] d = new Dialog[1];
        TestServer.waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Searched newest first, so a dialog shown after an older one that is still open wins.
            for (int i = shown.size() - 1; i >= 0; i--) {
                // Only dialogs with a message view count, which leaves out pickers and progress
                // dialogs without one.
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

    /** Presses the dialog's positive button. */
    static void press(Dialog d) {
        // button1 is the positive button's id in both platform and support alert dialogs.
        d.findViewById(android.R.id.button1).performClick();
    }
}

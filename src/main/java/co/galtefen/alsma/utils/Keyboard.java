/*
 * Hides or shows the soft keyboard, either through InputMethodManager or by changing the window's
 * soft input mode. Each static method stands alone. The Handler-based ones post to the calling
 * thread's Looper, so they must be called from a thread that has one, usually the main thread.
 */
package co.galtefen.alsma.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class Keyboard {

    public static void hide(Context context, View view) {
        // For a container, every nested EditText gets a hide request. A view that is neither a
        // ViewGroup nor an EditText is ignored.
        if (view instanceof ViewGroup) {
            recursiveLoopChildren(context.getSystemService(Context.INPUT_METHOD_SERVICE), (ViewGroup) view);
        }
        else if (view instanceof EditText) {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Any attached view in the window works here, because its window token names the whole
        // window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The manager is passed as Object and cast where it is used. Children are visited last to
     * first, and the recursion goes as deep as the views are nested.
     */
    private static void recursiveLoopChildren(Object inputMethodManager, ViewGroup parent) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            final View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                recursiveLoopChildren(inputMethodManager, (ViewGroup) child);
            }
            else if (child instanceof EditText) {
                ((InputMethodManager) inputMethodManager).hideSoftInputFromWindow(child.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

            // With nothing focused there is no window token to use, so nothing is hidden.
            if (activity.getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    public static void show(final Context context, final EditText view) {
        // Posting waits until the current message finishes, giving the EditText time to be
        // attached and focused before the request.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });

    }

    public static void hide(final Activity activity) {
        // After 200 ms the window mode is set to always hidden. The mode stays on the window until
        // changed, so it also applies to later focus changes; show(Activity) sets the opposite
        // mode.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }, 200);
    }

    public static void show(final Activity activity) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }, 200);
    }
}

package co.galtefen.alsma.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Screen measures, the soft keyboard and the intents the device can handle.
 */
public class DeviceUtils {

    public static int convertDpToPixel(float dp, Context context) {
        // Rounded to the nearest pixel: 10 dp at density 1.5 gives 15 px, and 0.3 dp at density 1
        // gives 0.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int convertSpToPixel(float sp, Context context) {
        // Scaled by the user's font size setting as well as density.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }

    /**
     * The size of the whole display in pixels.
     */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size;
    }

    /**
     * 0 when the system names no status bar height.
     */
    public static int getSystemStatusBarHeight(Context context) {
        // An id of 0 means the platform names no such dimension.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean hasIntentHandlers(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * Hides the keyboard of the focused view.
     */
    public static void hideSoftKeyboard(Activity activity) {
        Keyboard.hideKeyboard(activity);
    }

    public static void hideSoftKeyboard(Activity activity, View view) {
        Keyboard.hideKeyboard(activity, view);
    }

    /**
     * Shows the keyboard for the focused view.
     */
    public static void showSoftKeyboard(Activity activity) {
        // A null activity or no focused view leaves the keyboard as it is.
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT is a request that the system may decline.
            manager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Moves the focus to the field and shows its keyboard.
     */
    public static void showSoftKeyboard(Activity activity, EditText field) {
        // Focus first, so the keyboard has a target.
        field.requestFocus();
        Keyboard.show(activity, field);
    }
}

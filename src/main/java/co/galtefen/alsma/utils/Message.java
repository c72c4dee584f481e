/*
 * Shows short toasts using a custom layout, from either a string or a string resource id. Null or
 * empty text shows nothing.
 */
package co.galtefen.alsma.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import co.galtefen.R;

public class Message {

    public static void shortToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void shortToast(Context context, @StringRes int message) {
        showToast(context, context.getString(message), Toast.LENGTH_SHORT);
    }

    private static void showToast(Context context, @Nullable String message, int duration) {
        if (message == null || message.isEmpty()) {
            return;
        }

        // With a null parent, layout params on the root of the XML are ignored; the Toast sizes
        // the view itself.
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);

        TextView titleToast = (TextView) layout.findViewById(R.id.toastTitle);
        titleToast.setText(message);

        Toast toast = new Toast(context);
        // The toast sits at the bottom and is lifted 200 pixels up, with no horizontal shift.
        toast.setGravity(Gravity.BOTTOM, 0, 200);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

}

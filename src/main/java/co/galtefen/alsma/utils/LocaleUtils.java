/*
 * Turns a Locale into a short language id and reports whether the layout is right-to-left.
 */
package co.galtefen.alsma.utils;

import android.content.Context;
import android.view.View;

import java.util.Locale;

public class LocaleUtils {
    public static String getLocaleId(Locale locale) {
        // Keeps the part before the first underscore, in lower case; for example, "en_US" gives
        // "en".
        String result = locale.toString().toLowerCase(Locale.US).split("_")[0];
        // Java reports Hebrew by its old code "iw", which is mapped here to "he".
        if (result.contains("iw")) {
            result = "he";
        }
        return result;
    }

    public static boolean isRtl(Context context) {
        // Layout direction exists only from API 17, so older devices always count as
        // left-to-right.
        if (AndroidVersionHelper.hasJellyBeanMr1()) {
            return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        } else {
            return false;
        }
    }
}

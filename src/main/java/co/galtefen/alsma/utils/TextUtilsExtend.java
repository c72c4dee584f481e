package co.galtefen.alsma.utils;

import android.text.TextUtils;

public class TextUtilsExtend {

    /**
     * "march 2019" gives "March 2019"; null and "" come back as they are.
     */
    public static String firstCharToUp(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Only the first char is upper-cased, in the default locale. The rest is kept as it is.
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }
}

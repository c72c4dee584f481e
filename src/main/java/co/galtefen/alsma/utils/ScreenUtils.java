/*
 * Delegates to DeviceUtils.getScreenSize, so both return the display's full real size in pixels.
 */
package co.galtefen.alsma.utils;

import android.content.Context;
import android.graphics.Point;

/**
 * Screen measures in pixels.
 */
public class ScreenUtils {

    public static Point getScreenSize(Context context) {
        return DeviceUtils.getScreenSize(context);
    }
}

/*
 * Each check compares the running SDK level with a version code, true on that version and every
 * later one; on KitKat, hasKitKat is true and hasLollipop false.
 */
package co.galtefen.alsma.utils;

import android.os.Build;

/**
 * Whether the device runs at least the named Android version.
 */
public class AndroidVersionHelper {

    public static boolean hasJellyBeanMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean hasNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}

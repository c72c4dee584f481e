/*
 * Darkens a color by scaling its HSV value to 80 percent, keeping hue and saturation; for example,
 * a value of 1.0 becomes 0.8.
 */
package co.galtefen.alsma.utils;

import android.graphics.Color;

public class ColorUtils {
    public static int darken(int color) {
        float hsv [] = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f; // value component
        color = Color.HSVToColor(hsv);
        return color;
    }
}

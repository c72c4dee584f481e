/*
 * Builds a StateListDrawable for buttons out of three rounded GradientDrawables that share one
 * border and one corner radius: generateButtonBackground registers them by state, and shape makes
 * each one.
 */
package co.galtefen.alsma.utils;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Button backgrounds for the pressed, disabled and normal states.
 */
public class StateListDrawableUtils {

    /**
     * Rounded rectangles in the three colors, each with the border when its width is above 0.
     */
    public static StateListDrawable generateButtonBackground(int borderColor, int borderWidth, int pressedColor,
                                                             int normalColor, int disabledColor, float cornerRadius) {
        StateListDrawable drawable = new StateListDrawable();
        // Order matters here, because a StateListDrawable shows the first entry whose states
        // match. Disabled comes before pressed, so a pressed disabled button still shows the
        // disabled color. The empty set goes last and matches every state as the fallback.
        drawable.addState(new int[]{-android.R.attr.state_enabled}, shape(disabledColor, borderColor, borderWidth, cornerRadius));
        drawable.addState(new int[]{android.R.attr.state_pressed}, shape(pressedColor, borderColor, borderWidth, cornerRadius));
        drawable.addState(new int[]{}, shape(normalColor, borderColor, borderWidth, cornerRadius));
        return drawable;
    }

    private static GradientDrawable shape(int color, int borderColor, int borderWidth, float cornerRadius) {
        // The radius is cut down to whole pixels before getRect, so 2.8 gives 2.
        GradientDrawable shape = DrawableUtils.getRect(color, (int) cornerRadius);
        if (borderWidth > 0) {
            shape.setStroke(borderWidth, borderColor);
        }
        return shape;
    }
}

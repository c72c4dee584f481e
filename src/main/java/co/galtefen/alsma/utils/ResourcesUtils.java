package co.galtefen.alsma.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;

/**
 * Reads resources the same way on every Android version.
 */
public class ResourcesUtils {

    /**
     * The resource types that are looked up by name.
     */
    public enum ResourceType {
        /**
         * Lower-case so name() is the exact type string that getIdentifier expects.
         */
        drawable, raw
    }

    @ColorInt
    public static int getColorCompat(Context context, @ColorRes int colorRes) {
        // Resolves the colour against the context's theme where the platform supports it.
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Vector drawables included.
     */
    public static Drawable getDrawableCompat(Context context, @DrawableRes int drawableRes) {
        return AppCompatResources.getDrawable(context, drawableRes);
    }

    public static ColorStateList getColorStateList(Context context, Resources.Theme theme, @ColorRes int colorRes) {
        // The theme resolves theme attributes inside the colour state list.
        return ResourcesCompat.getColorStateList(context.getResources(), colorRes, theme);
    }

    public static void setBackgroundCompat(View view, Drawable background) {
        DrawableUtils.setDrawable(view, background);
    }

    public static void setBackgroundCompat(View view, @DrawableRes int backgroundRes) {
        // The drawable is read with the view's own context, so its theme applies.
        setBackgroundCompat(view, getDrawableCompat(view.getContext(), backgroundRes));
    }

    /**
     * The id of the app's resource of this type and name, 0 when there is none.
     */
    public static int getResourceId(Context context, ResourceType type, String name) {
        // Looked up only in the app's own package, not the platform's.
        return context.getResources().getIdentifier(name, type.name(), context.getPackageName());
    }
}

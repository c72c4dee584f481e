/*
 * Builds rectangle, circle and gradient drawables in code and applies them to views: backgrounds,
 * scaled compound drawables and color filters. Each method is a separate static helper and no
 * state is shared between them.
 */
package co.galtefen.alsma.utils;

import android.annotation.TargetApi;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import co.galtefen.alsma.presentation.view.text.AbsTextView;

public class DrawableUtils {

    /**
     * The shader factory builds a new gradient each time the drawable is resized, so the gradient
     * always spans its current height. percentage gives the stop position for each entry in
     * colors. radius holds eight values, an x and y pair for each corner, as setCornerRadii
     * expects.
     */
    public static PaintDrawable getGradientRect(final int[] colors, final float[] percentage, final float[] radius) {
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // Start and end x are both 0, so the gradient runs straight from top to bottom
                // with no horizontal change.
                LinearGradient linearGradient = new LinearGradient(0.f, 0.f, 0.f, height,
                        colors,
                        percentage, Shader.TileMode.REPEAT);
                return linearGradient;
            }
        };

        PaintDrawable paint = new PaintDrawable();
        paint.setShape(new RectShape());
        paint.setShaderFactory(shaderFactory);
        paint.setCornerRadii(radius);
        return paint;
    }

    /**
     * The single radius is applied to all four corners.
     */
    public static GradientDrawable getRect(int color, int radius) {
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(color);
        shapeDrawable.setCornerRadius(radius);
        return shapeDrawable;
    }

    /**
     * A width or height of zero or less leaves that intrinsic size at its default. The bounds are
     * still set from the raw values, so a width of 0 gives bounds of zero width.
     */
    public static ShapeDrawable getRect(int width, int height, int color) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        if (height > 0) {
            shapeDrawable.setIntrinsicHeight(height);
        }
        if (width > 0) {
            shapeDrawable.setIntrinsicWidth(width);
        }
        shapeDrawable.setBounds(new Rect(0, 0, width, height));

        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }

    /**
     * Unlike getRect, the sizes are set unconditionally. Unequal width and height draw an ellipse,
     * not a circle.
     */
    public static ShapeDrawable getCircle(int width, int height, int color) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());

        shapeDrawable.setIntrinsicHeight(height);
        shapeDrawable.setIntrinsicWidth(width);
        shapeDrawable.setBounds(new Rect(0, 0, width, height));

        shapeDrawable.getPaint().setColor(color);

        return shapeDrawable;
    }

    public static void setDrawable(View view, Drawable drawable) {
        // setBackground exists only from API 16, so older devices fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT>=16) {
            view.setBackground(drawable);
        }
        else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Only the top compound drawable, index 1, is scaled. setCompoundDrawablesRelative uses each
     * drawable's own bounds, so the size set by scaleDrawable takes effect, and invalidate forces
     * a redraw.
     */
    @TargetApi(17)
    public static void scaleDrawableForTextView(AbsTextView view, float scale) {
        if (view != null) {
            Drawable drawable = scaleDrawable(view.getCompoundDrawables()[1], scale);
            view.setCompoundDrawablesRelative(view.getCompoundDrawables()[0],
                    drawable,
                    view.getCompoundDrawables()[2],
                    view.getCompoundDrawables()[3]);
            view.invalidate();
        }
    }

    /**
     * index follows the getCompoundDrawables order: 0 left, 1 top, 2 right, 3 bottom. SRC_IN
     * paints the color only over the drawable's opaque pixels, so its shape is kept.
     */
    public static void changeDrawableColor(AbsTextView view, int index, int color) {
        view.getCompoundDrawables()[index].setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        view.invalidate();
    }

    /**
     * colorRes is a resource id resolved through the view's context, not a raw color value.
     */
    public static void changeDrawableColor(ImageView view, @ColorRes int colorRes) {
        view.setColorFilter(ContextCompat.getColor(view.getContext(), colorRes));
    }

    public static void removeColorFilter(ImageView view) {
        view.setColorFilter(null);
    }

    /**
     * Changes and returns the same drawable, not a copy. For example, intrinsic 24x24 at scale 1.5
     * gives bounds of 36x36; fractions are cut off, so 24 at scale 1.3 gives 31.
     */
    public static Drawable scaleDrawable(Drawable drawable, float scale) {
        drawable.setBounds(0, 0,
                (int)((float)(drawable.getIntrinsicWidth()) * scale),
                (int)((float)(drawable.getIntrinsicHeight()) * scale));
        return drawable;
    }
}

/*
 * Makes a Glide transformation that redraws the source at its own size, through a shader, into a
 * rounded rectangle inset on each side by the margin. It draws on a transparent bitmap taken from
 * Glide's pool or newly made. For TOP, a plain rectangle over the lowest radius pixels covers the
 * rounded bottom corners.
 */
package co.galtefen.alsma.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the corners of the image by the radius in pixels, inset by the margin; TOP keeps the
 * bottom corners square.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    public enum CornerType {
        ALL, TOP
    }

    private final int mRadius;
    private final int mMargin;
    private final CornerType mCornerType;

    public RoundedCornersTransformation(Context context, int radius, int margin) {
        this(context, radius, margin, CornerType.ALL);
    }

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        super(context);
        mRadius = radius;
        mMargin = margin;
        mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // A pooled bitmap can keep old pixels; clearing it keeps the margin and the corners
        // transparent.
        result.eraseColor(0);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(mMargin, mMargin, width - mMargin, height - mMargin);
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        if (mCornerType == CornerType.TOP) {
            // With radius 10 and a rect ending at 95, this fills rows 85 to 95 across the full
            // width, which squares both bottom corners.
            canvas.drawRect(new RectF(rect.left, rect.bottom - mRadius, rect.right, rect.bottom), paint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Radius, margin and corner type are all in the id, so each setting is cached apart.
        return getClass().getName() + "(" + mRadius + "," + mMargin + "," + mCornerType + ")";
    }
}

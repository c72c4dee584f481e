/*
 * Makes a Glide transformation that draws the source through a shader into a square bitmap, whose
 * side is the shorter source edge, clipped to a circle, then strokes the ring on top. The bitmap
 * comes from Glide's pool when the pool has one of that size and config, else a new one is made.
 */
package co.galtefen.alsma.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops the image to the largest centered circle and rings it with a stroke of the given color
 * and width in pixels; a width of 0 draws no ring.
 */
public class CircleStrokeTransformation extends BitmapTransformation {

    private final int mStrokeColor;
    private final int mStrokeWidth;

    public CircleStrokeTransformation(Context context, int strokeColor, int strokeWidth) {
        super(context);
        mStrokeColor = strokeColor;
        mStrokeWidth = strokeWidth;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Shifts the shader so the square sits at the middle of the source. For 200x100, size is
        // 100, dx = (100 - 200) / 2 = -50 and dy = 0, which keeps source columns 50 to 150.
        shader.setLocalMatrix(translation((size - toTransform.getWidth()) / 2f, (size - toTransform.getHeight()) / 2f));
        paint.setShader(shader);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        if (mStrokeWidth > 0) {
            Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setColor(mStrokeColor);
            stroke.setStrokeWidth(mStrokeWidth);
            // The ring is centered half a stroke width inside the edge, so its outer side meets
            // the bitmap edge. Size 100 and width 4 give radius 48, painting from 46 to 50.
            canvas.drawCircle(radius, radius, radius - mStrokeWidth / 2f, stroke);
        }
        return result;
    }

    private static Matrix translation(float dx, float dy) {
        Matrix matrix = new Matrix();
        matrix.setTranslate(dx, dy);
        return matrix;
    }

    @Override
    public String getId() {
        // The id carries the color and the width, so results with different rings are cached
        // apart.
        return getClass().getName() + "(" + mStrokeColor + "," + mStrokeWidth + ")";
    }
}

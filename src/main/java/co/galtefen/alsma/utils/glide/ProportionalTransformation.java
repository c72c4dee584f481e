/*
 * Glide CenterCrop transformation that first recomputes the output size from the bitmap's own
 * aspect ratio, then lets CenterCrop scale to that size. In height mode the requested height is
 * kept and the width follows the ratio; width mode is the reverse. Any other mode fits the whole
 * image inside the requested bounds.
 */
package co.galtefen.alsma.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.IntDef;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * Example:
 * Glide.with(getActivity())
 * .load(imageData)
 * .placeholder(R.mipmap.ic_launcher)
 * .bitmapTransform(new ProportionalTransformation(getActivity(), ProportionalTransformation.TARGET_WIDTH))
 * .into(imageView);
 */
public class ProportionalTransformation extends CenterCrop {
    public static final int TARGET_HEIGHT = 0;
    public static final int TARGET_WIDTH = 1;
    public static final int TARGET_SCALE = 2;
    private final int mTarget;

    public ProportionalTransformation(Context context, @Target int mTarget) {
        super(context);
        this.mTarget = mTarget;
    }

    public ProportionalTransformation(BitmapPool pool, @Target int mTarget) {
        super(pool);
        this.mTarget = mTarget;
    }

    @IntDef({TARGET_HEIGHT, TARGET_WIDTH, TARGET_SCALE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Target {

    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Floats are used so the ratio divisions below keep their fractions until the final int
        // cast.
        float height = toTransform.getHeight();
        float width = toTransform.getWidth();
        float targetWidth;
        float targetHeight;
        switch (mTarget) {
            case TARGET_HEIGHT:
                targetHeight = outHeight;
                targetWidth = width / height * targetHeight;
                break;
            case TARGET_WIDTH:
                targetWidth = outWidth;
                // For example, a 800x600 bitmap with outWidth 400 gives targetHeight 600/800*400 =
                // 300.
                targetHeight = height / width * targetWidth;
                break;
            default:
                // For example, a 800x600 bitmap in 300x300 bounds gives ratio 1.33 and width 400.
                // That exceeds 300, so the result is 300 by 225.
                float scaleFactor = width / height;
                targetHeight = outHeight;
                targetWidth = scaleFactor * targetHeight;
                if (targetWidth > outWidth) {
                    // too wide for the bounds: fit to the width instead
                    targetWidth = outWidth;
                    targetHeight = targetWidth / scaleFactor;
                }
                break;
        }

        // Because the target keeps the bitmap's ratio, the center crop trims at most a pixel of
        // rounding from the truncated sizes.
        return super.transform(pool, toTransform, (int) targetWidth, (int) targetHeight);
    }

    @Override
    public String getId() {
        // The mode is part of the id, so cached results for different modes are kept apart.
        return getClass().getName() + " target is " + mTarget;
    }
}

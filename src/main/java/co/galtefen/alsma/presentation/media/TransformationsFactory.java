package co.galtefen.alsma.presentation.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.ImageType;
import co.galtefen.alsma.utils.glide.CircleStrokeTransformation;

import com.bumptech.glide.load.Transformation;

/**
 * Picks the bitmap transformation that gives an image its declared shape.
 */
public class TransformationsFactory {

    /**
     * Null means the image is shown as is.
     */
    @Nullable
    public static Transformation<Bitmap> getTransformations(ImageType imageType, Context context) {
        if (imageType == ImageType.CIRCLE) {
            return new CircleStrokeTransformation(context, 0, 0);
        }
        // Every other image type, and a null type, get no transformation.
        return null;
    }
}

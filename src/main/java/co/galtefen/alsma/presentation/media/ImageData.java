/*
 * Describes an image to load: a relative URL, an image id, and a flag saying whether Glide's
 * target size should be ignored. The factories return null for an empty URL or the literal text
 * "null", so callers can skip loading. getUsedId gives the key for looking up a local image, and
 * getFullUrl gives the network URL. equals and hashCode compare all three fields.
 */
package co.galtefen.alsma.presentation.media;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import co.galtefen.alsma.data.FileUrProvider;
import co.galtefen.alsma.data.model.IImaginable;

public class ImageData {

    private String imageId;
    private String imageRelativeUrl;
    private final boolean ignoreSize;

    @Nullable
    public static ImageData ofRelativeUrl(String imageRelativeUrl) {
        return ofRelativeUrl(imageRelativeUrl, false);
    }

    @Nullable
    public static ImageData ofRelativeUrl(String imageRelativeUrl, boolean ignoreSize) {
        // The literal text "null" is rejected in the same way as an empty string.
        if (TextUtils.isEmpty(imageRelativeUrl) || imageRelativeUrl.equals("null")) {
            return null;
        }

        // Every factory passes a null id, so instances built here are keyed by their relative URL.
        return new ImageData(null, imageRelativeUrl, ignoreSize);
    }

    @Nullable
    public static ImageData ofImaginable(@Nullable IImaginable imaginableItem) {
        return ofImaginable(imaginableItem, false);
    }

    @Nullable
    public static ImageData ofImaginable(IImaginable imaginableItem, boolean ignoreSize) {
        if (imaginableItem == null)
            return null;
        // Same rule as ofRelativeUrl, applied to the item's image URL; getImageUrl is read up to
        // three times.
        if (TextUtils.isEmpty(imaginableItem.getImageUrl()) || imaginableItem.getImageUrl().equals("null")) {
            return null;
        }
        return new ImageData(null, imaginableItem.getImageUrl(), ignoreSize);
    }

    private ImageData(String imageId, String imageRelativeUrl, boolean ignoreSize) {
        this.imageId = imageId;
        this.ignoreSize = ignoreSize;
        this.imageRelativeUrl = imageRelativeUrl;
    }

    public boolean isIgnoreSize() {
        return ignoreSize;
    }

    public String getImageRelativeUrl() {
        return imageRelativeUrl;
    }

    public String getFullUrl(FileUrProvider fileUrProvider, int width, int height) {
        // Returns null when there is no relative URL. Width and height, which may be -1 when size
        // is ignored, are passed to the provider unchanged.
        return TextUtils.isEmpty(imageRelativeUrl) ? null : fileUrProvider.provideFullImageUrl(imageRelativeUrl, width, height);
    }

    public String getUsedId() {
        // The relative URL takes priority, and the id is used only when the URL is empty.
        return TextUtils.isEmpty(imageRelativeUrl) ? imageId : imageRelativeUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageData imageData = (ImageData) o;

        // Two instances are equal only when the flag and both strings match; null strings count as
        // equal only to null.
        if (ignoreSize != imageData.ignoreSize) return false;
        if (imageId != null ? !imageId.equals(imageData.imageId) : imageData.imageId != null)
            return false;
        return imageRelativeUrl != null ? imageRelativeUrl.equals(imageData.imageRelativeUrl) : imageData.imageRelativeUrl == null;

    }

    @Override
    public int hashCode() {
        int result = imageId != null ? imageId.hashCode() : 0;
        result = 31 * result + (imageRelativeUrl != null ? imageRelativeUrl.hashCode() : 0);
        result = 31 * result + (ignoreSize ? 1 : 0);
        return result;
    }
}

/*
 * Items that can be shown as an image, by stored image id or url, with a non-null image type. Stub
 * holds fixed values for callers that need a standalone image.
 */
package co.galtefen.alsma.data.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface IImaginable {
    @Nullable String getImageId();
    @Nullable String getImageUrl();
    @NonNull ImageType getImageType();

    class Stub implements IImaginable {

        private final String imageId;
        private final String imageRelativeUrl;
        private final ImageType imageType;

        public Stub(@Nullable String imageId, @Nullable String imageRelUrl, ImageType imageType) {
            this.imageId = imageId;
            this.imageRelativeUrl = imageRelUrl;
            this.imageType = imageType;
        }

        @Override
        public @Nullable String getImageId() {
            return imageId;
        }

        @Override
        public @Nullable String getImageUrl() {
            return imageRelativeUrl;
        }

        @Override
        public @NonNull ImageType getImageType() {
            // A null type passed to the constructor is reported as AS_IS, keeping the NonNull
            // contract.
            return imageType == null ? ImageType.AS_IS : imageType;
        }
    }
}

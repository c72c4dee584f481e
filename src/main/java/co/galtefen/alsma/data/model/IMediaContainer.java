package co.galtefen.alsma.data.model;

import android.support.annotation.Nullable;

import co.galtefen.alsma.data.FileUrProvider;

/**
 * Item that a media viewer can open: its kind, a preview image and the full file address.
 */
public interface IMediaContainer {
    MediaType getMediaType();

    @Nullable IImaginable getPreview();

    /**
     * The provider turns the item's file into a full address; the result may be null.
     */
    @Nullable String getFileUri(FileUrProvider fileUrProvider);
}

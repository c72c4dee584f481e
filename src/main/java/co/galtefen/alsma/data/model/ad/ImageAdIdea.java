/*
 * Image ad backed by a file id and a file URL, with alt text and an item id that also serves as
 * its id. The click reaction is built on first request from the url, the target view id and the
 * auth requirement derived from the inherited styles.
 */
package co.galtefen.alsma.data.model.ad;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.IImaginable;
import co.galtefen.alsma.data.model.ImageType;

import com.google.gson.JsonElement;

public class ImageAdIdea extends ViewAdIdea implements IAdIdea, IClickable, IImaginable {
    public static final String NAME = "image";

    private String alt_text;
    private String item_id;

    private String file_id;
    private String url;
    private String file_url;
    private String on_click_view_id;

    /**
     * Transient cache, so serialization skips it.
     */
    private transient ClickReaction clickReaction;

    @Nullable
    @Override
    public String getImageId() {
        return file_id;
    }

    @Nullable
    @Override
    public String getImageUrl() {
        return file_url;
    }

    @NonNull
    @Override
    public ImageType getImageType() {
        return ImageType.AS_IS;
    }

    public String getAltText() {
        return alt_text;
    }

    @Override
    public String getItemId() {
        return item_id;
    }

    @Override
    public ClickReaction getClickReaction() {
        // Built once; an auth style added after the first call does not change a reaction that
        // already exists.
        return clickReaction == null ?
                clickReaction = ClickReaction.newInstance(url, on_click_view_id, needAuth())
                : clickReaction;
    }

    @Override
    public String getId() {
        // Returns the same value as getItemId.
        return item_id;
    }

    @Override
    @Nullable
    public JsonElement getContext() {
        return null;
    }

    @Override
    public boolean isWithoutContext() {
        return false;
    }
}

/*
 * Single ad item with text, media and a nested explore item. It resolves its file path through a
 * FileUrProvider and builds its click reaction lazily from the url, the target view id and the
 * auth requirement derived from styles. getImageUrl returns the raw stored path, while getFileUri
 * returns the provider's resolved form of that same path.
 */
package co.galtefen.alsma.data.model.ad;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import co.galtefen.alsma.data.FileUrProvider;
import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.IExploreListModel;
import co.galtefen.alsma.data.model.IImaginable;
import co.galtefen.alsma.data.model.IMediaContainer;
import co.galtefen.alsma.data.model.ImageType;
import co.galtefen.alsma.data.model.MediaType;

import com.google.gson.JsonElement;

public class SingleItemAdIdea extends ViewAdIdea implements IMediaContainer, IImaginable, IClickable, IMixedAdIdea {
    public final static String NAME = "single_item";

    private String url;
    private String on_click_view_id;
    /**
     * Transient cache of the click reaction, filled on the first request.
     */
    private transient ClickReaction __clickReaction;

    private String media_file_id;
    private String file_url;
    private String subject;
    private String description;
    private String file_name;
    private MediaType media_type;
    private IExploreListModel item;

    @Override
    public String getFileUri(FileUrProvider fileUrProvider) {
        // TextUtils.isEmpty is true for both null and "", so the provider is called only with a
        // non-empty relative path.
        return TextUtils.isEmpty(file_url) ? null : fileUrProvider.provideFileUrlWithRelativeUrl(file_url);
    }

    @Override
    public MediaType getMediaType() {
        // A missing media type is reported as UNKNOWN rather than null.
        return media_type == null ? MediaType.UNKNOWN : media_type;
    }

    public IExploreListModel getItem() {
        return item;
    }

    @Nullable
    @Override
    public String getImageId() {
        return media_file_id;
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

    @Override
    public String getItemId() {
        // Null when the payload has no nested item.
        return item == null ? null : item.getItemId();
    }

    @Override
    public ClickReaction getClickReaction() {
        // Built once; a later style change does not affect a reaction that already exists.
        return __clickReaction == null ?
                __clickReaction = ClickReaction.newInstance(url, on_click_view_id, needAuth()) : __clickReaction;
    }

    @Nullable
    @Override
    public String getSubject() {
        return subject;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    @Nullable
    @Override
    public JsonElement getContext() {
        return null;
    }

    @Override
    public boolean isWithoutContext() {
        return false;
    }

    @Override
    public IImaginable getPreview() {
        // No separate preview image is provided.
        return null;
    }

    @Override
    public String getId() {
        return null;
    }
}

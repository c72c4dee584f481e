/*
 * Represents one media entry, image or video, that can be clicked, picked and shown with a preview
 * image, which is the item itself. Its declared type may be upgraded on first read: a VIDEO with
 * no own video URL but a file URL that Config recognizes as a streaming service becomes
 * VIDEO_SERVICE. Image ids, preview URLs and the playable file URI are all chosen from the current
 * type, so their results can differ before and after getMediaType has run.
 */
package co.galtefen.alsma.data.model;

import android.databinding.BaseObservable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import co.galtefen.BR;
import co.galtefen.alsma.Config;
import co.galtefen.alsma.data.FileUrProvider;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class MediaItem extends BaseObservable implements IClickable, IPickable, IImaginable, IMediaContainer {
    public MediaItem() {

    }

    public MediaItem(String id, String file_id, MediaType type_sn) {
        this.id = id;
        this.file_id = file_id;
        this.type_sn = type_sn;
    }

    private String item_id;
    @Override
    public String getItemId() {
        // Falls back to the plain id when item_id is null or empty.
        return TextUtils.isEmpty(item_id) ? getId() : item_id;
    }

    private String file_id;
    private String video_img_file_id;
    private MediaType type_sn;
    private transient boolean checkedType;
    private String on_click_view_id;
    private JsonElement context;
    private String video_url;

    /**
     * Accepts either image_url or img_url as the JSON key for this field.
     */
    @SerializedName(value = "image_url", alternate = "img_url")
    private String image_url;
    private String file_url;


    private String video_img_url;

    @Override
    public MediaType getMediaType() {
        // checkedType makes the streaming-service check run only once; after an upgrade type_sn
        // itself holds VIDEO_SERVICE, so later reads skip this branch entirely.
        if(type_sn == MediaType.VIDEO && !checkedType) {
            if(TextUtils.isEmpty(video_url)) {
                if (!TextUtils.isEmpty(file_url) && Config.isStreamingService(file_url)) {
                    type_sn = MediaType.VIDEO_SERVICE;
                }
            }
            checkedType = true;
        }
        return type_sn;
    }

    private transient ClickReaction __clickReaction;
    private transient boolean __picked;

    @Override
    public ClickReaction getClickReaction() {
        if(__clickReaction == null) {
            __clickReaction = ClickReaction.newInstance(null, on_click_view_id, false);
        }
        return __clickReaction;
    }

    @Override
    public JsonElement getContext() {
        return context;
    }

    @Override
    public boolean isWithoutContext() {
        return false;
    }

    @Override
    public boolean isPicked() {
        return __picked;
    }

    @Override
    public void setPicked(boolean picked) {
        __picked = picked;
        // data binding id of the picked property
        notifyPropertyChanged(BR.picked);
    }

    @Override
    public void clearPick() {
        __picked = false;
    }

    private String id;
    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Nullable
    @Override
    public String getImageId() {
        // Reads type_sn directly, so after an upgrade to VIDEO_SERVICE this returns file_id
        // instead of video_img_file_id.
        return type_sn == MediaType.VIDEO ? video_img_file_id : file_id;
    }

    @Nullable
    @Override
    public String getImageUrl() {
        return (type_sn == MediaType.VIDEO || type_sn == MediaType.VIDEO_SERVICE)  ? video_img_url : image_url;
    }

    @NonNull
    @Override
    public ImageType getImageType() {
        return ImageType.AS_IS;
    }

    @Override
    public String getFileUri(FileUrProvider fileUrProvider) {
        // A non-empty video_url or image_url is turned into a full URL by the provider, and when
        // it is empty the raw file_url is returned unchanged; a VIDEO_SERVICE item goes through
        // the image branch.
        if(type_sn == MediaType.VIDEO) {
            return TextUtils.isEmpty(video_url) ? file_url : fileUrProvider.provideFileUrlWithRelativeUrl(video_url);
        } else {
            return TextUtils.isEmpty(image_url) ? file_url : fileUrProvider.provideFileUrlWithRelativeUrl(image_url);
        }
    }

    @Override
    public IImaginable getPreview() {
        return this;
    }
}

/*
 * Observable data model for a file shown as an image, exposing its file id and url through
 * IImaginable with the AS_IS image type.
 */
package co.galtefen.alsma.data.model;

import android.databinding.BaseObservable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.models.view.AlsmaActivity;

import java.util.List;

public class FileItem extends BaseObservable implements IImaginable, IIdentificable {

    /**
     * Record id returned by getId and getItemId; the image lookup uses file_id instead.
     */
    private String id;

    private String file_id;
    private String file_url;

    private List<AlsmaActivity> activities;

    private String on_click_view_id;

    private String click_reaction_sn;

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getItemId() {
        return getId();
    }

    @Override
    public @Nullable String getImageId() {
        return file_id;
    }

    @Override
    public @Nullable String getImageUrl() {
        return file_url;
    }

    @Override
    public @NonNull ImageType getImageType() {
        return ImageType.AS_IS;
    }


}

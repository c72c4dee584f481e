/*
 * Observable data model for a brand location that can be picked, placed on a map by coordinates,
 * shown with an image and opened on tap. Pick state lives only in memory and notifies bound views
 * through data binding. The click reaction is built lazily from the view id alone.
 */
package co.galtefen.alsma.data.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import co.galtefen.BR;
import co.galtefen.alsma.data.models.view.AlsmaActivity;

import com.google.gson.JsonElement;

import java.util.List;

public class BrandItem extends BaseObservable implements
        IClickable,
        IPickable,
        ICoordinatable,
        IImaginable
{
    private String id;
    private String name;
    private String brand_name;
    private String address;
    private String description;

    private String img_file_id;
    private String img_url;
    /**
     * Optional; getImageType falls back to AS_IS when it is null.
     */
    private ImageType image_type;

    private String on_click_view_id;
    private transient ClickReaction clickReaction;

    private List<AlsmaActivity> activities;

    private JsonElement context;

    /**
     * Transient, so serialization skips it and every instance starts unpicked.
     */
    private transient boolean picked = false;

    private GeoItem geo;

    public BrandItem(){}

    /**
     * Builds an item that carries only coordinates; every other field stays null.
     */
    public BrandItem(double lat, double lon) {
        geo = new GeoItem(lat, lon);
    }

    @Override
    public String getItemId() {
        return getId();
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getBrandName() {
        return brand_name;
    }

    @Override
    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public @Nullable String getImageId() {
        return img_file_id;
    }

    @Override
    public @Nullable String getImageUrl() {
        return img_url;
    }

    public String getOnClickViewId() {
        return on_click_view_id;
    }

    public List<AlsmaActivity> getActivities() {
        return activities;
    }

    @Override
    public @NonNull ImageType getImageType() {
        return image_type == null ? ImageType.AS_IS : image_type;
    }

    public boolean hasActivity() {
        return activities != null && !activities.isEmpty();
    }

    @Override
    public boolean hasCoordinates() {
        // Checks only that geo is present, not GeoItem.isValid, so a geo with a missing latitude
        // still counts and lat() then returns 0.
        return geo != null;
    }

    @Override
    public double lat() {
        // Returns 0 when there is no geo, which cannot be told apart from a real zero, so test
        // hasCoordinates first.
        return geo == null ? 0 : geo.getLatitude();
    }

    @Override
    public double lon() {
        return geo == null ? 0 : geo.getLongitude();
    }

    @Override
    @Bindable
    public boolean isPicked() {
        return picked;
    }

    @Override
    public void setPicked(boolean picked) {
        this.picked = picked;
        // Fires the change for the bindable picked property so views bound to isPicked refresh.
        notifyPropertyChanged(BR.picked);
    }

    @Override
    public void clearPick() {
        // Resets the flag without a property change notification, unlike setPicked.
        this.picked = false;
    }

    @Override
    public IClickable.ClickReaction getClickReaction() {
        if (clickReaction == null) {
            // Only a view reaction or the shared none instance is possible here; unlike
            // BannerItem, there is no url or auth handling.
            clickReaction = TextUtils.isEmpty(on_click_view_id) ?
                    IClickable.ClickReaction.none() :
                    new ClickReaction(ClickReaction.REACTION_OPEN_VIEW, on_click_view_id);
        }
        return clickReaction;
    }

    @Override
    public JsonElement getContext() {
        return context;
    }

    @Override
    public boolean isWithoutContext() {
        return false;
    }
}

/*
 * Models a pickable, clickable list entry with an id, a name, an image reference, an optional
 * target view id and a list of field styles. The picked flag is kept out of serialization and its
 * setter notifies data binding, while the click reaction is built lazily from the target view id
 * and whether any style requires authentication.
 */
package co.galtefen.alsma.data.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.BR;
import co.galtefen.alsma.data.model.form.style.IFieldStyle;
import co.galtefen.alsma.data.model.form.style.NeedAuth;

import com.annimon.stream.Stream;
import com.google.gson.JsonElement;

import java.util.Collections;
import java.util.List;

public class ListItem extends BaseObservable implements IPickable, IClickable, IImaginable, IAuthenticable {
    private String id;
    private String name;

    private String img_id;
    private String img_url;
    private ImageType image_type;

    private String on_click_view_id;

    private transient boolean picked = false;
    private transient ClickReaction clickReaction;

    private JsonElement context;


    private List<IFieldStyle> styles;

    @Nullable
    @Override
    public String getImageId() {
        return img_id;
    }

    @Nullable
    @Override
    public String getImageUrl() {
        return img_url;
    }

    @NonNull
    @Override
    public ImageType getImageType() {
        // A missing image type falls back to AS_IS, so callers never receive null here.
        return image_type == null ? ImageType.AS_IS :  image_type;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    @Bindable
    public boolean isPicked() {
        return picked;
    }

    @Override
    public void setPicked(boolean picked) {
        this.picked = picked;
        // data binding id of the picked property
        notifyPropertyChanged(BR.picked);
    }

    @Override
    public void clearPick() {picked = false;}

    @Override
    public String getItemId() {
        return getId();
    }

    public String getOnClickViewId() {
        return on_click_view_id;
    }

    /**
     * Built once and cached, so needAuth is evaluated only on the first call and the stored auth
     * flag reflects the styles present at that moment.
     */
    @Override
    public ClickReaction getClickReaction() {
        if(clickReaction == null) {
            clickReaction = ClickReaction.newInstance(null, on_click_view_id, needAuth());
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

    public List<IFieldStyle> getStyles() {
        // Null styles become an empty list, letting needAuth and other callers stream over it
        // without a null check.
        return styles == null ? Collections.EMPTY_LIST : styles;
    }


    /**
     * True when at least one style is a NeedAuth instance; with no styles at all it is false.
     */
    @Override
    public boolean needAuth() {
        return Stream.of(getStyles())
                .filter(style -> style instanceof NeedAuth)
                .findFirst()
                .isPresent();
    }
}

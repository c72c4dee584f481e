/*
 * Selectable entry with a name, an image and extra JSON fields, plus flags for active and
 * unsupported state. Its name can be assembled from a list of titles, and it never reacts to
 * clicks itself.
 */
package co.galtefen.alsma.data.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IconicSelectionItem implements IClickable, IImaginable {

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getItemId() {
        return getId();
    }

    private boolean unsupported = false;

    /**
     * Package-private, unlike the other fields.
     */
    String id;
    private String name;

    private String unsupported_name;

    private JsonElement context;

    private List<String> titles;
    private JsonElement fields;

    private boolean active;

    public String getName() {
        // When no name was given, titles are joined with newlines and the result is stored in
        // name, so later calls return it directly; titles ["A", "B"] give "A\nB".
        if (TextUtils.isEmpty(name) && titles != null && !titles.isEmpty()) {
            name = Stream.of(titles).collect(StringBuilder::new,
                    (stringBuilder, s) -> {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append('\n');
                        }
                        stringBuilder.append(s);
                    }).toString();
        }
        return name;
    }

    public boolean isActive() {
        return active;
    }

    @Override @Nullable
    public String getImageId() {
        return img_file_id;
    }

    @Override
    public @Nullable String getImageUrl() {
        return img_file_url;
    }

    @Override
    public @NonNull ImageType getImageType() {
        return ImageType.AS_IS;
    }

    public JsonElement getFields() {
        return fields;
    }

    public boolean isUnsupported() {
        return unsupported;
    }

    public String getUnsupportedName(){
        return unsupported_name;
    }

    @Override
    public ClickReaction getClickReaction() {
        // Always the shared none reaction.
        return ClickReaction.none();
    }

    @Override
    public JsonElement getContext() {
        return context;
    }

    /**
     * Read from JSON key img_id, or from img_file_id as an alternate name.
     */
    @SerializedName(alternate = "img_file_id", value = "img_id")
    private String img_file_id;

    private String img_file_url;

    @Override
    public boolean isWithoutContext() {
        return false;
    }

    public String getOnClickViewId() {
        return null;
    }
}

/*
 * Holds the data shared by every ad block: space type, position, view, activities, styles and an
 * optional row-height string. Absent enums come back as UNKNOWN and an absent style list is
 * created on first access and kept, so styles added later through putInheritableStyles or by a
 * parent grid stay attached. needAuth is derived from those styles, so an inherited NeedAuth style
 * switches it on.
 */
package co.galtefen.alsma.data.model.ad;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.IAuthenticable;
import co.galtefen.alsma.data.model.form.style.IFieldStyle;
import co.galtefen.alsma.data.model.form.style.InheritableByChild;
import co.galtefen.alsma.data.model.form.style.NeedAuth;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.models.view.AlsmaActivity;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

public class BaseAdIdea implements IAdIdea, IAuthenticable {
    private SpaceType space_type;
    private Position ad_placement_option_name_sn;
    private IViewType view;
    private List<AlsmaActivity> activities;
    private List<IFieldStyle> styles;
    private String rows_height;

    @Override
    public SpaceType getSpaceType() {
        // A missing space type is reported as UNKNOWN, so callers can switch on the result without
        // a null check.
        return space_type == null ? SpaceType.UNKNOWN : space_type;
    }

    @Override
    public Position getPosition() {
        // A missing position is reported as UNKNOWN for the same reason.
        return ad_placement_option_name_sn == null ? Position.UNKNOWN : ad_placement_option_name_sn;
    }

    public List<AlsmaActivity> getActivities() {
        return activities;
    }

    public IViewType getView() {
        return view;
    }

    public List<IFieldStyle> getStyles() {
        // The created list is stored, not just returned, so additions made through this getter
        // persist.
        return styles == null ? (styles = new ArrayList<>()) : styles;
    }

    /**
     * Appends without removing duplicates; the bound admits only styles that are both IFieldStyle
     * and InheritableByChild.
     */
    public <T extends IFieldStyle & InheritableByChild> void putInheritableStyles(@NonNull List<T> style) {
        getStyles().addAll(style);
    }

    @Override
    public boolean needAuth() {
        // True when at least one style is a NeedAuth instance; false for an empty style list.
        return Stream.of(getStyles()).filter(style -> style instanceof NeedAuth).findFirst().isPresent();
    }

    @Nullable
    public Float getRowsHeightPercent() {
        // Parsed on every call: "75.5" gives 75.5f, a missing value gives null, and a non-numeric
        // string throws NumberFormatException.
        return rows_height == null ? null : Float.parseFloat(rows_height);
    }
}

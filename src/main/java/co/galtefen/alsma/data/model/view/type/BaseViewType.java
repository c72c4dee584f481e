/*
 * Abstract view type that holds one view's settings in private fields with no setters and exposes
 * them through the IViewType getters. Most getters return the stored value as is. getFields and
 * getStyles never return null, and hasPagination inverts a stored negative flag. needAuth and
 * isWithoutContext also scan the styles list for marker style instances, and isDefaultEditable
 * reads a missing flag as false. Subclasses must supply the remaining IViewType methods, such as
 * provideView and provideExploreResponseClass.
 */
package co.galtefen.alsma.data.model.view.type;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.DisplayType;
import co.galtefen.alsma.data.model.MosaicViewColumn;
import co.galtefen.alsma.data.model.filter.FilterItem;
import co.galtefen.alsma.data.model.form.field.FormFieldModel;
import co.galtefen.alsma.data.model.form.style.IFieldStyle;
import co.galtefen.alsma.data.model.form.style.NeedAuth;
import co.galtefen.alsma.data.model.form.style.general.WithoutContext;
import co.galtefen.alsma.data.response.base.BaseExploreResponse;

import com.annimon.stream.Stream;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public abstract class BaseViewType<T extends BaseExploreResponse<?>> implements IViewType<T> {

    private String view_symbolic_name;
    private String selector_id;
    private String id;
    private String view_id;
    private String view_name_tr_id;
    private String view_type_sn;
    private String selector_name;
    private List<FilterItem> filters;
    private String iconic_selector_id;
    private List<FormFieldModel> fields;
    private String newable_view_id;
    private String view_name;
    private String name;
    private boolean independent_newable;
    private boolean editable;
    /**
     * Boxed so that an absent value stays null; isDefaultEditable treats null as false.
     */
    private Boolean default_editable;
    private boolean multi_selectable;
    private boolean search_auth;
    /**
     * Stored negated: the default false means hasPagination returns true.
     */
    private boolean without_pagination;
    /**
     * Means that this view requires authorization
     */
    private boolean need_auth;
    private String editor_view_id;
    private boolean mappable;
    private boolean mosaicable;
    private List<MosaicViewColumn> mosaic_views_columns;
    private float top_margin;
    private float inner_margin;
    private DisplayType search_display_type;
    private DisplayType display_type;
    private JsonElement context;
    /**
     * May stay null until getStyles creates it; isWithoutContext reads it directly and handles
     * null itself.
     */
    protected List<IFieldStyle> styles;
    /**
     * Boxed: null means no page size was given.
     */
    private Integer items_per_page;
    private boolean scrollable;
    private boolean listable;
    private DisplayType default_display_type;
    private String slogan;
    private String description;

    @Override
    public String getViewSymbolicName() {
        return view_symbolic_name;
    }

    @Override
    public String getSelectorId() {
        return selector_id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getViewId() {
        return view_id;
    }

    @Override
    public String getViewNameTrId() {
        return view_name_tr_id;
    }

    @Override
    public String getViewTypeSymbolicName() {
        return view_type_sn;
    }

    @Override
    public String getSelectorName() {
        return selector_name;
    }

    @Override
    public List<FilterItem> getFilters() {
        return filters;
    }

    @Override
    public String getIconicSelectorId() {
        return iconic_selector_id;
    }

    /**
     * @return empty list if view has no fields
     */
    @Override
    @NonNull
    public List<FormFieldModel> getFields() {
        // When fields is null, this returns the shared immutable empty list, so callers must not
        // add to the result in that case.
        return fields == null ? Collections.emptyList() : fields;
    }

    @Override
    public String getNewableViewId() {
        return newable_view_id;
    }

    @Override
    public String getViewName() {
        return view_name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isIndependentNewable() {
        return independent_newable;
    }

    @Override
    public boolean isEditable() {
        return editable;
    }

    @Override
    public boolean isMultiSelectable() {
        return multi_selectable;
    }

    @Override
    public boolean isSearchAuth() {
        return search_auth;
    }

    @Override
    public boolean hasPagination() {
        // For example, without_pagination false gives true, so pagination is on by default.
        return !without_pagination;
    }

    @Override
    public boolean needAuth() {
        // True if the flag is set or if any style is a NeedAuth instance. Going through getStyles
        // means a null list is first replaced by an empty list and stored in styles, so this check
        // has that side effect.
        return need_auth || Stream.of(getStyles())
                .filter(style -> style instanceof NeedAuth)
                .findFirst()
                .isPresent();
    }

    @Override
    public String getEditorViewId() {
        return editor_view_id;
    }

    @Override
    public boolean isMappable() {
        return mappable;
    }

    @Override
    public boolean isMosaicable() {
        return mosaicable;
    }

    @Override
    public List<MosaicViewColumn> getMosaicViewsColumns() {
        return mosaic_views_columns;
    }

    @Override
    public float getTopMargin() {
        return top_margin;
    }

    @Override
    public float getInnerMargin() {
        return inner_margin;
    }

    @Override
    @Nullable
    public DisplayType getSearchDisplayType() {
        return search_display_type;
    }

    @Override
    @Nullable
    public DisplayType getDisplayType() {
        return display_type;
    }

    @Override
    public JsonElement getContext() {
        return context;
    }

    @Override
    public boolean isWithoutContext() {
        // Reads styles directly rather than through getStyles, so a null list yields false without
        // creating a list.
        return styles != null && Stream.of(styles)
                .filter(style -> style instanceof WithoutContext)
                .findFirst()
                .isPresent();
    }

    @Override
    @Nullable
    public Integer getItemsPerPage() {
        return items_per_page;
    }

    @Override
    public boolean isScrollable() {
        return scrollable;
    }

    @Override
    public boolean isListable() {
        return listable;
    }

    @Override
    @Nullable
    public DisplayType getDefaultDisplayType() {
        return default_display_type;
    }

    @Override
    public List<IFieldStyle> getStyles() {
        // Lazily stores a new mutable list, so every later caller gets and can modify that same
        // list.
        if (styles == null) styles = new ArrayList<>();
        return styles;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getDescription() {
        return description;
    }

    public boolean isDefaultEditable() {
        // Null counts as false, so only an explicit true returns true.
        return default_editable == null ? false : default_editable;
    }
}

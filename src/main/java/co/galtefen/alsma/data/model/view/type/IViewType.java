/*
 * Contract for a configurable view type. Besides the getters for its settings, an implementation
 * builds the fragment that shows the view from Parameters and an optional Boolean subscriber, and
 * names the explore response class T it works with. BaseViewType implements the getters, and the
 * subinterfaces add pickers, nested views, delete pickers and result callbacks.
 */
package co.galtefen.alsma.data.model.view.type;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import co.galtefen.alsma.data.model.DisplayType;
import co.galtefen.alsma.data.model.IAuthenticable;
import co.galtefen.alsma.data.model.IContextItem;
import co.galtefen.alsma.data.model.MosaicViewColumn;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.filter.FilterItem;
import co.galtefen.alsma.data.model.form.field.FormFieldModel;
import co.galtefen.alsma.data.model.form.style.IFieldStyle;
import co.galtefen.alsma.data.response.base.BaseExploreResponse;

import java.util.List;

import rx.SingleSubscriber;

public interface IViewType<T extends BaseExploreResponse<?>> extends IAuthenticable, IContextItem {

    /**
     * The subscriber may be null, so implementations must check it before reporting.
     */
    Fragment provideView(Parameters parameters, @Nullable SingleSubscriber<Boolean> onSingleSubscriber);

    /**
     * Returns the runtime class of T, which generics alone do not keep.
     */
    Class<T> provideExploreResponseClass();

    String getViewSymbolicName();

    String getSelectorId();

    String getId();

    String getViewId();

    String getViewNameTrId();

    String getViewTypeSymbolicName();

    String getSelectorName();

    List<FilterItem> getFilters();

    String getIconicSelectorId();

    /**
     * @return empty list if view has no fields
     */
    @NonNull
    List<FormFieldModel> getFields();

    String getNewableViewId();

    String getViewName();

    String getName();

    boolean isIndependentNewable();

    boolean isEditable();

    boolean isMultiSelectable();

    boolean isSearchAuth();

    /**
     * In BaseViewType this is the inverse of the stored without_pagination flag.
     */
    boolean hasPagination();

    String getEditorViewId();

    boolean isMappable();

    boolean isMosaicable();

    List<MosaicViewColumn> getMosaicViewsColumns();

    float getTopMargin();

    float getInnerMargin();

    @Nullable
    DisplayType getSearchDisplayType();

    @Nullable
    DisplayType getDisplayType();

    boolean isScrollable();

    boolean isListable();

    @Nullable
    DisplayType getDefaultDisplayType();

    /**
     * Can view contain view in edit state
     *
     * @return true if can contain edit view type in its children
     */
    boolean canContainEdit();

    /**
     * BaseViewType never returns null here; it creates and stores an empty list instead.
     */
    List<IFieldStyle> getStyles();

    /**
     * Takes the view state, so the answer may differ between states such as VIEW and ADD.
     */
    boolean isMultiLingual(ViewState state);

    /**
     * Null when no page size is set.
     */
    @Nullable
    Integer getItemsPerPage();
}

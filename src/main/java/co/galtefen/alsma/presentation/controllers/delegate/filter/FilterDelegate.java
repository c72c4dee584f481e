/*
 * Manages the filters of a list screen and keeps the data provider, the filter panel and the
 * search view's filter indicator in step with them. Filters come from the view type at
 * construction. Each is watched through a property callback that refreshes the indicator and asks
 * the presenter to reload whenever that filter changes. The provider and panel receive filters in
 * onViewAttached, and the provider again in addFilter. Values are added either directly from
 * identifiable items or through a picker screen opened by onFilterAddClick, whose result replaces
 * a filter's parameters.
 */
package co.galtefen.alsma.presentation.controllers.delegate.filter;

import android.databinding.Observable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import co.galtefen.alsma.data.ModelsConverter;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.filter.FilterItem;
import co.galtefen.alsma.data.model.filter.FilterParameter;
import co.galtefen.alsma.data.model.filter.IFilterItem;
import co.galtefen.alsma.data.model.filter.IFilterParameter;
import co.galtefen.alsma.data.model.view.type.IPickerViewType;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.utils.ContextConcatenation;
import co.galtefen.alsma.presentation.controllers.BasePresenter;
import co.galtefen.alsma.presentation.controllers.delegate.BaseDelegate;
import co.galtefen.alsma.presentation.fragment.content.layout.FiltersLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.SearchViewLayoutManager;
import co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration;
import co.galtefen.alsma.utils.binding.WeakPropertyChangesCallback;
import co.galtefen.alsma.utils.rx.ExceptionLogSingleSubscriber;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class FilterDelegate extends BaseDelegate implements IFilterDelegate, FiltersLayoutManager.OnFilterAddClickListener {

    /**
     * Holds every filter, hidden ones included; this same list object is handed to the data
     * provider.
     */
    private List<IFilterItem> mFilterItems;

    /**
     * Field initializers run before the constructor body, so this callback already exists when the
     * constructor registers it on each filter. A change first refreshes the search view indicator
     * and then tells the presenter its data changed.
     */
    private Observable.OnPropertyChangedCallback mFiltersChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            invalidateFiltersState();
            getPresenter().onDataChanged();
        }
    };

    public FilterDelegate(IViewType<?> type) {
        // A view type without filters yields an empty but still mutable ArrayList, so addFilter
        // can append later.
        List<FilterItem> raw = type.getFilters();
        mFilterItems = Stream.of(raw == null ? Collections.<FilterItem>emptyList() : raw)
                .map(FilterItem::new)
                .map(filterItem -> {
                    // Every filter gets the shared callback wrapped in its own
                    // WeakPropertyChangesCallback.
                    filterItem.addOnPropertyChangedCallback(new WeakPropertyChangesCallback(mFiltersChangedCallback));
                    return filterItem;
                })
                .collect(ArrayList::new, List::add);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // The provider gets all filters, including hidden ones, while the panel below is given
        // only the visible ones.
        getPresenter().getExploreDataProvider().setFilterItems(mFilterItems);
        invalidateFiltersState();

        List<IFilterItem> visibleFilters = Stream.of(mFilterItems).filterNot(IFilterItem::isHidden).collect(ArrayList::new, List::add);
        LayoutManager manager = getPresenter().getLayoutManager();
        if (manager instanceof FiltersLayoutManager) {
            ((FiltersLayoutManager) manager).setOnFilterAddClickListener(this);
            ((FiltersLayoutManager) manager).setFilters(visibleFilters);
        }
    }

    @Override
    public void onViewDetached() {
        super.onViewDetached();
    }

    @NonNull
    @Override
    public Optional<IFilterItem> getFilter(Predicate<IFilterItem> predicate) {
        return Stream.of(mFilterItems).filter(predicate).findFirst();
    }

    @Override
    public void addFilter(IFilterItem item) {
        // Registering the callback means later changes to this filter also trigger a reload. The
        // provider is given the list again after the add, but the add itself requests no reload.
        item.addOnPropertyChangedCallback(new WeakPropertyChangesCallback(mFiltersChangedCallback));
        mFilterItems.add(item);
        invalidateFiltersState();
        getPresenter().getExploreDataProvider().setFilterItems(mFilterItems);
    }

    @Override
    public void onFilterClick() {
        LayoutManager manager = getPresenter().getLayoutManager();
        if (manager instanceof FiltersLayoutManager) {
            ((FiltersLayoutManager) manager).setFiltersVisible(!((FiltersLayoutManager) manager).isFiltersVisible());
        }
    }

    private void invalidateFiltersState() {
        LayoutManager manager = getPresenter().getLayoutManager();
        if (manager instanceof SearchViewLayoutManager) {
            SearchViewConfiguration configuration = ((FiltersLayoutManager) manager).getSearchViewConfiguration();
            if (configuration != null) {
                // The indicator is on when any visible filter has at least one parameter. For
                // example, visible filters with 0 and 2 parameters turn it on, while a hidden
                // filter's parameters never do.
                configuration.setFiltersState(Stream.of(mFilterItems).filterNot(IFilterItem::isHidden).anyMatch(item -> !item.getFilterParameters().isEmpty()));
            }
        }
    }

    @Override
    public void addFilterItem(IFilterItem filterItem, IIdentificable item) {
        addFilterItems(filterItem, Collections.singletonList(item));
    }

    @Override
    public void addFilterItems(IFilterItem filterItem, List<IIdentificable> items) {
        // A null or empty list changes nothing. Otherwise each item becomes a parameter built from
        // its item id and converted name, the panel is forced open, and a reload is requested.
        if (items != null && !items.isEmpty()) {
            Stream.of(items)
                    .map(item -> new FilterParameter(item.getItemId(), ModelsConverter.getName(item)))
                    .forEach(filterItem::addParameter);
            LayoutManager manager = getPresenter().getLayoutManager();
            if (manager instanceof FiltersLayoutManager) {
                ((FiltersLayoutManager) manager).setFiltersVisible(true);
            }
            invalidateFiltersState();
            getPresenter().onDataChanged();
        }
    }

    @Override
    public void addFilterItem(String id, IIdentificable value) {
        // Filters with an empty or null id are skipped, which also keeps equals off a null. When
        // no filter has the id, the value is dropped silently.
        Stream.of(mFilterItems)
                .filter(filterItem -> !TextUtils.isEmpty(filterItem.getId()))
                .filter(filterItem -> filterItem.getId().equals(id))
                .findFirst()
                .ifPresent(filterItem -> addFilterItem(filterItem, value));
    }

    @Override
    public void onFilterAddClick(IFilterItem filterItem) {
        // Only FilterItem instances carry the selection view id needed to fetch the picker. Other
        // filter types are ignored, as is a click with no presenter.
        if (filterItem instanceof FilterItem) {
            BasePresenter presenter = getPresenter();
            if (presenter != null) {
                showProgress();
                // The progress shown here is cancelled on both the success and the error path
                // below.
                presenter.addSubscription(presenter.getDataAdapter().getViewInfoInteractor()
                        .getViewInfoById(((FilterItem) filterItem).getSelectionViewId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(it -> {
                            // The picker receives a context combined from the screen's parameters
                            // and its view type.
                            JsonElement context = ContextConcatenation.combineContext(getPresenter().getParameters().getContext(), getPresenter().getViewType());
                            // Throwing inside map routes a view info that cannot pick to the error
                            // handler, which cancels progress and logs.
                            if (!(it instanceof IPickerViewType)) {
                                throw new IllegalArgumentException("View info isn't pickable");
                            }
                            Parameters forAdd = Parameters.newBuilder().setContext(context).build();
                            // Parameters with a value id become stubs so the picker opens with
                            // those values preselected. Parameters without a value id are not
                            // passed.
                            List<IIdentificable> selected = Stream.of(filterItem.getFilterParameters())
                                    .filter(filterParameter -> filterParameter.getValueId() != null)
                                    .map(filterParameter -> new IIdentificable.Stub(filterParameter.getValueId()))
                                    .collect(ArrayList::new, List::add);
                            ExceptionLogSingleSubscriber<List<IIdentificable>> subscriber = new ExceptionLogSingleSubscriber<List<IIdentificable>>("Error ") {
                                @Override
                                public void onSuccess(List<IIdentificable> items) {
                                    // An empty or null pick clears all parameters of the filter.
                                    if (items == null || items.isEmpty()) {
                                        filterItem.setFilterParameters(Collections.emptyList());
                                    } else {
                                        // Keep existing parameters for already selected values, create new ones for the rest
                                        List<IFilterParameter> orig = filterItem.getFilterParameters();
                                        // Example: with existing parameters for a and b and picked
                                        // items b and c, the result holds the existing b parameter
                                        // and a new one for c, and a is dropped. The new list
                                        // follows the picked order.
                                        List<IFilterParameter> filterList = Stream.of(items)
                                                .map(item -> Stream.of(orig)
                                                        .filter(filterParameter -> !TextUtils.isEmpty(filterParameter.getValueId()))
                                                        .filter(filterParameter -> filterParameter.getValueId().equals(item.getItemId()))
                                                        .findFirst()
                                                        .orElseGet(() -> new FilterParameter(item.getItemId(), ModelsConverter.getName(item)))
                                                )
                                                .collect(ArrayList::new, List::add);
                                        filterItem.setFilterParameters(filterList);
                                    }
                                }
                            };
                            // The picker's screen is returned so the subscriber below can show it
                            // once loading finishes.
                            return ((IPickerViewType) it).pickMultiple(forAdd, selected, null, 1, subscriber);
                        })
                        .subscribe(it -> {
                                    cancelProgress();
                                    presenter.showScreen(it);
                                },
                                error -> {
                                    cancelProgress();
                                    Timber.e(error, "Error open add screen");
                                }));
            }
        }
    }
}

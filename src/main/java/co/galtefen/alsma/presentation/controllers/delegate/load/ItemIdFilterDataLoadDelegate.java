/*
 * Runs one page-0 load with extra item-id filters. It appends the filters to a fresh copy of the
 * provider's filter list, starts the load, and then puts back the earlier list, which may be null.
 * The added filters stay set only while loadForItemIdFilter runs. With no EndlessListLoadDelegate
 * present, the added filters stay on the provider.
 */
package co.galtefen.alsma.presentation.controllers.delegate.load;

import android.support.annotation.NonNull;

import co.galtefen.alsma.data.model.filter.ItemIdFilter;
import co.galtefen.alsma.presentation.controllers.delegate.BaseDelegate;
import co.galtefen.alsma.presentation.provider.IExploreDataProvider;

import java.util.ArrayList;
import java.util.List;

public class ItemIdFilterDataLoadDelegate extends BaseDelegate {

    public void load(@NonNull List<ItemIdFilter> itemIdFilters) {
        IExploreDataProvider exploreDataProvider = getPresenter().getExploreDataProvider();
        List filterItems = exploreDataProvider.getFilterItems();
        List newFilterItems;
        if (filterItems == null) {
            newFilterItems = new ArrayList();
        } else {
            newFilterItems = new ArrayList(filterItems);
        }
        newFilterItems.addAll(itemIdFilters);
        exploreDataProvider.setFilterItems(newFilterItems);

        getSingleDelegate(EndlessListLoadDelegate.class).executeIfPresent(delegate -> {
            delegate.loadForItemIdFilter();
            // The saved original list, possibly null, is restored here right after the load has
            // been started.
            delegate.getExploreDataProvider().setFilterItems(filterItems);
        });
    }
}

/*
 * Declares the filter operations a presenter's delegates can use: looking up a filter, adding a
 * filter, adding values to one by reference or by id, and toggling the filter panel.
 */
package co.galtefen.alsma.presentation.controllers.delegate.filter;

import android.support.annotation.NonNull;

import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.filter.IFilterItem;
import co.galtefen.alsma.presentation.controllers.delegate.IDelegate;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Predicate;

import java.util.List;

public interface IFilterDelegate extends IDelegate {

    /**
     * Never null; a lookup with no match gives an empty Optional.
     */
    @NonNull
    Optional<IFilterItem> getFilter(Predicate<IFilterItem> predicate);

    void addFilter(IFilterItem filterItem);

    void addFilterItem(String id, IIdentificable value);

    void addFilterItems(IFilterItem filterItem, List<IIdentificable> filter);

    void addFilterItem(IFilterItem filterItem, IIdentificable value);

    void onFilterClick();
}

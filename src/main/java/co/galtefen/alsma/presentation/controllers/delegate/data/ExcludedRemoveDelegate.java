/*
 * Strips preset excluded items from each successfully loaded response, matching by id and removing
 * them from the response's own item list in place; load errors are ignored.
 */
package co.galtefen.alsma.presentation.controllers.delegate.data;

import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.response.base.IExploreResponse;
import co.galtefen.alsma.presentation.controllers.delegate.BaseDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.IListDataDependableDelegate;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataAdapterEventsListener;

import com.annimon.stream.Stream;

import java.util.List;

public class ExcludedRemoveDelegate extends BaseDelegate implements IListDataDependableDelegate {

    private List<IIdentificable> mExcluded;

    public ExcludedRemoveDelegate(List<IIdentificable> excluded) {
        mExcluded = excluded;
    }

    @Override
    public void onSuccessDataLoad(IExploreResponse response, @IDataAdapterEventsListener.LoadType int loadType) {
        // A null or empty exclusion list skips the work. For each excluded entry only the first
        // item with the same id is removed, so a duplicate id in the response leaves later copies
        // in place.
        if (mExcluded != null && !mExcluded.isEmpty()) {
            final List<? extends IIdentificable> items = response.getItems();
            Stream.of(mExcluded)
                  .forEach(excluded -> Stream.of(items)
                        .filter(item -> item.getId().equals(excluded.getId()))
                        .findFirst().ifPresent(items::remove));
        }
    }

    @Override
    public void onErrorDataLoad(Throwable throwable, @IDataAdapterEventsListener.LoadType int loadType) {

    }
}

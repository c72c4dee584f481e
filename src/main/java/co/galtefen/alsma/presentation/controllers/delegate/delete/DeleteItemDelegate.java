/*
 * Hides items the user deletes from an endless list. onDeleteClick records the item and removes
 * every id match from the adapter's current list. onSuccessDataLoad applies the same recorded set
 * to each newly loaded response, so deleted items stay hidden across reloads until clear forgets
 * them.
 */
package co.galtefen.alsma.presentation.controllers.delegate.delete;

import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.response.base.IExploreResponse;
import co.galtefen.alsma.presentation.adapter.base3.ListEndlessAdapter;
import co.galtefen.alsma.presentation.controllers.delegate.BaseDataAdapterDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.IListDataDependableDelegate;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataAdapterEventsListener;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

public class DeleteItemDelegate extends BaseDataAdapterDelegate implements IDeleteItemDelegate, IListDataDependableDelegate {

    /**
     * Created lazily on the first delete; until then it stays null, which applyDeleted treats as
     * nothing to remove.
     */
    private List<IIdentificable> mDeleted;

    @Override
    public void onDeleteClick(IIdentificable item) {
        if (mDeleted == null) {
            mDeleted = new ArrayList<>();
        }
        mDeleted.add(item);
        applyDeleted(((ListEndlessAdapter)getAdapter()).getItems());
        getAdapter().notifyDataSetChanged();
    }

    private void applyDeleted(List<? extends IIdentificable> items) {
        if (items != null && !items.isEmpty() && mDeleted != null && !mDeleted.isEmpty()) {
            // Walking from the end keeps removals from shifting entries not yet visited. For
            // example, with [x, y, z] and y deleted, z is kept at index 2, y is removed at 1, and
            // x is still found at 0.
            for (int i = items.size() - 1; i >= 0 && !items.isEmpty(); i--) {
                IIdentificable item = items.get(i);
                Stream.of(mDeleted)
                        .filter(deleted -> deleted.getId().equals(item.getId()))
                        .findFirst()
                        .ifPresent(deleted -> items.remove(item));
            }
        }
    }

    @Override
    public void onSuccessDataLoad(IExploreResponse response, @IDataAdapterEventsListener.LoadType int loadType) {
        applyDeleted(response.getItems());
    }

    @Override
    public void onErrorDataLoad(Throwable throwable, @IDataAdapterEventsListener.LoadType int loadType) {}

    @Override
    public void clear() {
        if(mDeleted != null) {
            // The list is only emptied, so later loads pass through unfiltered.
            mDeleted.clear();
        }
    }
}

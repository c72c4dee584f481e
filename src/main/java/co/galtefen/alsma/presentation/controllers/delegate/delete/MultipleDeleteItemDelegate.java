/*
 * Treats deleted items as a selection. Each delete click records the item, removes id matches from
 * the adapter's current list and refreshes it, and getPicked exposes the recorded items.
 */
package co.galtefen.alsma.presentation.controllers.delegate.delete;

import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.presentation.adapter.base3.ListEndlessAdapter;
import co.galtefen.alsma.presentation.controllers.delegate.pick.BaseSelectionDelegate;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultipleDeleteItemDelegate extends BaseSelectionDelegate implements IDeleteItemDelegate {

    private List<IIdentificable> mDeletedData;

    @Override
    public void onDeleteClick(IIdentificable item) {
        if (mDeletedData == null) {
            mDeletedData = new ArrayList<>();
        }
        mDeletedData.add(item);
        // Removal touches only items currently in the adapter; nothing here reapplies it to later
        // loads.
        applyDeleted(((ListEndlessAdapter)getAdapter()).getItems());
        getAdapter().notifyDataSetChanged();
    }

    private void applyDeleted(List<? extends IIdentificable> items) {
        if (items != null && !items.isEmpty() && mDeletedData != null && !mDeletedData.isEmpty()) {
            // Walking backwards means a removal never shifts an entry still to be visited.
            for (int i = items.size() - 1; i >= 0 && !items.isEmpty(); i--) {
                IIdentificable item = items.get(i);
                Stream.of(mDeletedData)
                        .filter(deleted -> deleted.getId().equals(item.getId()))
                        .findFirst()
                        .ifPresent(deleted -> items.remove(item));
            }
        }
    }

    @Override
    public List<IIdentificable> getPicked() {
        // Returns the live list itself, so clear empties what a caller holds. Before any delete it
        // returns an immutable empty list.
        return mDeletedData == null? Collections.emptyList() : mDeletedData;
    }

    @Override
    public void clear() {
        if(mDeletedData != null) {
            mDeletedData.clear();
        }
    }
}

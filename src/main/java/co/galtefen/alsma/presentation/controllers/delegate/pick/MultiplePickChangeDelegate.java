/*
 * Tracks the items a user has picked, combining its own list with the picked flags on loaded
 * items. A click toggles an item's flag and its place in the list. Loaded pages get their flags
 * restored from the list. After each click and on view attach, each IPickDependableDelegate is
 * told the stored count.
 */
package co.galtefen.alsma.presentation.controllers.delegate.pick;

import android.support.annotation.NonNull;

import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.IPickable;
import co.galtefen.alsma.data.response.base.IExploreResponse;
import co.galtefen.alsma.presentation.controllers.delegate.IListDataDependableDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.IPickDependableDelegate;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataAdapterEventsListener;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiplePickChangeDelegate extends BaseSelectionDelegate implements IPickChangeDelegate, IListDataDependableDelegate {

    /**
     * Picks made so far, copied from the constructor argument so the caller's list is never
     * modified here.
     */
    private final List<IIdentificable> mPicked;
    /**
     * Every item loaded since the last first-page load, in load order.
     */
    protected List<IIdentificable> mItems;

    public MultiplePickChangeDelegate(List<IIdentificable> picked) {
        mPicked = new ArrayList<>();
        if (picked != null)
            mPicked.addAll(picked);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();

        notifySelected();
    }

    @Override
    public List<IIdentificable> getPicked() {
        // The result is the stored picks plus any loaded item flagged as picked, with duplicates
        // removed by equals. For example, stored [A] and loaded A and B both flagged give [A, B]
        // when the loaded A equals the stored A.
        ArrayList<IIdentificable> iIdentificables = new ArrayList<>(mPicked);
        if (mItems != null && !mItems.isEmpty())
            Stream.of(mItems)
                    .filter(o -> o instanceof IPickable)
                    .map(o -> (IPickable) o)
                    .filter(IPickable::isPicked)
                    .forEach(iIdentificables::add);

        iIdentificables = Stream.of(iIdentificables).distinct()
                .collect(ArrayList::new, ArrayList::add);
        return iIdentificables;
    }

    @NonNull
    @Override
    public List<IIdentificable> getItems() {
        return mItems == null ? Collections.emptyList() : mItems;
    }

    protected void notifySelected() {
        // Counts only the stored list, not the picked flags on loaded items.
        int pickedCount = mPicked.size();

        getDelegates(IPickDependableDelegate.class).forEach(iPickDependableDelegate
                -> iPickDependableDelegate.onPickedAmountChanged(pickedCount));
    }

    @Override
    public void onPickableViewClick(IPickable identificable) {
        // Uses the flag before it is flipped below. A picked item is removed by matching id, first
        // match only; an unpicked one is appended.
        if (identificable.isPicked()) {
            Optional<IIdentificable> first = Stream.of(mPicked)
                    .filter(element -> element.getId().equals(identificable.getId()))
                    .findFirst();
            first.ifPresent(iIdentificable -> mPicked.remove(iIdentificable));
        } else mPicked.add(identificable);

        identificable.setPicked(!identificable.isPicked());
        notifySelected();
    }

    @Override
    public void onSuccessDataLoad(IExploreResponse response, @IDataAdapterEventsListener.LoadType int type) {
        List responseItems = response.getItems();

        // The first load, or any first-page load, starts a new list.
        if (mItems == null || type == IDataAdapterEventsListener.LOAD_MODE_FIRST) mItems = new ArrayList<>();

        // Pages are appended after a refresh, so mItems holds every item loaded since then.
        mItems.addAll(responseItems);

        // Response items are cast to IPickable, so every item in a response must be pickable. An
        // item whose id is among the stored picks gets its flag set.
        if (mPicked != null) {
            Stream.of(responseItems)
                    .forEach(item -> Stream.of(mPicked)
                            .filter(element -> ((IPickable) item).getId().equals(element.getId()))
                            .findFirst().ifPresent(iIdentificable -> ((IPickable) item).setPicked(true)));
        }
    }

    @Override
    public void onErrorDataLoad(Throwable e, @IDataAdapterEventsListener.LoadType int type) {

    }
}

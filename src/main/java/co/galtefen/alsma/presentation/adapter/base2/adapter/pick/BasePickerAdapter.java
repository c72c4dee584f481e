/*
 * Adds picking to the endless adapter: every non-empty page from the provider first loses items
 * whose id is in the excluded list, then has items whose id is in the picked list marked as
 * picked, and only then is handed to the base adapter. Holders get the pick-mode flag and forward
 * pickable-view clicks to the events listener.
 */
package co.galtefen.alsma.presentation.adapter.base2.adapter.pick;

import android.view.ViewGroup;

import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.IPickable;
import co.galtefen.alsma.data.response.base.IExploreResponse;
import co.galtefen.alsma.presentation.adapter.base2.adapter.endless.BaseEndlessAdapter;
import co.galtefen.alsma.presentation.adapter.listener.IPickableClickListener;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataEndlessAdapterEventsListener;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

public class BasePickerAdapter< D extends IPickable & IClickable, VH extends BasePickableViewHolder<D>> extends BaseEndlessAdapter<D, VH> {

    private List<IIdentificable> mPicked = new ArrayList<>();
    private List<IIdentificable> mExcluded;

    private final boolean mPickMode;

    public BasePickerAdapter(int pageSize, int loadLimit, boolean pickMode) {
        super(pageSize, loadLimit);
        mPickMode = pickMode;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setEventsListener(IDataEndlessAdapterEventsListener eventsListener) {
        // Checked before the base checks, so a picker listener must implement
        // IPickableClickListener as well as both click interfaces the base requires.
        if (!(eventsListener instanceof IPickableClickListener)) {
            throw new IllegalArgumentException("Picker adapter events listener must implement IPickableClickListener");
        }
        super.setEventsListener(eventsListener);
    }

    @Override
    protected void onData(IExploreResponse<? extends D> response) {
        List<? extends D> newItems = response.getItems();
        if (newItems != null && !newItems.isEmpty()) {
            // Filtering runs before preselection and before super.onData, so excluded items are
            // never marked or shown; for a page with ids 1, 2, 3, excluded 2 and picked 3, the
            // base receives 1 and 3 with 3 marked picked.
            removeExcluded(newItems);
            invalidateWithPreselection(newItems);
        }
        super.onData(response);
    }

    protected void removeExcluded(List<? extends D> items) {
        if (mExcluded != null && !mExcluded.isEmpty()) {
            // For each excluded entry only the first item with an equal id is removed, so a page
            // holding that id twice keeps one; removal changes the response's own list.
            Stream.of(mExcluded).forEach(excluded -> {
                Stream.of(items)
                        .filter(item -> item.getId().equals(excluded.getId()))
                        .findFirst()
                        .ifPresent(i -> items.remove((i)));
            });
        }

    }

    public void setPicked(List<IIdentificable> picked) {
        if (picked != null) {
            // Appends rather than replaces, so calling this twice accumulates entries, including
            // duplicates; null leaves the list unchanged.
            mPicked.addAll(picked);
        }
    }

    public void setExcluded(List<IIdentificable> nonPickedPeople) {
        mExcluded = nonPickedPeople;
    }

    @Override
    public VH onCreateDataViewHolder(ViewGroup parent, int viewType) {
        BasePickableViewHolder<D> fd = (BasePickableViewHolder<D>) super.onCreateDataViewHolder(parent, viewType);
        fd.setIsPickMode(mPickMode);
        // The listener is looked up at click time, so the click goes to whichever listener is
        // current then.
        fd.setPickableViewClickListener(d -> ((IPickableClickListener) getEventsListener()).onPickableViewClick(d));
        return (VH) fd;
    }

    public List<IIdentificable> getPicked() {
        // Returns the internal list itself, so callers see and can change the adapter's picked
        // set.
        return mPicked;
    }

    protected void invalidateWithPreselection(List<? extends D> items) {
        if (mPicked != null && !mPicked.isEmpty()) {
            // Only ever sets picked to true: an item whose id is absent from mPicked keeps
            // whatever picked state it arrived with.
            Stream.of(items).forEach(d -> {
                Stream.of(mPicked)
                        .filter(pickable -> d.getId().equals(pickable.getId()))
                        .findFirst().ifPresent((item) -> d.setPicked(true));
            });
        }
    }


}

/*
 * An endless-scrolling list adapter in delete mode: each created view holder is put into delete
 * mode and wired to the events listener, which must implement IDeleteViewClickListener. Items
 * passed to addToDeleted are remembered and removed, by matching id, from the shown list and from
 * each later loaded page. A non-null extra list replaces the paged data: counts and items come
 * from it, paging stops, and incoming responses are dropped.
 */
package co.galtefen.alsma.presentation.adapter.base2.adapter.delete;

import android.view.ViewGroup;

import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.response.base.IExploreResponse;
import co.galtefen.alsma.presentation.adapter.base2.adapter.endless.BaseEndlessAdapter;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataEndlessAdapterEventsListener;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

public class BaseDeleteAdapter<D extends IClickable, VH extends BaseViewHolder<D> & IDeleteViewHolder>
        extends BaseEndlessAdapter<D, VH> {

    /**
     * Marked items, matched by id; cleared whenever the extra list is replaced.
     */
    private List<IIdentificable> mDeletedList = new ArrayList<>();
    /**
     * When non-null, overrides the paged data for counts, items and deletions.
     */
    private List<D> extraItems = null;

    public BaseDeleteAdapter(int layoutRes, int progressRes) {
        super(layoutRes, progressRes);
    }

    public void setExtraItems(List<D> extraItems) {
        this.extraItems = extraItems;
        mDeletedList.clear();
        notifyDataSetChanged();
    }

    public List<D> getExtraItems() {
        return extraItems;
    }

    @Override
    public void setEventsListener(IDataEndlessAdapterEventsListener listener) {
        // The cast in onCreateDataViewHolder depends on this check passing first.
        if (!(listener instanceof IDeleteViewClickListener))
            throw new IllegalArgumentException("Delete adapter events listener must implement IDeleteViewClickListener");

        super.setEventsListener(listener);
    }

    public List<IIdentificable> getDeletedList() {
        return mDeletedList;
    }

    @Override
    public boolean hasMore() {
        // No further pages are requested while the extra list is shown.
        return super.hasMore() && extraItems == null;
    }

    @Override
    public int getLoadedAmount() {
        return extraItems == null ? super.getLoadedAmount() : extraItems.size();
    }

    @Override
    public D getDataItem(int position) {
        return extraItems == null ? super.getDataItem(position) : extraItems.get(position);
    }

    public void addToDeleted(IIdentificable item) {
        mDeletedList.add(item);
        // Filters whichever list is currently displayed.
        applyDeleted(extraItems == null ? getItems().getItems() : extraItems);
        notifyDataSetChanged();
    }

    // Removes from the given list every item whose id is already marked as deleted.
    private void applyDeleted(List<? extends IIdentificable> items) {
        if (items == null || items.isEmpty() || mDeletedList.isEmpty())
            return;
        // Walks backwards so a removal only shifts indices already visited: removing index 3 of 5
        // leaves 0 to 2 in place.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.isEmpty())
                break;
            IIdentificable d = items.get(i);
            Stream.of(mDeletedList)
                    .filter(del -> del.getId().equals(d.getId()))
                    .findFirst()
                    .ifPresent((deleted) -> items.remove(d));
        }
    }

    @Override
    public VH onCreateDataViewHolder(ViewGroup parent, int viewType) {
        VH vh = super.onCreateDataViewHolder(parent, viewType);
        vh.setDeleteMode(true);
        vh.setDeleteListener((IDeleteViewClickListener) getEventsListener());
        return vh;
    }

    @Override
    protected void onData(IExploreResponse<? extends D> response) {
        // Responses are ignored while extra items are set.
        if (extraItems == null) {
            applyDeleted(response.getItems());
            super.onData(response);
        }
    }
}

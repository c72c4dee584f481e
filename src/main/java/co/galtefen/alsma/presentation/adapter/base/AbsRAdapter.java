package co.galtefen.alsma.presentation.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.presentation.router.IRouter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Simple list adapter over a list it keeps by reference. Each bound row carries its position in
 * the R.string.tag_position tag, and onClick hands the tapped row's item to the router.
 */
public abstract class AbsRAdapter<E, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final IRouter mRouter;
    private List<E> mItems;

    /**
     * Rows that attach this listener report their item to the router when tapped.
     */
    protected View.OnClickListener onClick = v -> onAdapterData(getItem((Integer) v.getTag(R.string.tag_position)));

    public AbsRAdapter(Context context, List<E> items, IRouter router) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Null becomes a new empty list; otherwise the caller's own list is changed by addItems,
        // remove and clear.
        mItems = items == null ? new ArrayList<>() : items;
        mRouter = router;
    }

    protected abstract void onView(H holder, E item, int position);

    @Override
    public void onBindViewHolder(H holder, int position) {
        // The tag is set before onView, so subclasses can read it there.
        holder.itemView.setTag(R.string.tag_position, position);
        onView(holder, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public Context getContext() {
        return mContext;
    }

    protected View inflate(@LayoutRes int layoutRes, ViewGroup parent) {
        return mInflater.inflate(layoutRes, parent, false);
    }

    /**
     * Passes data up to the router given at construction; data may be null.
     */
    @SuppressWarnings("unchecked")
    protected void onAdapterData(Object data) {
        if (mRouter != null) {
            mRouter.onData(data);
        }
    }

    public E getItem(int position) {
        return mItems.get(position);
    }

    /**
     * The live list, not a copy.
     */
    public List<E> getItems() {
        return mItems;
    }

    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    /**
     * With notify false, the caller must notify the adapter itself.
     */
    public void setItems(List<E> items, boolean notify) {
        mItems = items == null ? new ArrayList<>() : items;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void addItems(Collection<E> items, boolean notify) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Example: 3 items plus 2 new ones means an insert at position 3 with count 2.
        final int start = mItems.size();
        mItems.addAll(items);
        if (notify) {
            notifyItemRangeInserted(start, items.size());
        }
    }

    /**
     * Positions outside the list are ignored.
     */
    public void remove(int position, boolean notify) {
        if (position < 0 || position >= mItems.size()) {
            return;
        }
        mItems.remove(position);
        if (notify) {
            // Rows after the removed one must be rebound so their position tags stay right.
            notifyItemRemoved(position);
            // Example: removing position 1 of 5 leaves 4 items, so rows 1 to 3 are rebound (count
            // 3).
            notifyItemRangeChanged(position, mItems.size() - position);
        }
    }

    public void clear(boolean notify) {
        mItems.clear();
        if (notify) {
            notifyDataSetChanged();
        }
    }
}

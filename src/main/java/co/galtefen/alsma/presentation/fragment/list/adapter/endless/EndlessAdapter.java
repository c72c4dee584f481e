/*
 * Base RecyclerView adapter that appends one load-more footer row after the loaded data while
 * hasMore() is true, and asks for more data whenever that footer is bound. Subclasses supply the
 * data holders, the footer holder and the data state. The final onCreateViewHolder,
 * onBindViewHolder and getItemViewType route each position to the data, simple or footer path. It
 * keeps the current footer holder so invalidateMoreViewHolder can rebind it in place, and it
 * forwards changes to outside observers through a single observer of its own.
 */
package co.galtefen.alsma.presentation.fragment.list.adapter.endless;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class EndlessAdapter<DataVH extends RecyclerView.ViewHolder, MoreVH extends RecyclerView.ViewHolder & IMoreViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the footer row. Data and simple view types must differ from it, because it is
     * tested first.
     */
    public static final int ITEM_TYPE_LOAD_MORE = -51544;

    /**
     * Null until hasMoreInternal first runs; after that it holds the last seen hasMore() value so
     * a change can be notified as a footer insert or removal.
     */
    private Boolean hasMore = null;

    private int lastItemCount;

    private MoreVH mMoreViewHolder;


    public abstract void onBindMoreViewHolder(final MoreVH holder);

    public abstract MoreVH onCreateMoreViewHolder(final ViewGroup parent);

    public abstract boolean hasMore();

    public abstract int getLoadedAmount();

    public abstract void onReachListEnd();

    public abstract void onBindDataViewHolder(final DataVH holder, final int position);

    public abstract DataVH onCreateDataViewHolder(final ViewGroup parent, final int viewType);

    public boolean isSimpleViewType(final int viewType) {
        return false;
    }

    /**
     * called if {@link #isSimpleViewType(int)} returns <b>true</b>.
     */
    public RecyclerView.ViewHolder onCreateSimpleViewHolder(final ViewGroup parent, final int viewType) {
        return null;
    }

    /**
     * called if {@link #isSimpleViewType(int)} returns <b>true</b>.
     */
    public void onBindSimpleViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // override me
    }

    public int getDataItemViewType(final int position) {
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            mMoreViewHolder = onCreateMoreViewHolder(parent);
            return mMoreViewHolder;
        } else if (isSimpleViewType(viewType)) {
            return onCreateSimpleViewHolder(parent, viewType);
        } else {
            return onCreateDataViewHolder(parent, viewType);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Binding the footer means the list has reached its end, so the next load is requested
        // right after the footer is bound.
        if (holder.getItemViewType() == ITEM_TYPE_LOAD_MORE) {
            onBindMoreViewHolder((MoreVH) holder);
            onReachListEnd();
        } else if (isSimpleViewType(holder.getItemViewType())) {
            onBindSimpleViewHolder(holder, position);
        } else {
            onBindDataViewHolder((DataVH) holder, position);
        }
    }

    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder holder) {
        if (holder == mMoreViewHolder) {
            mMoreViewHolder = null;
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return (hasMore() ? getLoadedAmount() + 1 : getLoadedAmount());
    }

    @Override
    public final int getItemViewType(int position) {
        if (hasMore()) {
            // With 10 loaded items and more remaining there are 11 rows; position 10 is the footer
            // and each lower position gets its data view type.
            return position < getLoadedAmount() ? getDataItemViewType(position) : ITEM_TYPE_LOAD_MORE;
        } else {
            return getDataItemViewType(position);
        }
    }

    public void invalidateMoreViewHolder() {
        // Rebinds the live footer without a change notification, so it can switch between progress
        // and error in place; this does nothing if the footer was never created or has been
        // recycled.
        if (hasMore() && mMoreViewHolder != null) {
            onBindMoreViewHolder(mMoreViewHolder);
        }
    }

    /**
     * Can return null if the load-more view holder has not been created yet
     * or has been recycled.
     */
    public MoreVH getMoreViewHolder() {
        return mMoreViewHolder;
    }

    private RecyclerView.AdapterDataObserver mOwnObserver;
    private final List<RecyclerView.AdapterDataObserver> mObservers = new ArrayList<>(1);

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Only one observer of the adapter's own is registered with the superclass, however many
        // are added here; it forwards to all of them, and an observer added twice is notified
        // twice.
        mObservers.add(observer);
        if (mOwnObserver == null) {
            mOwnObserver = generateOwnObserver();
            super.registerAdapterDataObserver(mOwnObserver);
        }
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        mObservers.remove(observer);
        // The forwarding observer leaves the superclass once the last outside observer is removed.
        if (mObservers.isEmpty() && mOwnObserver != null) {
            super.unregisterAdapterDataObserver(mOwnObserver);
            mOwnObserver = null;
        }
    }

    private RecyclerView.AdapterDataObserver generateOwnObserver() {
        return new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                // Counting down calls observers from the last registered to the first. An observer
                // that unregisters itself during the call does not shift the ones still to be
                // called.
                for (int i = mObservers.size() - 1; i >= 0; --i) {
                    mObservers.get(i).onChanged();
                }
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // The two-argument form is sent again with a null payload, which reaches the
                // three-argument forwarder below.
                notifyItemRangeChanged(positionStart, itemCount, null);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                for (int i = mObservers.size() - 1; i >= 0; --i) {
                    mObservers.get(i).onItemRangeChanged(positionStart, itemCount, payload);
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                for (int i = mObservers.size() - 1; i >= 0; --i) {
                    mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                for (int i = mObservers.size() - 1; i >= 0; --i) {
                    mObservers.get(i).onItemRangeRemoved(positionStart, itemCount);
                }
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = mObservers.size() - 1; i >= 0; --i) {
                    mObservers.get(i).onItemRangeMoved(fromPosition, toPosition, 1);
                }
            }

        };
    }

    private void hasMoreInternal() {
        final boolean newHasMore = hasMore();
        // The first call only records the value; later calls notify a footer insert or removal at
        // position getLoadedAmount() when the value flips.
        if (hasMore == null) {
            hasMore = newHasMore;
        } else if (newHasMore != hasMore) {
            hasMore = newHasMore;
            if (hasMore) {
                notifyItemInserted(getLoadedAmount());
            } else {
                notifyItemRemoved(getLoadedAmount());
            }
        }
    }

}

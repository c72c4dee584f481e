/*
 * RecyclerView adapter for paged lists that merges a loaded item list with extra items pinned at
 * adapter positions, and can cap how many rows show before a view-more row. Items arrive through
 * addItems and addExtraItem, and getItem maps an adapter position either to an extra item or to
 * the loaded list after subtracting the extras placed earlier. The base EndlessAdapter asks this
 * class for the loaded amount, data view types and the footer holder. The callback decides whether
 * more pages exist, supplies the total count, and is told when the list end is reached or a retry
 * is tapped. Clicking the view-more row raises the cap and may request the next page.
 */
package co.galtefen.alsma.presentation.adapter.base3;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import co.galtefen.alsma.presentation.adapter.holder.ViewMoreItemViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.IBindableHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.IViewHolderFactory;
import co.galtefen.alsma.presentation.fragment.list.adapter.endless.AbsMoreViewHolder;
import co.galtefen.alsma.presentation.fragment.list.adapter.endless.DefaultMoreViewHolder;
import co.galtefen.alsma.presentation.fragment.list.adapter.endless.EndlessAdapter;
import co.galtefen.alsma.presentation.fragment.list.adapter.endless.FieldErrorViewHolder;
import co.galtefen.alsma.utils.Clearable;
import co.galtefen.alsma.utils.Preconditions;

import com.annimon.stream.Optional;

import java.util.ArrayList;
import java.util.List;

public class ListEndlessAdapter<VH extends RecyclerView.ViewHolder & IBindableHolder<Object>>
        extends EndlessAdapter<VH, AbsMoreViewHolder>
        implements Clearable {

    /**
     * Rows revealed per view-more click.
     */
    public static final int VIEW_MORE_INCREASE_COUNT = 15;
    private List<Object> mItems;

    private boolean hasLoadMoreError = false;

    /**
     * Adapter position of the view-more row. The default of Integer.MAX_VALUE means no cap, since
     * getAmount can never exceed it.
     */
    private int mViewMoreCount = Integer.MAX_VALUE;
    protected ListEndlessCallback mCallback;
    protected IViewHolderFactory<VH, Object> mViewHolderFactory;
    private Optional<String> mErrorMessage = Optional.empty();
    /**
     * Extra items keyed by adapter position, not by index in mItems.
     */
    private SparseArray<Object> mExtraItem;

    public ListEndlessAdapter(ListEndlessCallback callback, IViewHolderFactory<VH, Object> viewHolderFactory) {
        this(callback);
        mViewHolderFactory = viewHolderFactory;
    }

    public ListEndlessAdapter(ListEndlessCallback callback) {
        mCallback = Preconditions.checkNotNull(callback, "ListEndlessCallback must not be null");
    }

    public void setViewHolderFactory(IViewHolderFactory<VH, Object> mViewHolderFactory) {
        this.mViewHolderFactory = mViewHolderFactory;
    }

    public void setErrorViewHolder(Optional<String> message) {
        this.mErrorMessage = message;
    }

    public void setViewMoreCount(int viewMoreCount) {
        mViewMoreCount = viewMoreCount;
    }

    private void checkViewHolderFactory() {
        if (mViewHolderFactory == null)
            throw new NullPointerException("ViewHolderFactory is null");
    }

    @Override
    public void onReachListEnd() {
        mCallback.onReachListEnd();
    }

    public void setHasLoadMoreError(boolean error) {
        // The footer is only invalidated when the flag actually changes, so repeated calls with
        // the same value do not rebind it.
        if (error != hasLoadMoreError) {
            hasLoadMoreError = error;
            invalidateMoreViewHolder();
        }
    }

    /**
     * The first call copies the list and refreshes everything. Later calls append and announce
     * only the new range.
     */
    public void addItems(List<?> items) {
        if (mItems == null) {
            mItems = new ArrayList<>(items);
            this.notifyDataSetChanged();
        } else {
            final int positionStart = getLoadedAmount();
            final int itemCount = items.size();

            //order is important!!
            mItems.addAll(items);
            notifyItemRangeInserted(positionStart + 1, itemCount);
            // hasMore is read after the append, so the callback must already report the final
            // state when the last page is added.
            if (!hasMore()) {
                notifyItemRemoved(mItems.size());
            }
        }

        updateMoreItemsCount();
    }

    public void addExtraItem(int position, Object item) {
        // Positions past the loaded amount are clamped to it, so an extra item lands at the end of
        // the visible rows at the latest.
        if (position >= getLoadedAmount()) {
            position = getLoadedAmount();
        }

        if (mExtraItem == null) {
            mExtraItem = new SparseArray<>();
        }

        Object lastItem = mExtraItem.get(position);

        mExtraItem.put(position, item);
        // A free key counts as an insertion. An occupied key is replaced and reported as a change,
        // so the row count stays the same.
        if (lastItem == null) {
            notifyItemInserted(position);
        } else {
            notifyItemChanged(position);
        }

        updateMoreItemsCount();
    }

    public void addExtraItems(int position, List<?> items) {
        if (position >= getLoadedAmount()) {
            position = getLoadedAmount();
        }

        for (Object item : items) {
            // Each item takes the next consecutive position. addExtraItem clamps again on every
            // call.
            addExtraItem(position++, item);
        }

        updateMoreItemsCount();
    }

    /**
     * Counts the extras whose key is below position. For example, extras at 2 and 5 give 2 for
     * position 7.
     */
    public int getExtraBeforePosition(int position) {
        if (mExtraItem == null)
            return 0;

        int count = 0;
        for (int i = 0; i < mExtraItem.size(); i++) {
            int itemPosition = mExtraItem.keyAt(i);
            if (itemPosition < position) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void clear() {
        mItems = null;
        mExtraItem = null;
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        if (holder instanceof Clearable) {
            Clearable clearable = (Clearable) holder;
            clearable.clear();
        }
    }

    public Object getItem(int position) {
        Object extra = mExtraItem == null ? null : mExtraItem.get(position);
        if (extra == null) {
            // With extras at 2 and 5, position 7 maps to index 7 - 2 = 5 in mItems.
            position = position - getExtraBeforePosition(position);
            return mItems.get(position);
        }
        return extra;
    }

    @Nullable
    public List<?> getItems() {
        return mItems;
    }

    @Override
    public boolean hasMore() {
        return mCallback.hasMore();
    }

    @Override
    public int getLoadedAmount() {
        // Example: 40 rows with a cap of 30 give 31, meaning 30 data rows plus the view-more row
        // at position 30. With 25 rows, all 25 are returned.
        return getAmount() <= mViewMoreCount ? getAmount() : mViewMoreCount + 1;
    }

    protected int getViewMoreCount() {
        return mViewMoreCount;
    }

    private int getAmount() {
        int extraSize = mExtraItem == null ? 0 : mExtraItem.size();
        int itemsSize = getItems() != null ? getItems().size() : 0;
        return itemsSize + extraSize;
    }

    @Override
    public int getDataItemViewType(int position) {
        // Checked before the factory, so the view-more row never reaches getItem.
        if (position == mViewMoreCount) {
            //view more option here
            return ViewMoreItemViewHolder.getViewType();
        }
        checkViewHolderFactory();
        Object item = getItem(position);
        return mViewHolderFactory.getViewType(item);
    }

    @Override
    public VH onCreateDataViewHolder(ViewGroup parent, int viewType) {
        checkViewHolderFactory();
        return mViewHolderFactory.provideViewHolder(parent, viewType);
    }

    @Override
    public AbsMoreViewHolder onCreateMoreViewHolder(ViewGroup parent) {
        // A present message swaps the progress footer for the error footer. The default footer
        // sends retry taps to the callback.
        if (mErrorMessage.isPresent()) {
            return FieldErrorViewHolder.newInstance(parent);
        }
        return DefaultMoreViewHolder.newInstance(parent, () -> mCallback.onTryAgainClick());
    }

    @Override
    public void onBindDataViewHolder(VH holder, int position) {
        Object item = getItem(position);
        holder.bind(item);
    }

    @Override
    public void onBindMoreViewHolder(AbsMoreViewHolder holder) {
        if (holder instanceof FieldErrorViewHolder && mErrorMessage.isPresent()) {
            ((FieldErrorViewHolder) holder).bind(mErrorMessage.get());
        }

        // The flag set through setHasLoadMoreError decides whether the footer shows its error or
        // its progress state.
        if (hasLoadMoreError)
            holder.showError();
        else
            holder.showProgress();
    }

    /**
     * Only the most recently created view-more holder is kept. updateMoreItemsCount does nothing
     * until one exists.
     */
    private ViewMoreItemViewHolder mMoreItemViewHolder;

    @Override
    public RecyclerView.ViewHolder onCreateSimpleViewHolder(ViewGroup parent, int viewType) {
        mMoreItemViewHolder = ViewMoreItemViewHolder.newInstance(parent, v -> {
            int savedLoadedAmount = getLoadedAmount();
            // Number of rows still hidden behind the cap, for example 80 - 30 = 50.
            int lastViewMore = getAmount() - mViewMoreCount;
            // With fewer than 30 hidden rows and no further pages, the cap is removed and
            // everything is shown. Otherwise it grows by 15, so 80 rows with a cap of 30 give a
            // cap of 45 and 15 newly inserted rows.
            if (lastViewMore < VIEW_MORE_INCREASE_COUNT * 2 && !hasMore()) {
                mViewMoreCount = Integer.MAX_VALUE;
            } else {
                mViewMoreCount += VIEW_MORE_INCREASE_COUNT;
            }
            notifyItemChanged(savedLoadedAmount);
            notifyItemRangeInserted(savedLoadedAmount + 1, getLoadedAmount() - savedLoadedAmount);

            // When exactly 15 rows were hidden, this click reveals the last of them, so the next
            // page is requested if one exists.
            if (lastViewMore == VIEW_MORE_INCREASE_COUNT) {
                if (mCallback != null && hasMore()) {
                    mCallback.onReachListEnd();
                }
            }

            updateMoreItemsCount();
        });
        updateMoreItemsCount();

        return mMoreItemViewHolder;
    }

    private void updateMoreItemsCount() {
        if (mMoreItemViewHolder != null) {
            // A total of 0 from the callback falls back to the local row count. The holder then
            // shows total minus cap, for example 100 - 30 = 70.
            int totalAmount = mCallback.getTotalAmount() == 0 ? getAmount() : mCallback.getTotalAmount();
            mMoreItemViewHolder.setMoreItems((totalAmount - mViewMoreCount));
        }
    }

    @Override
    public boolean isSimpleViewType(int viewType) {
        // Only the view-more type is reported as simple, and onCreateSimpleViewHolder builds that
        // holder.
        return viewType == ViewMoreItemViewHolder.getViewType();
    }

    public interface ListEndlessCallback {
        void onReachListEnd();

        boolean hasMore();

        void onTryAgainClick();

        int getTotalAmount();
    }
}

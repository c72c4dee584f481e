/*
 * Watches an adapter for data changes and reports only insertions to a listener; every other
 * change is passed to the base observer and nothing more. An insertion of more than one item is
 * reported as a single bulk event. A smaller insertion is reported with its position and a flag
 * saying whether the message there has no parent, read from the adapter.
 */
package co.galtefen.alsma.presentation.adapter.chat.helpers;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import co.galtefen.alsma.presentation.adapter.chat.DiscussionBoardAdapter;
import co.galtefen.alsma.presentation.adapter.chat.IAdapterChangesListener;

public class InnerAdapterChangesObserver extends RecyclerView.AdapterDataObserver {
    private final IAdapterChangesListener mListener;
    private final DiscussionBoardAdapter mAdapter;

    public InnerAdapterChangesObserver(DiscussionBoardAdapter adapter, IAdapterChangesListener listener) {
        mListener = listener;
        mAdapter = adapter;
    }

    @Override
    public void onChanged() {
        super.onChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
        super.onItemRangeChanged(positionStart, itemCount, payload);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);

        // Bulk inserts carry no position, so the listener can't tell which item is top-level.
        if (itemCount > 1) {
            mListener.onItemsAdded();
        } else {
            // The flag is true when the message now at that position has no parent; this reads the
            // adapter after the insert, so the item must already be present.
            mListener.onItemAdded(positionStart, !mAdapter.getMessageAt(positionStart).hasParent());
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
    }
}

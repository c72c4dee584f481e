/*
 * Extends the base delegate with the RecyclerView the adapter is attached to. This ties the start
 * and cancellation of loading to attach and detach, and lets the adapter find the view holder
 * shown at a position.
 */
package co.galtefen.alsma.presentation.fragment.list.adapter.data;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class DataAdapterDelegate extends BaseDataAdapterDelegate {
    private final IDataAdapter mAdapter;
    private final DataAdapterDelegateListener mListener;
    @Nullable
    private RecyclerView mRecyclerView;


    /*package*/
    DataAdapterDelegate(IDataAdapter adapter, DataAdapterDelegateListener listener) {
        super(adapter, listener);
        this.mAdapter = adapter;
        this.mListener = listener;
    }

    /*package*/
    void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        onDetached();
        // Detaching cancels all tasks first and only then drops the view reference.
        mRecyclerView = null;
    }

    /*package*/
    void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The view is stored before onAttached, so the load that call starts can already reach it.
        mRecyclerView = recyclerView;
        onAttached();
    }

    /*package*/
    @Nullable
    RecyclerView.ViewHolder getPositionViewHolder(int position) {
        // Only the currently attached child views are scanned, so a position scrolled off screen,
        // or an adapter with no view, yields null.
        if (mRecyclerView != null) {
            for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                View child = mRecyclerView.getChildAt(i);
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(child);
                if (holder != null && holder.getAdapterPosition() == position) {
                    return holder;
                }
            }
        }
        return null;
    }

    @Nullable
    RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}

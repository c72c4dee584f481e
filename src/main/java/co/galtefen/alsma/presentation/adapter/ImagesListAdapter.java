/*
 * Endless image list that watches scrolling while attached. On attach it registers a
 * ReachEndEndlessListListener built from the base class's mCallback, and on detach it unregisters
 * and drops that listener. Its own onReachListEnd does nothing.
 */
package co.galtefen.alsma.presentation.adapter;

import android.support.v7.widget.RecyclerView;

import co.galtefen.alsma.presentation.adapter.base3.ListEndlessAdapter;
import co.galtefen.alsma.presentation.adapter.holder.base.IViewHolderFactory;
import co.galtefen.alsma.presentation.adapter.scroll_listener.ReachEndEndlessListListener;

public class ImagesListAdapter extends ListEndlessAdapter {

    private ReachEndEndlessListListener mScrollListener;

    public ImagesListAdapter(ListEndlessCallback application) {
        super(application);
    }

    public ImagesListAdapter(ListEndlessCallback application, IViewHolderFactory viewHolderFactory) {
        super(application, viewHolderFactory);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Created lazily and reused if attach happens again before a detach.
        if(mScrollListener == null) {
            mScrollListener = new ReachEndEndlessListListener(mCallback);
        }
        recyclerView.addOnScrollListener(mScrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        if(mScrollListener != null) {
            recyclerView.removeOnScrollListener(mScrollListener);
        }

        // Clearing it means the next attach builds a fresh listener.
        mScrollListener = null;
    }

    @Override
    public void onReachListEnd() {
    }

}

/*
 * Triggers loadMore on an ILoadMore callback when scrolling brings the visible window within four
 * items of the end of the list. It adds the first visible position to the attached child count and
 * compares the result with the item count minus four. How the first position is read depends on
 * the layout manager type. Nothing is remembered between events, so every qualifying scroll calls
 * loadMore again.
 */
package co.galtefen.alsma.presentation.adapter.scroll_listener;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import co.galtefen.alsma.presentation.adapter.chat.ILoadMore;
import co.galtefen.alsma.presentation.fragment.mosaic.MosaicLayoutManager;

public class ReachEndListListener extends RecyclerView.OnScrollListener {

    private ILoadMore mCallback;

    public ReachEndListListener(ILoadMore callback) {
        mCallback = callback;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Nothing is loaded for an empty list, unlike ReachTopListListener, which does request in
        // that case.
        if (manager.getItemCount() <= 0) {
            return;
        }
        int viewsAmount = manager.getChildCount();
        // For 12 items the threshold is 8; a first visible position of 3 with 5 children reaches 8
        // and calls loadMore. With 4 or fewer items the threshold is zero or below, so any scroll
        // with a visible row calls it.
        int last = manager.getItemCount() - 4;
        // Also matches GridLayoutManager, a LinearLayoutManager subclass.
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
            if (linearLayoutManager.findFirstVisibleItemPosition() + viewsAmount >= last) {
                mCallback.loadMore();
            }
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) manager;
            int[] firstPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
            // Only the first span is inspected; a null or empty array means no load.
            if (firstPositions != null && firstPositions.length > 0) {
                if (firstPositions[0] + viewsAmount >= last) {
                    mCallback.loadMore();
                }
            }
        } else if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            if (gridLayoutManager.findFirstVisibleItemPosition() + viewsAmount >= last) {
                mCallback.loadMore();
            }
        } else if (manager instanceof MosaicLayoutManager) {
            MosaicLayoutManager mosaicLayoutManager = (MosaicLayoutManager) manager;
            int[] firstPositions = mosaicLayoutManager.findFirstVisibleItemPositions(null);
            if (firstPositions != null && firstPositions.length > 0) {
                if (firstPositions[0] + viewsAmount >= last) {
                    mCallback.loadMore();
                }
            }
        } else {
            throw new IllegalArgumentException(
                    "Wrong Layout Manager Type. Use LinearLayoutManager, StaggeredGridLayoutManager, GridLayoutManager");
        }
    }
}

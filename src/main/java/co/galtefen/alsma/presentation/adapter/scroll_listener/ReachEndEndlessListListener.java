/*
 * Asks its callback to load more items whenever a scroll brings the visible window within a few
 * rows of the end of the list. The first visible position plus the number of attached child views
 * marks roughly the row just past the visible area. That sum is compared with the item count less
 * four. The test runs on every scroll event and keeps no state, so the callback can be invoked
 * many times while the end stays near.
 */
package co.galtefen.alsma.presentation.adapter.scroll_listener;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import co.galtefen.alsma.presentation.adapter.base3.ListEndlessAdapter;
import co.galtefen.alsma.presentation.fragment.mosaic.MosaicLayoutManager;

public class ReachEndEndlessListListener extends RecyclerView.OnScrollListener {

    private ListEndlessAdapter.ListEndlessCallback mCallback;

    public ReachEndEndlessListListener(ListEndlessAdapter.ListEndlessCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // With no items there is no end to approach, so nothing is requested.
        if (manager.getItemCount() <= 0) {
            return;
        }
        // Attached child views stand in for the number of rows on screen.
        int viewsAmount = manager.getChildCount();
        // The threshold sits four items before the end. Example: 30 items gives 26, and a first
        // visible position of 20 with 6 children also gives 26, which meets it and triggers a
        // load.
        int last = manager.getItemCount() - 4;
        // Also matches GridLayoutManager, which extends LinearLayoutManager.
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
            if (linearLayoutManager.findFirstVisibleItemPosition() + viewsAmount >= last) {
                mCallback.onReachListEnd();
            }
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) manager;
            int[] firstPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
            // Only the first span's position is used; a null or empty array skips the check.
            if (firstPositions != null && firstPositions.length > 0) {
                if (firstPositions[0] + viewsAmount >= last) {
                    mCallback.onReachListEnd();
                }
            }
        } else if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            if (gridLayoutManager.findFirstVisibleItemPosition() + viewsAmount >= last) {
                mCallback.onReachListEnd();
            }
        } else if (manager instanceof MosaicLayoutManager) {
            MosaicLayoutManager mosaicLayoutManager = (MosaicLayoutManager) manager;
            int[] firstPositions = mosaicLayoutManager.findFirstVisibleItemPositions(null);
            if (firstPositions != null && firstPositions.length > 0) {
                if (firstPositions[0] + viewsAmount >= last) {
                    mCallback.onReachListEnd();
                }
            }
        }else {
            throw new IllegalArgumentException(
                    "Wrong Layout Manager Type. Use LinearLayoutManager, StaggeredGridLayoutManager, GridLayoutManager");
        }
    }
}

/*
 * Requests more items through ILoadMore when the first visible position is index 4 or lower, and
 * also whenever the layout holds no items. The first position is read according to the layout
 * manager type. Each scroll event is judged on its own, so loadMore can fire repeatedly while the
 * top stays in view.
 */
package co.galtefen.alsma.presentation.adapter.scroll_listener;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import co.galtefen.alsma.presentation.adapter.chat.ILoadMore;
import co.galtefen.alsma.presentation.fragment.mosaic.MosaicLayoutManager;

public class ReachTopListListener extends RecyclerView.OnScrollListener {

    private ILoadMore mCallback;

    public ReachTopListListener(ILoadMore callback) {
        mCallback = callback;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // An empty list triggers a load straight away, so a scroll on an empty list asks for the
        // first data.
        if (manager.getItemCount() == 0) {
            mCallback.loadMore();
            return;
        }
        // Grid is checked before linear because it is a subclass; both report the position through
        // the same method.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // Positions 0 to 4 count as near the top. findFirstVisibleItemPosition returns -1 when
            // nothing is laid out, which also passes this test.
            if (gridLayoutManager.findFirstVisibleItemPosition() <= 4) {
                mCallback.loadMore();
            }
        } else if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
            if (linearLayoutManager.findFirstVisibleItemPosition() <= 4) {
                mCallback.loadMore();
            }
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) manager;
            int[] firstPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
            // Only the first span is inspected; a null or empty array means no load.
            if (firstPositions != null && firstPositions.length > 0 && firstPositions[0] <= 4) {
                mCallback.loadMore();
            }
        } else if (manager instanceof MosaicLayoutManager) {
            MosaicLayoutManager mosaicLayoutManager = (MosaicLayoutManager) manager;
            int[] firstPositions = mosaicLayoutManager.findFirstVisibleItemPositions(null);
            if (firstPositions != null && firstPositions.length > 0 && firstPositions[0] <= 4) {
                mCallback.loadMore();
            }
        }else{
            throw new IllegalArgumentException("Wrong Layout Manager Type. Use LinearLayoutManager, StaggeredGridLayoutManager," +
                    " GridLayoutManager");
        }
    }
}

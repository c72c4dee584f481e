/*
 * Reports after each scroll whether the last adapter item is fully on screen, passing true or
 * false to a listener given at construction. The last completely visible position is read in the
 * way that suits the RecyclerView's layout manager and compared with the final adapter index. The
 * listener hears the result on every scroll event, not only when it changes.
 */
package co.galtefen.alsma.presentation.adapter.scroll_listener;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import co.galtefen.alsma.presentation.fragment.mosaic.MosaicLayoutManager;

public class AutoScrollRulesScrollListener extends RecyclerView.OnScrollListener {

    private final IAutoScrollChangesListener mListener;

    public AutoScrollRulesScrollListener(IAutoScrollChangesListener listener) {
        mListener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // An empty adapter has no last index to compare against, so the listener is not called at
        // all in that case.
        if (adapter.getItemCount() == 0) {
            return;
        }

        int lastCompletelyItemPosition;
        // GridLayoutManager is a LinearLayoutManager subclass, so it is tested first; both read
        // the same inherited method.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            lastCompletelyItemPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
        } else if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
            lastCompletelyItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) manager;
            // The highest value across all spans is used, so the last item counts in whichever span holds it.
            lastCompletelyItemPosition = -1;
            for (int position : staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null)) {
                lastCompletelyItemPosition = Math.max(lastCompletelyItemPosition, position);
            }
        } else if (manager instanceof MosaicLayoutManager) {
            MosaicLayoutManager mosaicLayoutManager = (MosaicLayoutManager) manager;
            // Only the first entry of the returned array is read for this manager.
            lastCompletelyItemPosition = mosaicLayoutManager.findLastCompletelyVisibleItemPositions(null)[0];
        } else {
            throw new IllegalArgumentException(
                    "Wrong Layout Manager Type. Use LinearLayoutManager, StaggeredGridLayoutManager, GridLayoutManager");
        }

        // Example: with 10 items, a last completely visible position of 9 reports true and 8
        // reports false. When no item is fully visible the position is -1, which never matches a
        // valid index, so false is reported.
        mListener.onFullScrollPositionChanges(lastCompletelyItemPosition == adapter.getItemCount() - 1);
    }

    /**
     * Implemented by the owner that reacts to whether the end of the list is fully shown.
     */
    public interface IAutoScrollChangesListener {
        void onFullScrollPositionChanges(boolean isFullScrolled);
    }
}

/*
 * Estimates scrollbar offset, extent and range for a layout manager from its first and last
 * laid-out children. Without a smooth scrollbar, all three are counted in adapter positions. With
 * one, they are in pixels, taking the visible children's total size divided by the number of
 * positions they span as the size of one item. Each method returns 0 when there are no children or
 * items, or when either edge child is null.
 */
package co.galtefen.alsma.presentation.fragment.mosaic;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

@SuppressWarnings("WeakerAccess")
class ScrollbarHelper {

    static int computeScrollOffset(RecyclerView.State state, OrientationHelper orientation,
                                   View startChild, View endChild, RecyclerView.LayoutManager layoutManager,
                                   boolean smoothScrollbarEnabled, boolean reverseLayout) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            // Child order does not matter because min and max are taken. In reverse layout the
            // offset is counted from the end: with 50 items and a last visible position of 44, it
            // is 5.
            int start = Math.min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
            int end = Math.max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
            int minPosition = reverseLayout
                    ? Math.max(0, state.getItemCount() - end - 1)
                    : Math.max(0, start);
            return minPosition;
        }
        // The visible pixel span divided by the number of positions covered gives the average item
        // size; 600 px across positions 10 to 19 gives 60 px.
        final int laidOutArea = Math.abs(orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild));
        final int itemRangeDiff = Math.abs(layoutManager.getPosition(startChild)
                - layoutManager.getPosition(endChild));
        final float avgSizePerRow = (float) laidOutArea / (itemRangeDiff + 1);
        final int position = reverseLayout
                ? Math.max(0, state.getItemCount() - Math.max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild)) - 1)
                : Math.max(0, Math.min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild)));
        // Continuing the example, position 10 times 60 px plus the 20 px the first child sits
        // above the start padding gives an offset of 620.
        return Math.round(position * avgSizePerRow
                + (float) (orientation.getStartAfterPadding() - orientation.getDecoratedStart(startChild)));
    }

    static int computeScrollExtent(RecyclerView.State state, OrientationHelper orientation,
                                   View startChild, View endChild,
                                   RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            // The extent is the count of positions from first to last visible child, inclusive.
            return Math.abs(layoutManager.getPosition(startChild)
                    - layoutManager.getPosition(endChild)) + 1;
        }
        final int extend = orientation.getDecoratedEnd(endChild)
                - orientation.getDecoratedStart(startChild);
        // The pixel extent never exceeds the space available inside the padding.
        return Math.min(orientation.getTotalSpace(), extend);
    }

    static int computeScrollRange(RecyclerView.State state, OrientationHelper orientation,
                                  View startChild, View endChild, RecyclerView.LayoutManager layoutManager,
                                  boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            return state.getItemCount();
        }
        // smooth scrollbar enabled. try to estimate virtual position
        final int laidOutArea = orientation.getDecoratedEnd(endChild)
                - orientation.getDecoratedStart(startChild);
        final int laidOutRange = Math.abs(layoutManager.getPosition(startChild)
                - layoutManager.getPosition(endChild)) + 1;
        // The range extrapolates the average item size to all items, using float division first:
        // 600 px over 10 positions with 100 items gives 6000.
        return (int) ((float) laidOutArea / laidOutRange * state.getItemCount());
    }

}

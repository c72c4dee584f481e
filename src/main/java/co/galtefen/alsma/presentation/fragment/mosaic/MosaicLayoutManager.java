package co.galtefen.alsma.presentation.fragment.mosaic;

import android.graphics.Rect;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical grid of equal cells where an item may cover several columns and rows. Each item takes
 * the first free place, scanning rows from the top and columns from the start, unless its span
 * fixes a place. An item with a row count below 0 takes its own height: it starts below all
 * cells so far, and the items after it start a new grid below it.
 */
public class MosaicLayoutManager extends RecyclerView.LayoutManager {

    private final int mColumns;
    /**
     * Cell height as a share of the cell width.
     */
    private final float mCellAspectRatio;
    /**
     * Used only for the scrollbar values.
     */
    private final OrientationHelper mOrientationHelper;
    private SpanSizeLookup mSpanSizeLookup;
    /**
     * Null before attach and after detach. The span lookup is given it as it is.
     */
    private RecyclerView mRecyclerView;

    /**
     * Item bounds in content coordinates, by adapter position: no padding and no scroll.
     */
    private final List<Rect> mItemRects = new ArrayList<>();
    /**
     * Bottom of the last grid or own-height item, in content coordinates.
     */
    private int mContentHeight;
    /**
     * Pixels scrolled from the content top, kept between 0 and getMaxScroll().
     */
    private int mScrollOffset;
    private final Rect mDecorInsets = new Rect();

    /**
     * Only the vertical orientation (1) is supported.
     */
    public MosaicLayoutManager(int columns, int orientation, float cellAspectRatio) {
        // With no columns the grid still gets one, so every size stays defined.
        mColumns = Math.max(1, columns);
        mCellAspectRatio = cellAspectRatio;
        mOrientationHelper = OrientationHelper.createVerticalHelper(this);
    }

    /**
     * A new lookup can move every item, so the whole layout is computed again.
     */
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        mRecyclerView = null;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        // With an exact height the default measure is enough. The places are computed later in
        // onLayoutChildren.
        if (heightMode == View.MeasureSpec.EXACTLY) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        // Without a fixed height the list is as tall as its content, within the given limit.
        final int width = View.MeasureSpec.getSize(widthSpec);
        // The places are computed here too, since the height depends on all content.
        // onLayoutChildren computes them again for the final width.
        computeLayout(recycler, state.getItemCount(), width - getPaddingLeft() - getPaddingRight());
        int height = mContentHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == View.MeasureSpec.AT_MOST) {
            // AT_MOST caps the content height. UNSPECIFIED keeps all of it.
            height = Math.min(height, View.MeasureSpec.getSize(heightSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An empty adapter also resets the scroll, so the next content starts at the top.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mItemRects.clear();
            mContentHeight = 0;
            mScrollOffset = 0;
            return;
        }
        // All children go to scrap, and fill() adds back only those in sight. getViewForPosition
        // reuses the scrapped views.
        detachAndScrapAttachedViews(recycler);
        computeLayout(recycler, state.getItemCount(), getWidth() - getPaddingLeft() - getPaddingRight());
        // The content may have shrunk below the old offset. For example, content 2000 with a
        // viewport 800 high allows at most 1200.
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, getMaxScroll()));
        fill(recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        // For example, offset 1100, dy 300 and max 1200 give a target of 1200 and 100 consumed.
        // Returning less than dy tells the RecyclerView the edge is reached.
        final int target = Math.max(0, Math.min(mScrollOffset + dy, getMaxScroll()));
        final int consumed = target - mScrollOffset;
        mScrollOffset = target;
        // Children are moved before fill(), so those kept stay in place and fill() only drops and
        // adds by position.
        offsetChildrenVertical(-consumed);
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position >= 0 && position < mItemRects.size()) {
            // Puts the item's top at the viewport top. onLayoutChildren then clamps it to the
            // scroll range. Positions out of range are ignored.
            mScrollOffset = mItemRects.get(position).top;
            requestLayout();
        }
    }

    /**
     * The first of the positions shown, or -1 when nothing is shown.
     */
    public int[] findFirstVisibleItemPositions(int[] into) {
        int first = RecyclerView.NO_POSITION;
        // Children are not attached in position order, so all are scanned for the lowest.
        for (int i = 0; i < getChildCount(); i++) {
            final int position = getPosition(getChildAt(i));
            if (first == RecyclerView.NO_POSITION || position < first) {
                first = position;
            }
        }
        return new int[]{first};
    }

    /**
     * The last of the positions shown whole, or -1 when none is.
     */
    public int[] findLastCompletelyVisibleItemPositions(int[] into) {
        final int top = getPaddingTop();
        final int bottom = getHeight() - getPaddingBottom();
        int last = RecyclerView.NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // Decorated bounds, decorations included, are compared with the padded viewport.
            if (getDecoratedTop(child) >= top && getDecoratedBottom(child) <= bottom) {
                last = Math.max(last, getPosition(child));
            }
        }
        return new int[]{last};
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        // Scrollbar values use the children with the lowest and highest positions, not the first
        // and last attached.
        return ScrollbarHelper.computeScrollOffset(state, mOrientationHelper, findEdgeChild(true), findEdgeChild(false),
                this, true, false);
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return ScrollbarHelper.computeScrollExtent(state, mOrientationHelper, findEdgeChild(true), findEdgeChild(false),
                this, true);
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return ScrollbarHelper.computeScrollRange(state, mOrientationHelper, findEdgeChild(true), findEdgeChild(false),
                this, true);
    }

    /**
     * The shown child with the lowest (first) or highest position.
     */
    private View findEdgeChild(boolean first) {
        View edge = null;
        // edgePosition is read only once edge is set, so its start value does not matter.
        int edgePosition = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final int position = getPosition(child);
            if (edge == null || (first ? position < edgePosition : position > edgePosition)) {
                edge = child;
                edgePosition = position;
            }
        }
        return edge;
    }

    private int getMaxScroll() {
        final int visible = getHeight() - getPaddingTop() - getPaddingBottom();
        // For example, content 2000 with a viewport 800 high gives 1200. Content shorter than the
        // viewport gives 0.
        return Math.max(0, mContentHeight - visible);
    }

    /**
     * Places every item; items of their own height are measured here.
     */
    private void computeLayout(RecyclerView.Recycler recycler, int itemCount, int width) {
        mItemRects.clear();
        // Cells may be fractional: width 1000 over 3 columns gives 333.33. Each edge is rounded
        // from its own column index, so neighbours share an edge with no gap (column 0 ends and
        // column 1 starts at 333).
        final float cellWidth = Math.max(0, width) / (float) mColumns;
        // For example, a cell width of 333.33 and a ratio of 1.5 give cells 500 high.
        final int cellHeight = Math.round(cellWidth * mCellAspectRatio);
        // One boolean row per grid row, true where a cell is taken. Rows are added only by
        // occupy().
        final List<boolean[]> grid = new ArrayList<>();
        int gridTop = 0;

        for (int position = 0; position < itemCount; position++) {
            SpanSize span = mSpanSizeLookup == null ? null : mSpanSizeLookup.getSpanSize(position, mRecyclerView);
            if (span == null) {
                span = new SpanSize(1, 1);
            }
            // The column span is kept within 1 and mColumns, so a too-wide item fills the row.
            final int columns = Math.max(1, Math.min(span.mColumns, mColumns));

            if (span.mRows < 0) {
                // The grid so far is closed, with its partly empty rows kept above. For example, 3
                // rows of 500 move the top down by 1500. The own-height item starts there, and a
                // fresh grid begins under it.
                gridTop += grid.size() * cellHeight;
                grid.clear();
                // Own-height items always start at column 0.
                final int right = Math.round(columns * cellWidth);
                final int height = measureOwnHeight(recycler, position, right);
                mItemRects.add(new Rect(0, gridTop, right, gridTop + height));
                gridTop += height;
                continue;
            }

            // A row count of 0 counts as one row.
            final int rows = Math.max(1, span.mRows);
            // A fixed column is pulled left so the block still fits. For example, column 5 with a
            // span of 2 in 4 columns becomes 2.
            final int fixedColumn = span.mExactColumn < 0 ? -1 : Math.min(span.mExactColumn, mColumns - columns);
            // A fixed row is only where the search starts. The item moves down until it fits.
            int row = Math.max(0, span.mExactRow);
            int column;
            // This loop always ends, since rows past the grid's end count as free.
            while (true) {
                column = findFreeColumn(grid, row, rows, columns, fixedColumn);
                if (column >= 0) break;
                row++;
            }
            occupy(grid, row, rows, column, columns);
            // Rows count from gridTop, the top of the current grid.
            mItemRects.add(new Rect(Math.round(column * cellWidth), gridTop + row * cellHeight,
                    Math.round((column + columns) * cellWidth), gridTop + (row + rows) * cellHeight));
        }
        // Trailing grid rows count toward the height. An own-height item at the end adds nothing
        // more.
        mContentHeight = gridTop + grid.size() * cellHeight;
    }

    /**
     * The first column from which the block fits at the row, or -1.
     */
    private int findFreeColumn(List<boolean[]> grid, int row, int rows, int columns, int fixedColumn) {
        final int from = fixedColumn < 0 ? 0 : fixedColumn;
        final int to = fixedColumn < 0 ? mColumns - columns : fixedColumn;
        for (int column = from; column <= to; column++) {
            if (isFree(grid, row, rows, column, columns)) {
                return column;
            }
        }
        return -1;
    }

    private boolean isFree(List<boolean[]> grid, int row, int rows, int column, int columns) {
        // Rows not yet in the grid count as free, which ends the search in computeLayout.
        for (int r = row; r < row + rows && r < grid.size(); r++) {
            final boolean[] cells = grid.get(r);
            for (int c = column; c < column + columns; c++) {
                if (cells[c]) return false;
            }
        }
        return true;
    }

    private void occupy(List<boolean[]> grid, int row, int rows, int column, int columns) {
        // Rows skipped by a fixed row are added empty, and they still count toward the content
        // height.
        while (grid.size() < row + rows) {
            grid.add(new boolean[mColumns]);
        }
        for (int r = row; r < row + rows; r++) {
            for (int c = column; c < column + columns; c++) {
                grid.get(r)[c] = true;
            }
        }
    }

    private int measureOwnHeight(RecyclerView.Recycler recycler, int position, int width) {
        // The view is added only to be measured and is recycled at once. fill() adds it again when
        // it comes into sight.
        final View view = recycler.getViewForPosition(position);
        addView(view);
        measure(view, width, -1);
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Margins are added because the slot rect must include them for
        // layoutDecoratedWithMargins.
        final int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
        removeAndRecycleView(view, recycler);
        return height;
    }

    /**
     * Measures a child to fill the given width and height, decorations and margins included. A
     * height below 0 lets the child take its own height.
     */
    private void measure(View view, int width, int height) {
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        calculateItemDecorationsForChild(view, mDecorInsets);
        // Decoration insets and margins are taken out of the slot, so the decorated view with its
        // margins fills it exactly.
        final int horizontal = mDecorInsets.left + mDecorInsets.right + lp.leftMargin + lp.rightMargin;
        final int vertical = mDecorInsets.top + mDecorInsets.bottom + lp.topMargin + lp.bottomMargin;
        // For an own height, an UNSPECIFIED parent spec lets the child's layout height decide.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(Math.max(0, width - horizontal), View.MeasureSpec.EXACTLY),
                height < 0
                        ? getChildMeasureSpec(0, View.MeasureSpec.UNSPECIFIED, vertical, lp.height, true)
                        : View.MeasureSpec.makeMeasureSpec(Math.max(0, height - vertical), View.MeasureSpec.EXACTLY));
    }

    /**
     * Removes the children scrolled out of sight and adds the items that came into sight.
     */
    private void fill(RecyclerView.Recycler recycler) {
        final int visibleTop = mScrollOffset;
        final int visibleBottom = mScrollOffset + getHeight() - getPaddingTop() - getPaddingBottom();
        // Marks positions that already have a view, so none is added twice.
        final boolean[] attached = new boolean[mItemRects.size()];

        // The loop runs backwards, since removing a child shifts the indexes of the later ones.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            final int position = getPosition(child);
            // Children whose position no longer has a rect, after the item count shrank, are
            // dropped too.
            if (position < 0 || position >= mItemRects.size() || !isVisible(mItemRects.get(position), visibleTop, visibleBottom)) {
                removeAndRecycleView(child, recycler);
            } else {
                attached[position] = true;
            }
        }

        // Every rect is checked, since a later position may fill a hole higher up.
        for (int position = 0; position < mItemRects.size(); position++) {
            final Rect rect = mItemRects.get(position);
            if (attached[position] || !isVisible(rect, visibleTop, visibleBottom)) {
                continue;
            }
            final View view = recycler.getViewForPosition(position);
            addView(view);
            measure(view, rect.width(), rect.height());
            final int left = getPaddingLeft() + rect.left;
            // Content to screen coordinates: add the padding and subtract the scroll.
            final int top = getPaddingTop() + rect.top - mScrollOffset;
            layoutDecoratedWithMargins(view, left, top, left + rect.width(), top + rect.height());
        }
    }

    private static boolean isVisible(Rect rect, int visibleTop, int visibleBottom) {
        // A rect that only touches the viewport edge does not count as visible.
        return rect.bottom > visibleTop && rect.top < visibleBottom;
    }

    /**
     * Tells the columns and rows an item covers; null means one cell.
     */
    public interface SpanSizeLookup {
        /**
         * recyclerView is null when the layout manager is not attached.
         */
        SpanSize getSpanSize(int position, RecyclerView recyclerView);
    }

    /**
     * Columns and rows an item covers; rows below 0 mean the item's own height across the given
     * columns.
     */
    public static class SpanSize {
        private final int mColumns;
        private final int mRows;
        /**
         * Any value below 0 leaves the row or column free, just as -1 does.
         */
        private int mExactRow = -1;
        private int mExactColumn = -1;

        public SpanSize(int columns, int rows) {
            mColumns = columns;
            mRows = rows;
        }

        /**
         * Fixes the zero-based row and column of the item's first cell; -1 leaves either free.
         */
        public void setExactlyPosition(int row, int column) {
            mExactRow = row;
            mExactColumn = column;
        }
    }
}

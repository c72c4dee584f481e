/*
 * Drives paged loading for a RecyclerView. On each vertical scroll it compares the first visible
 * position against the item count and calls onLoadMore with the next page number. It then waits
 * until the item count grows before it will ask again. In reverse mode it triggers near the top of
 * the list instead of the bottom.
 */
package co.galtefen.alsma.presentation.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import stickyheaders.StickyHeaderLayoutManager;

public class ListOnScrollListener extends RecyclerView.OnScrollListener {
	public static String TAG = "ListOnScrollListener";
	int mFirstVisibleItem;
	int mVisibleItemCount;
	int mTotalItemCount;
	private int mPreviousTotal = 0;
	/**
	 * Starts true with mPreviousTotal at 0, so the first scroll over a non-empty list only marks
	 * loading as finished.
	 */
	private boolean mLoading = true;
	private int mVisibleThreshold;
	/**
	 * Page 1 is taken as already loaded, so the first callback receives 2.
	 */
	private int mCurrentPage = 1;
	private RecyclerView.LayoutManager mLayoutManager;
	private OnLoadMoreListener mOnLoadMoreListener;
	private boolean mReverse;

	public ListOnScrollListener (RecyclerView.LayoutManager layoutManager, int listVisibleThreshold, boolean reverse, OnLoadMoreListener onLoadMoreListener) {
		mLayoutManager = layoutManager;
		mVisibleThreshold = listVisibleThreshold;
		mOnLoadMoreListener = onLoadMoreListener;
		mReverse = reverse;
	}

	@Override
	public void onScrolled (RecyclerView recyclerView, int dx, int dy) {
		// Horizontal-only scrolls and the zero-delta callbacks after layout are ignored.
		if (dy == 0)
			return;

		mVisibleItemCount = recyclerView.getChildCount();
		mTotalItemCount = mLayoutManager.getItemCount();

		mFirstVisibleItem = getFirstVisibleItem();

		// New items arrived since the last request, so loading has finished
		if (mLoading && (mTotalItemCount > mPreviousTotal)) {
			mLoading = false;
			mPreviousTotal = mTotalItemCount;
		}

		// Forward example: 40 items, 10 visible, first visible 27 and threshold 5 give 30 <= 32,
		// so page 2 is requested. In reverse, the check passes once the first visible position is
		// at or below the threshold.
		if (!mLoading && (
			!mReverse && (mTotalItemCount - mVisibleItemCount) <= (mFirstVisibleItem + mVisibleThreshold) ||
			mReverse && mFirstVisibleItem <= mVisibleThreshold
		)) {
			//End has been reached
			mCurrentPage++;
			mOnLoadMoreListener.onLoadMore(mCurrentPage);

			mLoading = true;
		}
	}

	private int getFirstVisibleItem() {
		// The manager is matched by exact simple class name, so a subclass with another name falls
		// through and returns 0.
		String name = mLayoutManager.getClass().getSimpleName();

		if (LinearLayoutManager.class.getSimpleName().equals(name)) {
			return ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
		} else if (GridLayoutManager.class.getSimpleName().equals(name)) {
			return ((GridLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
		} else if (StaggeredGridLayoutManager.class.getSimpleName().equals(name)) {
			int[] firstVisibleItemPosition = ((StaggeredGridLayoutManager) mLayoutManager).findFirstVisibleItemPositions(null);
			return firstVisibleItemPosition != null && firstVisibleItemPosition.length > 0 ? firstVisibleItemPosition[0] : 0;
		} else if (StickyHeaderLayoutManager.class.getSimpleName().equals(name)) {
			return ((StickyHeaderLayoutManager) mLayoutManager).getFirstVisiblePosition();
		}

		return 0;
	}

	/**
	 * Sets the page and the known total back to start; the loading flag keeps its current value.
	 */
	public void resetLoadedPage () {
		mPreviousTotal = 0;
		mCurrentPage = 1;
	}

	public interface OnLoadMoreListener {
		void onLoadMore(int currentPage);
	}
}

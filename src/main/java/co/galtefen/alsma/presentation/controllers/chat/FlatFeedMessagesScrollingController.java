/*
 * Keeps a flat feed RecyclerView pinned to its newest item: each adapter addition, single or bulk,
 * posts a smooth scroll to the last position. The constructor registers an
 * AutoScrollRulesScrollListener that reports through onFullScrollPositionChanges, where the value
 * is stored and logged. Scrolling happens whatever value it reports. clearListeners detaches the
 * listener.
 */
package co.galtefen.alsma.presentation.controllers.chat;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import co.galtefen.alsma.presentation.adapter.chat.IAdapterChangesListener;
import co.galtefen.alsma.presentation.adapter.scroll_listener.AutoScrollRulesScrollListener;

import timber.log.Timber;

public class FlatFeedMessagesScrollingController implements IAdapterChangesListener, AutoScrollRulesScrollListener.IAutoScrollChangesListener{

    private AutoScrollRulesScrollListener mAutoScrollListener;
    private final RecyclerView mRecyclerView;
    private boolean mIsInFullScroll = true;

    public FlatFeedMessagesScrollingController(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mAutoScrollListener = new AutoScrollRulesScrollListener(this);
        mRecyclerView.addOnScrollListener(mAutoScrollListener);
    }

    @Override
    public void onItemsAdded() {
        scrollToLast();
    }

    @Override
    public void onItemAdded(int position, boolean atEnd) {
        // Position and atEnd are not consulted, so an insertion anywhere moves the view to the
        // last item.
        scrollToLast();
    }

    @Override
    public void onFullScrollPositionChanges(boolean isInFullScroll) {
        mIsInFullScroll = isInFullScroll;
        Timber.i("full scroll position: %s", mIsInFullScroll);
    }

    private void scrollToLast(){
        // The item count is read inside the posted runnable, after the current callback has
        // returned.
        mRecyclerView.post(() -> {
            if (mRecyclerView != null) {
                mRecyclerView.smoothScrollToPosition(mRecyclerView.getAdapter().getItemCount() - 1);
            }
        });
    }

    public void clearListeners(){
        mRecyclerView.removeOnScrollListener(mAutoScrollListener);
        mAutoScrollListener = null;
    }
}

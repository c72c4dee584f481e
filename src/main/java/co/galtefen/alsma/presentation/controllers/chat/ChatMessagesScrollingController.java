/*
 * Keeps a chat RecyclerView scrolled to its newest item as the adapter reports additions. The
 * constructor registers an AutoScrollRulesScrollListener whose callback,
 * onFullScrollPositionChanges, sets the flag that both add callbacks read. clearListeners detaches
 * that listener, and the flag keeps its last reported value.
 */
package co.galtefen.alsma.presentation.controllers.chat;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import co.galtefen.alsma.presentation.adapter.chat.IAdapterChangesListener;
import co.galtefen.alsma.presentation.adapter.scroll_listener.AutoScrollRulesScrollListener;

import timber.log.Timber;

public class ChatMessagesScrollingController implements IAdapterChangesListener, AutoScrollRulesScrollListener.IAutoScrollChangesListener{

    private AutoScrollRulesScrollListener mAutoScrollListener;
    private final RecyclerView mRecyclerView;
    /**
     * Starts true, so every addition scrolls to the bottom until the scroll listener first reports
     * otherwise.
     */
    private boolean mIsInFullScroll = true;

    public ChatMessagesScrollingController(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mAutoScrollListener = new AutoScrollRulesScrollListener(this);
        mRecyclerView.addOnScrollListener(mAutoScrollListener);
    }

    @Override
    public void onItemsAdded() {
        if(mIsInFullScroll){
            scrollToLast();
        }
    }

    @Override
    public void onItemAdded(int position, boolean atEnd) {
        if(mIsInFullScroll){
            scrollToLast();
        }else if(atEnd && position >= mRecyclerView.getAdapter().getItemCount() - 1){ //added in the end
            scrollToLast();
        }
    }

    @Override
    public void onFullScrollPositionChanges(boolean isInFullScroll) {
        mIsInFullScroll = isInFullScroll;
        Timber.i("full scroll position: %s", mIsInFullScroll);
    }

    private void scrollToLast(){
        // Posting defers the scroll until the current callback returns, so the item count is read
        // when the runnable runs.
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

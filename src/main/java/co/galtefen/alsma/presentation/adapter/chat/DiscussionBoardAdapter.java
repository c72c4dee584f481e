/*
 * Abstract base for chat message adapters. Subclasses own the message list and implement the add,
 * update, remove and lookup operations, while this class manages at most one data observer that
 * wraps an external change listener. The adapter also implements the message view holder's action
 * listener interface, so holders report user actions back to it, and it exposes loadMore through
 * ILoadMore.
 */
package co.galtefen.alsma.presentation.adapter.chat;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import co.galtefen.alsma.data.models.chat.AlsmChatAttachment;
import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.presentation.adapter.chat.helpers.InnerAdapterChangesObserver;
import co.galtefen.alsma.presentation.adapter.chat.structured.view_holders.DiscussionBoardMessageViewHolder;

import java.util.List;

public abstract class DiscussionBoardAdapter
        extends RecyclerView.Adapter<DiscussionBoardMessageViewHolder>
        implements
        DiscussionBoardMessageViewHolder.IMessageActionListener,
        ILoadMore {

    private InnerAdapterChangesObserver mAdapterChangesListener;

    public abstract void updateMessage(final AlsmChatMessage alsmChatMessage, final boolean notify);

    public abstract void removeMessage(final AlsmChatMessage alsmChatMessage);

    /**
     * Passing null unregisters and drops the current observer, and does nothing if none is set.
     * Passing a listener first unregisters any old observer and then registers a new wrapper
     * around this adapter, so RecyclerView never holds two of them.
     */
    public void setAdapterChangesListener(@Nullable IAdapterChangesListener adapterChangesListener) {
        if (adapterChangesListener == null && mAdapterChangesListener != null) {
            unregisterAdapterDataObserver(mAdapterChangesListener);

            mAdapterChangesListener = null;
        } else if (adapterChangesListener != null) {
            if(mAdapterChangesListener != null){
                unregisterAdapterDataObserver(mAdapterChangesListener);
            }

            mAdapterChangesListener = new InnerAdapterChangesObserver(this, adapterChangesListener);
            registerAdapterDataObserver(mAdapterChangesListener);
        }
    }

    public abstract AlsmChatMessage getMessageAt(int position);

    public abstract boolean isFooterPosition(int position);

    public abstract void add(final AlsmChatMessage message);

    public abstract void invalidateMessages(List<AlsmChatMessage> messages);

    public abstract List<AlsmChatMessage> getMessages();

    public abstract void updateItems(final List<AlsmChatMessage> messages);

    public abstract void addAll(final List<AlsmChatMessage> messages);

    /**
     * Events raised for a message: reply, attachment tap, pop-up, and opening a user's profile by
     * its id.
     */
    public interface IMessagesEvents {
        void onReplyForMessage(final AlsmChatMessage message);

        void onAttachmentClick(final AlsmChatAttachment attachment);

        void onMessagePopUp(final AlsmChatMessage message);

        void showUserProfile(final String userId);
    }
}

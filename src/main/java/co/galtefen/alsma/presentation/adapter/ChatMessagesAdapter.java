/*
 * Shows chat messages in date order, followed by one footer row that wraps a view supplied by the
 * caller, and provides sticky group headers through the sticky-headers library. Each mutation
 * resorts mItemList before the RecyclerView is notified. List indexes equal adapter positions for
 * messages, and the footer sits at position mItemList.size(). Rows are typed as own or other
 * users' messages by asking AlsmSDK whether the author is the current account. The RecyclerView
 * reference kept between attach and detach is used only for scrolling to the end.
 */
package co.galtefen.alsma.presentation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.presentation.view.Item.BasicItemView;
import co.galtefen.alsma.presentation.view.Item.GroupHeaderItemView;
import co.galtefen.alsma.presentation.view.Item.ItemViewType;
import co.galtefen.alsma.presentation.view.Item.OwnMessageView;
import co.galtefen.alsma.presentation.view.Item.UserMessageView;

import com.annimon.stream.Stream;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChatMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        BasicItemView mItemView;
        public ItemViewHolder(BasicItemView itemView) {
            super(itemView);
            mItemView = itemView;
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        View mView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }
    }

    private List<AlsmChatMessage> mItemList;
    /**
     * Caller-supplied view that every footer holder wraps; it is never inflated here.
     */
    private View mFooterView;
    private final EventsListener mEventsListener;

    /**
     * Set in onAttachedToRecyclerView and cleared on detach; scrollToLast needs it to be non-null.
     */
    private RecyclerView mRecyclerView;


    public ChatMessagesAdapter(View footerView, EventsListener eventsListener) {
        this.mEventsListener = eventsListener;
        this.mItemList = new ArrayList<>();
        this.mFooterView = footerView;
    }

    public void addItem(AlsmChatMessage item) {
        mItemList.add(item);
        updateSections();
        notifyItemInserted(mItemList.size() - 1);
    }

    public void addItems(List<AlsmChatMessage> items) {
        int start = mItemList.size();
        mItemList.addAll(items);
        updateSections();
        notifyItemRangeInserted(0, items.size());
    }

    public void updateItems(List<AlsmChatMessage> items) {
        mItemList.clear();
        mItemList.addAll(items);
        updateSections();
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = null;
    }

    public List<AlsmChatMessage> getItemList() {
        return mItemList;
    }

    /**
     * Headers need no separate structure; they are computed on demand from each message's group
     * title.
     */
    private void updateSections() {
        sortByDate();
    }

    // Messages with a creation date come first, then the ones with only a device timestamp
    private void sortByDate(){

        // Sorted ascending by creation time in milliseconds.
        List<AlsmChatMessage> dateList =
                Stream.of(mItemList).filter(message -> message.getConvertedDateCreation() != null)
                .sorted((o1, o2) -> ChatMessagesAdapter.compare(o1.getConvertedDateCreationInMillis(), o2.getConvertedDateCreationInMillis()))
                    .collect(ArrayList::new, List::add);

        // Messages with neither a creation date nor a device timestamp match neither filter, so
        // they are left out when the list is rebuilt below.
        List<AlsmChatMessage> idsList =
                Stream.of(mItemList).filter(message -> message.getConvertedDateCreation() == null && message.getDeviceTimestamp() != null)
                        .sorted((o1, o2) -> ChatMessagesAdapter.compare(o1.getDeviceTimestamp(), o2.getDeviceTimestamp()))
                        .collect(ArrayList::new, List::add);

        // The same list object is cleared and refilled, so a reference returned by getItemList
        // sees the new order.
        mItemList.clear();
        mItemList.addAll(dateList);
        mItemList.addAll(idsList);
    }

    /**
     * Orders two longs ascending without subtraction, so it cannot overflow. For example,
     * compare(5, 9) gives -1 and compare(9, 9) gives 0.
     */
    public static int compare(long x, long y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder result = null;
        ItemViewType type = ItemViewType.getTypeByIndex(viewType);
        switch (type) {
            case USER_MESSAGE_ITEM:
                result = new ItemViewHolder(new UserMessageView(parent.getContext(), mEventsListener));
                break;
            case OWN_MESSAGE_ITEM:
                result = new ItemViewHolder(new OwnMessageView(parent.getContext(), mEventsListener));
                break;
            case FOOTER_ITEM:
                result = new FooterViewHolder(mFooterView);
                break;
        }
        return result;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ItemViewType type = ItemViewType.getTypeByIndex(getItemViewType(position));
        // The footer needs no binding; its content belongs to the caller's view.
        if (!isFooterPosition(position)) {

            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            int listPosition = getListPosition(position);

            switch (type) {

                case OWN_MESSAGE_ITEM:
                case USER_MESSAGE_ITEM:
                    AlsmChatMessage message = mItemList.get(listPosition);
                    viewHolder.mItemView.bind(message);
                    // The list index is stored as the view's id, and it equals the adapter
                    // position here.
                    viewHolder.mItemView.setItemId(listPosition);
                    break;
                case FOOTER_ITEM:
                    break;
            }
        }
    }

    public void invalidateMessages(List<AlsmChatMessage> changedItems) {

        for (AlsmChatMessage message : changedItems) {
            int messagePosition = mItemList.indexOf(message);
            if (messagePosition >= 0)
                notifyItemChanged(messagePosition, Boolean.TRUE);
        }

    }

    @Override
    public long getHeaderId(int position) {

        // Returns -1 for the footer and for messages with no group title. Adjacent messages with
        // the same title get the same id and so share one sticky header.
        long result = -1;
        if (!isFooterPosition(position)) {
            String str = mItemList.get(position).getGroupTitle();
            if (str != null && !str.isEmpty())
                result = Math.abs(str.hashCode());
        }
        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
         return new ItemViewHolder(new GroupHeaderItemView(parent.getContext()));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The footer position has no message, so its header gets no content.
        if (!isFooterPosition(position)) {
            ((ItemViewHolder) holder).mItemView.bind(mItemList
                    .get(position)
                    .getGroupTitle());
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, which is present even when there are no messages.
        return mItemList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        if (isFooterPosition(position))
            return ItemViewType.FOOTER_ITEM.ordinal();

        ItemViewType itemViewType;
        int listPosition = getListPosition(position);
        AlsmChatMessage message = mItemList.get(listPosition);
        // Own messages get OWN_MESSAGE_ITEM and all others USER_MESSAGE_ITEM; the check is
        // repeated every time a row's type is requested.
        if (AlsmSDK.getInstance().isMyAccount(message.getAuthor()))
            itemViewType = ItemViewType.OWN_MESSAGE_ITEM;
        else
            itemViewType = ItemViewType.USER_MESSAGE_ITEM;

        return itemViewType.ordinal();
    }

    public boolean isFooterPosition(int position) {
        return position == mItemList.size();
    }

    /**
     * Identity mapping: nothing precedes the messages, so adapter and list positions coincide.
     */
    public int getListPosition(int adapterPosition) {
        return adapterPosition;
    }
    /**
     * Targets position mItemList.size(), the footer; for example, with 10 messages it scrolls to
     * position 10. Call it only while attached.
     */
    public void scrollToLast(boolean smooth) {

        if(smooth) {
            mRecyclerView.getLayoutManager().smoothScrollToPosition(mRecyclerView, null, mItemList .size());
        } else {
            mRecyclerView.getLayoutManager().scrollToPosition(mItemList.size());
        }
    }

    public void updateMessage(AlsmChatMessage message) {

        // The lookup uses equals; a message that is not in the list is ignored.
        int index = mItemList.indexOf(message);
        if (index >= 0)
            notifyItemChanged(index);
    }

    public void removeMessage(AlsmChatMessage message) {
        removeMessage(message.getId());
    }

    /**
     * Nothing is removed. Every message with a matching id is flagged as deleted and redrawn, so
     * positions and the item count stay the same.
     */
    public void removeMessage(long messageId) {
        if (mItemList == null)
            return;
        for (int i = 0; i < mItemList.size(); i++) {
            AlsmChatMessage message = mItemList.get(i);
                if (message.getId() == messageId) {
                    message.setDeleted(true);
                    notifyItemChanged(i);
                }
            }
    }

    /**
     * Callbacks from message rows back to the adapter's owner.
     */
    public interface EventsListener {

        void onUserDetailsClick(AlsmUser user);

        boolean onMessageLongClick(TextView anchor, AlsmChatMessage message);

        void onMessageClick(AlsmChatMessage message);
    }

}

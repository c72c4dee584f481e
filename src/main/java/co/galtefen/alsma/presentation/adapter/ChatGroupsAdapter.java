/*
 * Shows chat groups in a RecyclerView, optionally preceded by one header row built from a list of
 * new contacts and an unread invite count. The header exists exactly while mNewContactList is
 * non-empty, and then every adapter position is one more than the matching index in mList.
 * getItem, getItemCount and the notify calls all apply this offset. setNewContactList switches the
 * header on or off and refreshes everything, because the shift moves every row. View types are
 * ItemViewType ordinals, which are turned back into enum values when holders are created.
 */
package co.galtefen.alsma.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.presentation.view.Item.BasicItemView;
import co.galtefen.alsma.presentation.view.Item.ChatGroupItemTypesFactory;
import co.galtefen.alsma.presentation.view.Item.ItemActionListener;
import co.galtefen.alsma.presentation.view.Item.ItemViewType;
import co.galtefen.alsma.presentation.view.Item.NotAuthHeaderItemView;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected ItemActionListener mItemActionListener;
    public class ViewHolder extends RecyclerView.ViewHolder {

        public BasicItemView view;

        ViewHolder(BasicItemView itemView) {
            super(itemView);
            view = itemView;
        }
    }

    protected Context mContext;
    /**
     * Group rows, indexed without the header slot; callers of addItem and removeItem(int) pass
     * indexes into this list.
     */
    protected ArrayList<AlsmChatGroup> mList = new ArrayList<>();
    /**
     * Contacts for the header row; emptying this list removes the header.
     */
    protected ArrayList<AlsmChatGroup> mNewContactList = new ArrayList<>();

    protected int mUnreadInvitesCount;

    public ChatGroupsAdapter(Context context, ItemActionListener itemActionListener) {
        this.mContext = context;
        this.mItemActionListener = itemActionListener;
    }

    public void setNewContactList(List<AlsmChatGroup> newContactList, int unreadInvitesCount) {
        mNewContactList.clear();
        mNewContactList.addAll(newContactList);
        mUnreadInvitesCount = unreadInvitesCount;
        notifyDataSetChanged();
    }

    public void updateItems(List<AlsmChatGroup> items) {
        mList.clear();
        mList.addAll(items);
        notifyDataSetChanged();
    }

    public void addItems(List<AlsmChatGroup> items) {
        int offset = getItemCount();
        mList.addAll(items);
        // The offset is the adapter item count before the append, so it already includes the
        // header slot when the header is present.
        notifyItemRangeInserted(offset, items.size());

    }

    public void addItemsToFirst(List<AlsmChatGroup> items) {
        mList.addAll(0, items);
        // Every added item is reported, starting after the header slot when it is present.
        notifyItemRangeInserted(isNewContactHeaderPresent() ? 1 : 0, items.size());
    }


    public void addItem(int itemPosition, AlsmChatGroup item) {
        mList.add(itemPosition, item);
        // itemPosition is an index into mList, not an adapter position; the header slot is added
        // for the notify call.
        notifyItemInserted(itemPosition + (isNewContactHeaderPresent() ? 1 : 0));
    }

    public void removeItem(int index) {
        mList.remove(index);
        notifyItemRemoved(index + (isNewContactHeaderPresent() ? 1 : 0));
    }

    /**
     * Removes the first equals match, or does nothing if the object is absent, and refreshes the
     * whole list because the removed row's position is not known here.
     */
    public void removeItem(Object object) {
        mList.remove(object);
        notifyDataSetChanged();
    }

    /**
     * Moves the group at this mList index to the front. Index 0 is already there, so nothing
     * changes and no refresh is sent.
     */
    public void moveToFirst(int index) {
        if (index == 0)
            return;

        AlsmChatGroup chatGroup = mList.get(index);
        mList.remove(index);
        mList.add(0, chatGroup);
        notifyDataSetChanged(); //TODO need to change this
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BasicItemView view =
                ChatGroupItemTypesFactory.create(mContext,
                        ItemViewType.getTypeByIndex(viewType));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        BasicItemView view = ((ViewHolder) holder).view;
        // The id set is the adapter position, so with the header present the first group gets 1,
        // not 0.
        view.setItemId(position);
        view.setItemActionListener(mItemActionListener);

        // The header view receives the contact list and unread count instead of a single group.
        if (view instanceof NotAuthHeaderItemView) {
            ((NotAuthHeaderItemView) view).bind(mNewContactList, mUnreadInvitesCount);
        } else {
            view.bind(getItem(position));
        }
    }

    @Override
    public int getItemViewType(int position) {

        if (isNewContactHeaderPosition(position))
            return ItemViewType.NOT_AUTH_HEADER.ordinal();

        return ItemViewType.CHAT_GROUP_ITEM.ordinal();
    }

    public ArrayList<AlsmChatGroup> getList() {
        return mList;
    }

    public AlsmChatGroup getItem(int position) {
        // For example, with the header present and three groups, adapter position 2 maps to mList
        // index 1. Position 0 must not be passed then, since it is the header.
        return mList.get(position - (isNewContactHeaderPresent() ? 1 : 0));
    }

    /**
     * True only when there are no groups and no header row.
     */
    public boolean isEmpty() {
        return mList.isEmpty() && !isNewContactHeaderPresent();
    }

    @Override
    public int getItemCount() {
        return mList.size() + (isNewContactHeaderPresent() ? 1 : 0);
    }

    /**
     * Only the groups are cleared; the header and its contacts stay.
     */
    public void clear() {

        mList.clear();
        notifyDataSetChanged();
    }

    public boolean isNewContactHeaderPosition(int position) {
        return isNewContactHeaderPresent() && position == 0;
    }

    public boolean isNewContactHeaderPresent() {
        return mNewContactList != null &&
                !mNewContactList.isEmpty();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
}

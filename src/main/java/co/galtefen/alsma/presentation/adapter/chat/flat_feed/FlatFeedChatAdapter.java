/*
 * Backs a RecyclerView with a flat, time-sorted list of message elements. Attaching to a
 * RecyclerView, or calling loadMore(), asks FlatFeedMessagesLoadDelegate for a page. New messages,
 * whether loaded or added with add or addAll, are wrapped and flagged by
 * MessagesToFlatFeedTransformationHandler. The handler reads this adapter's tail through
 * getLastElement and hands the batch back through onDoneUpdate. That method merges, de-duplicates
 * and sorts mElements, then dispatches a DiffUtil result. View holders call back for clicks,
 * pop-ups and lookups by message id, and those calls are forwarded to the IMessagesEvents
 * listener.
 */
package co.galtefen.alsma.presentation.adapter.chat.flat_feed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import co.galtefen.alsma.data.models.chat.AlsmChatAttachment;
import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.data.response.ChatMessagesResponse;
import co.galtefen.alsma.presentation.adapter.chat.DiscussionBoardAdapter;
import co.galtefen.alsma.presentation.adapter.chat.IDataProvider;
import co.galtefen.alsma.presentation.adapter.chat.data_structures.IGroup;
import co.galtefen.alsma.presentation.adapter.chat.data_structures.IGroupElement;
import co.galtefen.alsma.presentation.adapter.chat.flat_feed.view_holder.FlatFeedMessageViewHolder;
import co.galtefen.alsma.presentation.adapter.chat.helpers.IFlatFeedTransformerHelperCallbacks;
import co.galtefen.alsma.presentation.adapter.chat.structured.view_holders.DiscussionBoardMessageViewHolder;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class FlatFeedChatAdapter extends DiscussionBoardAdapter implements
        IFlatFeedTransformerHelperCallbacks, FlatFeedMessageViewHolder.IMessageProvider {
    /**
     * View types returned by getItemViewType: top-level messages use the root holder, and replies
     * use the child holder.
     */
    private final static int ROOT = 0;
    private final static int CHILD = 1;
    private final FlatFeedMessagesLoadDelegate mLoadDelegate;
    private IMessagesEvents mListener;
    private Optional<Integer> mBubbleColor;


    /**
     * Orders elements by creation time, oldest first, so the newest message ends up at the last
     * adapter position.
     */
    private Comparator<IGroupElement<AlsmChatMessage>> mMessageComparator = (firstMsg, secondMsg) ->
            Long.compare(firstMsg.get().getConvertedDateCreationInMillis(),
                    secondMsg.get().getConvertedDateCreationInMillis());

    /**
     * The single source for positions, counts and binding; it is reassigned on every update rather
     * than mutated in place.
     */
    private List<IGroupElement<AlsmChatMessage>> mElements;
    private boolean mNoReply;

    public FlatFeedChatAdapter(IMessagesEvents mListener, IDataProvider<ChatMessagesResponse> dataProvider, Optional<Integer> bubbleColor, boolean noReply) {
        this.mListener = mListener;
        mNoReply = noReply;
        mLoadDelegate = new FlatFeedMessagesLoadDelegate(this, dataProvider);
        mElements = new ArrayList<>();
        mBubbleColor=bubbleColor;
    }

    @NonNull
    @Override
    public FlatFeedMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType other than ROOT gets the child layout, so only the two constants above are
        // expected.
        if (viewType == ROOT) {
            return DiscussionBoardMessageViewHolder
                    .newFlatFeedRootInstance(parent, this, this, mBubbleColor, mNoReply);
        } else {
            return DiscussionBoardMessageViewHolder
                    .newFlatFeedChildInstance(parent, this, this, mBubbleColor, mNoReply);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DiscussionBoardMessageViewHolder holder, int position) {
        ((FlatFeedMessageViewHolder) holder).bind(this.mElements.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // A message with no parent id is a root. For example, a reply whose parentMessageId is
        // "10" yields CHILD.
        return mElements.get(position).get().getParentMessageId() == null ? ROOT : CHILD;
    }


    @Override
    public int getItemCount() {
        return this.mElements.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The first page is requested as soon as the adapter is attached, so the caller does not
        // need to trigger an initial load.
        loadMore();
    }

    @Override
    public void loadMore() {
        mLoadDelegate.loadMessages();
    }

    @Override
    @Nullable
    public IGroupElement<AlsmChatMessage> getLastElement() {
        // Returns null on an empty feed; markRoots treats null as the signal that the batch's
        // first element opens the feed.
        if (this.mElements.isEmpty()) {
            return null;
        }
        return this.mElements.get(this.mElements.size() - 1);
    }

    @Override
    public void onDoneUpdate(List<IGroupElement<AlsmChatMessage>> newMessages) {
        // The old contents are copied before mutation because DiffUtil needs the pre-update list
        // to compute moves and inserts.
        List<IGroupElement<AlsmChatMessage>> oldItems = new ArrayList<>(mElements);
        mElements.addAll(newMessages);
        // distinct() relies on FlatMessageGroupElement.equals/hashCode and keeps the first
        // occurrence, so an element already in the list survives over a re-delivered copy.
        mElements = Stream.of(mElements).distinct().collect(ArrayList::new, ArrayList::add);
        // The sort is stable, so messages with equal creation times keep their merged order.
        Collections.sort(mElements, mMessageComparator);

        updateData(oldItems, mElements);
    }

    private Stream<IGroupElement<AlsmChatMessage>> toGroupElements(List<IGroup<IGroupElement<AlsmChatMessage>>> collection) {
        return Stream.of(collection)
                .map(IGroup::getAllElements)
                .flatMap(Stream::of);
    }

    private void updateData(List<IGroupElement<AlsmChatMessage>> oldData, List<IGroupElement<AlsmChatMessage>> newData) {
        // Diffing replaces a full notifyDataSetChanged, which keeps animations and scroll position
        // for unchanged rows.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new FlatFeedDiffCallback(oldData, newData));
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public void onReplyClick(AlsmChatMessage dataItem) {
        mListener.onReplyForMessage(dataItem);
    }

    @Override
    public void onAttachmentClick(AlsmChatAttachment item) {
        mListener.onAttachmentClick(item);
    }

    @Override
    public void onMessagePopUp(int adapterPosition) {
        // A holder that is being removed or is not yet laid out reports NO_POSITION, and indexing
        // mElements with it would throw.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        this.mListener.onMessagePopUp(this.mElements.get(adapterPosition).get());
    }

    @Override
    public void provideMessageById(String messageId, Consumer<AlsmChatMessage> callback) {
        // The stream iterates a snapshot of mElements. If no element has the id, first() emits an
        // error, which is only logged and the callback is never invoked.
        Observable.from(new ArrayList<>(mElements))
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(alsmChatMessageIGroupElement -> alsmChatMessageIGroupElement.get().getIdString().equals(messageId))
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(alsmChatMessageIGroupElement -> callback.accept(alsmChatMessageIGroupElement.get()),
                        Timber::e);
    }

    @Override
    public void onUserAvatarClick(AlsmChatMessage item) {
        this.mListener.showUserProfile(item.getAuthor().getId());
    }

    @Override
    public void addAll(List<AlsmChatMessage> list) {
        this.mLoadDelegate.addMessages(list);
    }

    @Override
    public void add(AlsmChatMessage message) {
        // A single message goes through the same delegate, transform and merge path as a batch.
        List<AlsmChatMessage> list = new ArrayList<>();
        list.add(message);
        addAll(list);
    }

    @Override
    public void removeMessage(AlsmChatMessage itemMessage) {

    }

    @Override
    public AlsmChatMessage getMessageAt(int position) {
        return this.mElements.get(position).get();
    }

    @Override
    public boolean isFooterPosition(int position) {
        // Any position at or past the element count counts as the footer.
        return position >= this.mElements.size();
    }

    @Override
    public List<AlsmChatMessage> getMessages() {
        // Unwraps the elements to their messages, keeping the sorted feed order.
        return Stream.of(this.mElements).map(IGroupElement::get).collect(ArrayList::new, ArrayList::add);
    }

    @Override
    public void invalidateMessages(List<AlsmChatMessage> itemRemovedFromCollection) {

    }

    @Override
    public void updateItems(List<AlsmChatMessage> collection) {

    }

    @Override
    public void updateMessage(AlsmChatMessage itemForId, boolean scrollToBottom) {

    }
}

/*
 * Shows a threaded discussion in a RecyclerView: messages live in a ChatMessageTree under a root
 * with no message, and are flattened into a list that backs the rows. Every change follows the
 * same order: copy the current list, change the tree, flatten, rebuild the id set, then dispatch a
 * DiffUtil result. Loading goes through StructuredMessagesLoadDelegate, whose handler calls back
 * onAddedParentless, onAddedWithParent and onReady. Clicks are forwarded to the IMessagesEvents
 * listener.
 */
package co.galtefen.alsma.presentation.adapter.chat.structured;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import co.galtefen.alsma.data.models.chat.AlsmChatAttachment;
import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.data.response.ChatMessagesResponse;
import co.galtefen.alsma.presentation.adapter.chat.ChatDiffCallback;
import co.galtefen.alsma.presentation.adapter.chat.DiscussionBoardAdapter;
import co.galtefen.alsma.presentation.adapter.chat.IDataProvider;
import co.galtefen.alsma.presentation.adapter.chat.helpers.ITransformerHelperCallbacks;
import co.galtefen.alsma.presentation.adapter.chat.structured.view_holders.DiscussionBoardMessageViewHolder;
import co.galtefen.alsma.utils.ChatMessageTree;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class StructuredChatAdapter extends DiscussionBoardAdapter implements ITransformerHelperCallbacks<AlsmChatMessage, ChatMessageTree> {

	private final StructuredMessagesLoadDelegate mLoadDelegate;
	private final IMessagesEvents mListener;
	private static final int ROOT = 0;
	private static final int NORMAL = 1;
	/**
	 * Root of the message tree; it holds no message itself, and loaded messages are added beneath
	 * it.
	 */
	private ChatMessageTree mData = new ChatMessageTree(null);
	/**
	 * Flattened form of mData in display order; adapter positions index this list, and it is
	 * reassigned after each tree change.
	 */
	private List<AlsmChatMessage> _flat_data = new ArrayList<>();
	/**
	 * String ids of the messages in _flat_data, rebuilt by updateIds after each flatten and read
	 * by hasParentAvailable.
	 */
	private Set<String> mAvailableMessageIds = new HashSet<>();
	private boolean mNoReply;

	public StructuredChatAdapter(IMessagesEvents listener, IDataProvider<ChatMessagesResponse> dataProvider, boolean noReply) {
		mListener = listener;
		mLoadDelegate = new StructuredMessagesLoadDelegate(this, dataProvider);
		mNoReply = noReply;
	}

	@Override
	public void addAll(List<AlsmChatMessage> list) {
		// The old rows are copied before the tree changes so the diff compares them against the
		// new flattening.
		ArrayList<AlsmChatMessage> currentData = new ArrayList<>(_flat_data);
		Stream.of(list).forEach(it -> mData.addChild(it));
		_flat_data = mData.flatten();
		updateIds();
		updateData(currentData, _flat_data);
	}

	@Override
	public void add(AlsmChatMessage data) {
		ArrayList<AlsmChatMessage> currentData = new ArrayList<>(_flat_data);
		mData.addChild(data);
		_flat_data = mData.flatten();
		updateIds();
		updateData(currentData, _flat_data);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// The first page is requested as soon as the adapter is attached.
		loadMore();
	}

	@Override
	public void loadMore() {
		mLoadDelegate.loadMessages();
	}

	@Override
	public DiscussionBoardMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == ROOT) {
			return DiscussionBoardMessageViewHolder.newRootInstance(parent, this, mNoReply);
		} else {
			return DiscussionBoardMessageViewHolder.newInstance(parent, this, mNoReply);
		}
	}

	@Override
	public void onBindViewHolder(DiscussionBoardMessageViewHolder holder, int position) {
		holder.bind(_flat_data.get(position));
	}

	@Override
	public int getItemCount() {
		return _flat_data.size();
	}

	private void updateData(List<AlsmChatMessage> oldData, List<AlsmChatMessage> newData) {
		ChatDiffCallback diffCallback = new ChatDiffCallback(oldData, newData);
		DiffUtil.DiffResult data = DiffUtil.calculateDiff(diffCallback);
		data.dispatchUpdatesTo(this);
	}

	@Override
	public int getItemViewType(int position) {
		// A trail of exactly one entry uses the root layout; any other size, including zero, uses
		// the normal layout.
		if (_flat_data.get(position).getParentsTrail().size() == 1) {
			return ROOT;
		} else {
			return NORMAL;
		}
	}

	@Override
	public AlsmChatMessage getMessageAt(int position) {
		return _flat_data.get(position);
	}

	@Override
	public void onReplyClick(AlsmChatMessage message) {
		mListener.onReplyForMessage(message);
	}

	@Override
	public void onAttachmentClick(AlsmChatAttachment attachment) {
		mListener.onAttachmentClick(attachment);
	}

	@Override
	public void onMessagePopUp(int position) {
		// NO_POSITION is dropped here rather than used as an index into the list.
		if (position == RecyclerView.NO_POSITION) {
			return;
		}
		mListener.onMessagePopUp(_flat_data.get(position));
	}

	private void updateIds() {
		mAvailableMessageIds = Stream.of(_flat_data)
		                             .map(AlsmChatMessage::getId)
		                             .map(String::valueOf)
		                             .collect(HashSet::new, HashSet::add);
	}

	@Override
	public boolean isFooterPosition(int position) {
		// Any position at or past the item count is treated as the footer.
		return position >= getItemCount();
	}

	@Override
	public void updateItems(List<AlsmChatMessage> list) {
		ArrayList<AlsmChatMessage> currentData = new ArrayList<>(_flat_data);
		Stream.of(list)
		      .forEach(message -> updateMessage(message, false));
		_flat_data = mData.flatten();
		updateIds();
		updateData(currentData, _flat_data);
	}

	@Override
	public void updateMessage(AlsmChatMessage message, boolean update) {
		ArrayList<AlsmChatMessage> currentData = new ArrayList<>(_flat_data);
		// The node is looked up by the message's depth and its id as a string; a match is updated
		// in place, otherwise the message is passed to mData.addChild.
		mData.findChildTreeAtLevel(message.getDepth(), String.valueOf(message.getId()))
		     .ifPresentOrElse(
				     node -> node.update(message),
				     () -> mData.addChild(message));
		// With update false the tree changes but the rows are not refreshed; the caller must
		// flatten and dispatch itself, as updateItems does.
		if (update) {
			_flat_data = mData.flatten();
			updateIds();
			updateData(currentData, _flat_data);
		}
	}

	@Override
	public void removeMessage(AlsmChatMessage message) {
		ArrayList<AlsmChatMessage> currentData = new ArrayList<>(_flat_data);
		mData.findChildTreeAtLevel(message.getDepth(), String.valueOf(message.getId()))
		     .executeIfPresent(node -> node.getParent().removeChild(message));
		_flat_data = mData.flatten();
		updateIds();
		updateData(currentData, _flat_data);
	}

	@Override
	public List<AlsmChatMessage> getMessages() {
		// Returns the backing list itself, not a copy.
		return _flat_data;
	}

	@Override
	public void invalidateMessages(List<AlsmChatMessage> messagesToUpdate) {
		for (final AlsmChatMessage message : messagesToUpdate) {
			// indexOf matches by equals; messages not currently shown are skipped, and each shown
			// row is notified with a payload of true.
			final int i = _flat_data.indexOf(message);
			if (i >= 0) {
				notifyItemChanged(i, true);
			}
		}

	}

	@Override
	public boolean hasParentAvailable(AlsmChatMessage value) {
		// True only when the direct parent's id is among the messages already shown, so the load
		// handler doesn't treat such a reply as parentless.
		return value.getDirectParent() != null && mAvailableMessageIds
				.contains(value.getDirectParent().getId());
	}

	@Override
	public void onAddedWithParent(List<ChatMessageTree> data) {
		for (ChatMessageTree tree : data) {
			// Trees are only attached here; rows are refreshed once in onReady after both lists
			// are added.
			mData.addChild(tree);
		}
	}

	@Override
	public void onAddedParentless(List<ChatMessageTree> parentless) {
		for (ChatMessageTree tree : parentless) {
			mData.addParentless(tree);
		}
	}

	@Override
	public void onReady() {
		ArrayList<AlsmChatMessage> currentData = new ArrayList<>(_flat_data);
		// Called last by the load handler, so a single diff covers the whole batch.
		_flat_data = mData.flatten();
		updateIds();
		updateData(currentData, _flat_data);
	}

	@Override
	public void onUserAvatarClick(AlsmChatMessage discussionMessage) {
		// A null message is logged and ignored before getAuthor is reached.
		if (discussionMessage == null) {
			Timber.e("Message is null");
			return;
		}
		mListener.showUserProfile(discussionMessage.getAuthor().getId());
	}
}

/*
 * Splits each loaded batch of chat messages into trees whose parent can't be found and trees that
 * can be attached normally, then hands both lists to the helper callbacks. onData first records
 * the batch's message ids as strings, because the isParentless predicate reads that set while
 * filtering. The helper is then called in a fixed order: parentless trees, then attached trees,
 * then onReady, so both lists are applied before the helper acts on the finished set.
 */
package co.galtefen.alsma.presentation.adapter.chat.structured;

import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.presentation.adapter.chat.ILoadDelegateCallback;
import co.galtefen.alsma.presentation.adapter.chat.helpers.ITransformerHelperCallbacks;
import co.galtefen.alsma.presentation.adapter.chat.helpers.ITreeTransformer;
import co.galtefen.alsma.utils.ChatMessageTree;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

class MessageToTreeTransformationHandler implements ILoadDelegateCallback<List<AlsmChatMessage>> {

	private final ITreeTransformer<AlsmChatMessage, ChatMessageTree> mTransformer;
	private final ITransformerHelperCallbacks<AlsmChatMessage, ChatMessageTree> mHelper;
	private Set<String> mIds;
	private List<ChatMessageTree> mParentlessData;
	private List<ChatMessageTree> mNormalData;


	public MessageToTreeTransformationHandler(ITreeTransformer<AlsmChatMessage, ChatMessageTree> mTransformer, ITransformerHelperCallbacks<AlsmChatMessage, ChatMessageTree> helper) {
		this.mTransformer = mTransformer;
		mHelper = helper;
	}

	@Override
	public void onData(List<AlsmChatMessage> data) {
		// mIds must be rebuilt before the two filters below, because isParentless checks parent
		// ids against this batch.
		mIds = Stream.of(data)
		             .map(AlsmChatMessage::getId)
		             .map(String::valueOf)
		             .collect(HashSet::new, HashSet::add);

		mParentlessData = Stream
				.of(data)
				.filter(value -> isParentless()
						.test(value))
				.map(ChatMessageTree::new)
				.collect(ArrayList::new, ArrayList::add);

		mNormalData = Stream
				.of(data)
				.filterNot(isParentless())
				.map(ChatMessageTree::new)
				.collect(ArrayList::new, ArrayList::add);

		// The helper's hasParentAvailable is queried during the filtering above, before either
		// list is delivered to it.
		mHelper.onAddedParentless(mParentlessData);
		mHelper.onAddedWithParent(mNormalData);
		mHelper.onReady();
	}

	/**
	 * A message counts as parentless only if it has a direct parent, its parent's id is absent from
	 * this batch, and the helper reports no available parent. The same predicate splits the batch
	 * both ways, so each message lands in exactly one list.
	 */
	private Predicate<AlsmChatMessage> isParentless() {
		return value -> value.getDirectParent() !=
		                null && !mIds.contains(value.getDirectParent().getId()) && !mHelper.hasParentAvailable(value);
	}

	@Override
	public void onError(Throwable error) {
		// Errors are only logged, and no data callbacks run, so the helper's onReady is not
		// reached for a failed load.
		Timber.e(error);
	}
}

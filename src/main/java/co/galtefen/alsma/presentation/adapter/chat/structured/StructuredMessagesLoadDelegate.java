/*
 * Loads chat messages page by page from the data provider and passes each response's list to a
 * MessageToTreeTransformationHandler, which feeds the adapter's tree callbacks. Responses are
 * observed on the Android main thread, so those callbacks run there.
 */
package co.galtefen.alsma.presentation.adapter.chat.structured;

import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.data.response.ChatMessagesResponse;
import co.galtefen.alsma.presentation.adapter.chat.IDataProvider;
import co.galtefen.alsma.presentation.adapter.chat.ILoadDelegateCallback;
import co.galtefen.alsma.presentation.adapter.chat.MessagesLoadDelegate;
import co.galtefen.alsma.presentation.adapter.chat.helpers.ITransformerHelperCallbacks;
import co.galtefen.alsma.utils.ChatMessageTree;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

class StructuredMessagesLoadDelegate extends MessagesLoadDelegate {

	private final ILoadDelegateCallback<List<AlsmChatMessage>> mCallback;
	/**
	 * Once false, loadMessages does nothing for the rest of this delegate's life.
	 */
	private boolean hasMore = true;
	private int limit = 50;

	public StructuredMessagesLoadDelegate(ITransformerHelperCallbacks<AlsmChatMessage, ChatMessageTree> callbacks, IDataProvider<ChatMessagesResponse> dataProvider) {
		super(null, dataProvider);
		MessageToTreeTransformer transformer = new MessageToTreeTransformer();
		mCallback = new MessageToTreeTransformationHandler(transformer, callbacks);
	}

	@Override
	public void loadMessages() {
		// An active subscription means a load is still in flight, so this call is ignored instead
		// of starting a second request.
		if (mMessagesSubscription != null && !mMessagesSubscription.isUnsubscribed()) {
			return;
		}

		if (!hasMore) {
			return;
		}

		mMessagesSubscription = mDataProvider.getDataProvider()
		                                     .observeOn(AndroidSchedulers.mainThread())
		                                     .doOnNext(response -> hasMore = response != null && response.chatMessages != null && response.chatMessages.size() == limit)
		                                     .subscribe(response -> mCallback.onData(response.chatMessages), mCallback::onError);
	}
}

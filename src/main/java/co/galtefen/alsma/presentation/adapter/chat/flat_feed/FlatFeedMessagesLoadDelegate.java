/*
 * Pages chat messages from an IDataProvider and routes both loaded pages and locally added
 * messages into MessagesToFlatFeedTransformationHandler. That handler flags the messages and
 * reports back to the adapter's IFlatFeedTransformerHelperCallbacks. Requests are throttled to one
 * active subscription, and they stop once a page comes back short.
 */
package co.galtefen.alsma.presentation.adapter.chat.flat_feed;

import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.data.response.ChatMessagesResponse;
import co.galtefen.alsma.presentation.adapter.chat.IDataProvider;
import co.galtefen.alsma.presentation.adapter.chat.ILoadDelegateCallback;
import co.galtefen.alsma.presentation.adapter.chat.MessagesLoadDelegate;
import co.galtefen.alsma.presentation.adapter.chat.helpers.IFlatFeedTransformerHelperCallbacks;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

class FlatFeedMessagesLoadDelegate extends MessagesLoadDelegate {
    private final ILoadDelegateCallback<List<AlsmChatMessage>> mCallback;
    /**
     * Starts true so the first call always loads; a short or empty page sets it false permanently.
     */
    private boolean hasMore = true;
    /**
     * Expected page size. A response of exactly 50 messages means another page may exist, while 37
     * means the end was reached.
     */
    private int limit = 50;

    FlatFeedMessagesLoadDelegate(IFlatFeedTransformerHelperCallbacks callbacks, IDataProvider<ChatMessagesResponse> dataProvider) {
        super(null, dataProvider);
        IFlatFeedTransformer flatFeedTransformer = new FlatFeedMessagesTransformer();
        // The handler is the only sink for data, whether it is fetched here or pushed through
        // addMessages.
        mCallback = new MessagesToFlatFeedTransformationHandler(flatFeedTransformer, callbacks);
    }

    public void addMessages(List<AlsmChatMessage> chatMessages) {
        // Locally added messages skip the network and the hasMore check, but are flagged the same
        // way as fetched ones.
        mCallback.onData(chatMessages);
    }

    @Override
    public void loadMessages() {
        // The inherited subscription is still live while a request is in flight, so repeated
        // loadMore calls during scrolling are dropped.
        if (mMessagesSubscription != null) {
            if (!mMessagesSubscription.isUnsubscribed()) {
                return;
            }
        }
        if (!hasMore) {
            return;
        }

        // hasMore is updated in doOnNext on the main thread before the subscriber sees the page,
        // so the next loadMessages call already knows whether to fetch. A null response or null
        // message list counts as the end.
        Observable<ChatMessagesResponse> callDataProvider = mDataProvider.getDataProvider()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(chatMessagesResponse -> {
                    /**
                     * If server returned less messages then our limit than there is no more messages to pull
                     */
                    hasMore = chatMessagesResponse != null &&
                            chatMessagesResponse.chatMessages != null &&
                            chatMessagesResponse.chatMessages.size() == limit;
                });
        // Errors go to the handler's onError, which only logs them. The subscription is kept so
        // the guard above can tell when it finishes.
        mMessagesSubscription = callDataProvider
                .subscribe((ChatMessagesResponse response) -> mCallback.onData(response.chatMessages), mCallback::onError);
    }
}

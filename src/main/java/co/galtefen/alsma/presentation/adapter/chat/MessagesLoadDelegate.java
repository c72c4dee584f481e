/*
 * Starts a chat message load from the data provider and passes the response or the error to the
 * callback on the Android main thread. Only one subscription is kept, and a call made while it is
 * still active is ignored.
 */
package co.galtefen.alsma.presentation.adapter.chat;

import co.galtefen.alsma.data.response.ChatMessagesResponse;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MessagesLoadDelegate {

    protected final ILoadDelegateCallback<ChatMessagesResponse> mCallback;

    protected final IDataProvider<ChatMessagesResponse> mDataProvider;

    protected Subscription mMessagesSubscription;

    public MessagesLoadDelegate(final ILoadDelegateCallback<ChatMessagesResponse> callback, final IDataProvider<ChatMessagesResponse> dataProvider) {
        mCallback = callback;
        mDataProvider = dataProvider;
    }

    public void loadMessages() {
        // a load is already in progress
        if (mMessagesSubscription != null && !mMessagesSubscription.isUnsubscribed()) return;

        // observeOn moves only delivery to the main thread, so where the request itself runs
        // depends on the provider's Observable. Once that Observable completes or errors, RxJava
        // marks the subscription unsubscribed, which lets the next call start a new load.
        mMessagesSubscription = mDataProvider
                .getDataProvider()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCallback::onData, mCallback::onError);
    }

}

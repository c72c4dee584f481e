/*
 * Receives either the loaded value or the error from one load.
 */
package co.galtefen.alsma.presentation.adapter.chat;

public interface ILoadDelegateCallback<T> {

    void onData(final T messagesResponse);

    void onError(final Throwable throwable);
}

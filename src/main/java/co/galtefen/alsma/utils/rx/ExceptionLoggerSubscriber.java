/*
 * A Subscriber that ignores every item and completion and only logs errors through Timber with the
 * message given at construction; a subclass that overrides onError must call super (CallSuper) to
 * keep that logging.
 */
package co.galtefen.alsma.utils.rx;

import android.support.annotation.CallSuper;

import rx.Subscriber;

import timber.log.Timber;

public class ExceptionLoggerSubscriber<T> extends Subscriber<T> {

    private final String mErrorMessage;

    public ExceptionLoggerSubscriber(String errorMessage) {
        this.mErrorMessage = errorMessage;
    }

    @Override
    public void onCompleted() {

    }

    @CallSuper
    @Override
    public void onError(Throwable error) {
        Timber.e(error, mErrorMessage);

    }

    @Override
    public void onNext(T t) {

    }
}

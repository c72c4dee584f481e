/*
 * A SingleSubscriber whose error path logs the throwable with the message given at construction
 * through Timber. onSuccess does nothing unless the object comes from the static factory, which
 * wraps a caller-supplied Action1 as onSuccess.
 */
package co.galtefen.alsma.utils.rx;

import co.galtefen.alsma.utils.Preconditions;

import rx.SingleSubscriber;
import rx.functions.Action1;

import timber.log.Timber;

public class ExceptionLogSingleSubscriber<T> extends SingleSubscriber<T> {

    private final String mErrorMessage;

    public static <T> ExceptionLogSingleSubscriber<T> newInstance(String errorMessage, Action1<T> successAction) {
        // The null check runs before the anonymous subclass is built, so a missing action fails
        // when the subscriber is created rather than on the first success.
        Preconditions.checkNotNull(successAction, "Action must not be null");

        return new ExceptionLogSingleSubscriber<T>(errorMessage) {
            @Override
            public void onSuccess(T value) {
                successAction.call(value);
            }
        };
    }

    public ExceptionLogSingleSubscriber(String errorMessage) {
        this.mErrorMessage = errorMessage;
    }

    @Override
    public void onSuccess(T value) {

    }

    @Override
    public void onError(Throwable error) {
        Timber.e(error, mErrorMessage);
    }
}

/*
 * Turns error policies into RxJava transformers that react to failures of a stream. Network errors
 * can be retried automatically with growing delays, then either reported in an OK dialog or
 * offered for a user-driven retry. API errors can be shown as a translated message. ErrorHandler
 * only keeps the context and the error translations and hands them to each new ErrorPolicyBuilder,
 * whose setters must run before createPolicy or createPolicySingle is applied, since the
 * transformers read the policy fields when they run. Observable and Single variants mirror each
 * other step for step.
 */
package co.galtefen.alsma.presentation.error;

import android.content.Context;
import android.support.annotation.IntDef;

import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.error.ApiError;
import co.galtefen.alsma.data.error.NetworkError;
import co.galtefen.alsma.data.models.ui_texts.EmlEntity;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.utils.rx.RxDialogs;

import com.annimon.stream.Stream;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class ErrorHandler {

    public static final int NETWORK_ERROR_POLICY_NONE       = -1;
    public static final int NETWORK_ERROR_POLICY_OK         = 0;
    public static final int NETWORK_ERROR_POLICY_TRY_AGAIN  = 1;
    public static final int API_ERROR_POLICY_NONE           = -1;
    public static final int API_ERROR_POLICY_SHOW_MESSAGE   = 0;

    /**
     * Both annotations have source retention, so they only let lint check int arguments; any int
     * still compiles, and unknown values fall through to the unchanged stream.
     */
    @IntDef({NETWORK_ERROR_POLICY_NONE, NETWORK_ERROR_POLICY_OK, NETWORK_ERROR_POLICY_TRY_AGAIN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkErrorPolicy{}

    @IntDef({API_ERROR_POLICY_NONE, API_ERROR_POLICY_SHOW_MESSAGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ApiErrorPolicy{}

    private final Context mContext;
    /**
     * Entities matched by id against ApiError.getErrorId in showApiErrorMessage; the matching
     * entity's tr_id is passed to getStringTranslation.
     */
    private final List<EmlEntity> mErrorTranslations;

    public ErrorHandler(Context context, List<EmlEntity> errorTranslations) {
        mContext = context;
        mErrorTranslations = errorTranslations;
    }

    /**
     * Each call returns a fresh builder, so policy settings and the retry counter are not shared
     * between builders.
     */
    public ErrorPolicyBuilder builder() {
        return new ErrorPolicyBuilder(mContext, mErrorTranslations);
    }

    public static class ErrorPolicyBuilder {

        private final Context mContext;
        private final IStringResources mStringResources;
        private final List<EmlEntity> mErrorTranslations;

        /**
         * Left null until a setter runs; null is handled the same as the NONE policy.
         */
        private Integer networkErrorPolicy, apiErrorPolicy;
        private int autoRetryCount;
        /**
         * Counts automatic retries and is never reset, so every stream composed with transformers
         * from this builder draws on the same budget of autoRetryCount.
         */
        int retriesDone;

        public ErrorPolicyBuilder(Context context, List<EmlEntity> errorTranslations) {
            mContext = context;
            mStringResources = App.getApplication(context).getStringResources();
            mErrorTranslations = errorTranslations;
        }

        /**
         * Sets autoRetryCount to 0, which turns the automatic retry step into a pass-through.
         */
        public ErrorPolicyBuilder setNetworkErrorPolicy(@NetworkErrorPolicy int networkErrorPolicy) {
            return setNetworkErrorPolicy(networkErrorPolicy, 0);
        }

        public ErrorPolicyBuilder setNetworkErrorPolicy(@NetworkErrorPolicy int networkErrorPolicy, int autoRetryCount) {
            this.networkErrorPolicy = networkErrorPolicy;
            this.autoRetryCount = autoRetryCount;
            return this;
        }

        public ErrorPolicyBuilder setApiErrorPolicy(@ApiErrorPolicy int apiErrorPolicy) {
            this.apiErrorPolicy = apiErrorPolicy;
            return this;
        }

        /**
         * Retry is innermost, so the network policy only sees a NetworkError after automatic
         * retries are used up; the API policy, outermost, sees whatever errors the inner steps let
         * through.
         */
        public <T> Observable.Transformer<T, T> createPolicy() {
            return observable -> observable.compose(applyRetryCount())
                    .compose(applyNetworkPolicy())
                    .compose(applyApiErrorPolicy());
        }

        /**
         * Same chain as createPolicy for Single sources, built from the Single variant of each
         * step.
         */
        public <T> Single.Transformer<T, T> createPolicySingle() {
            return single -> single.compose(applyRetryCountSingle())
                    .compose(applyNetworkPolicySingle())
                    .compose(applyApiErrorPolicySingle());
        }

        // Retries network errors automatically, waiting one second longer after each attempt
        private <T> Observable.Transformer<T, T> applyRetryCount() {
            return observable -> {
                if (autoRetryCount > 0) {
                    return observable.retryWhen(observable1 -> observable1.flatMap(throwable -> {
                        if (throwable instanceof NetworkError) {
                            // With autoRetryCount 2, the first NetworkError makes retriesDone 1
                            // and waits 1 s, the second makes it 2 and waits 2 s, and the third
                            // makes it 3, which exceeds 2, so the error passes on.
                            if (++retriesDone > autoRetryCount) {
                                return Observable.error(throwable);
                            } else {
                                // The timer's single tick is what makes retryWhen resubscribe to
                                // the source; the tick is delivered on the main thread.
                                return Observable.timer(retriesDone, TimeUnit.SECONDS).onBackpressureBuffer()
                                        .observeOn(AndroidSchedulers.mainThread());
                            }
                        }
                        // Errors other than NetworkError are passed on at once without touching
                        // the counter.
                        return Observable.error(throwable);
                    }));
                }
                return observable;
            };
        }

        /**
         * Single counterpart of applyRetryCount with the same counting and delays; both read and
         * increment the same retriesDone field.
         */
        private <T> Single.Transformer<T, T> applyRetryCountSingle() {
            return single -> {
                if (autoRetryCount > 0) {
                    return single.retryWhen(observable -> observable.flatMap(throwable -> {
                        if (throwable instanceof NetworkError) {
                            if (++retriesDone > autoRetryCount) {
                                return Observable.error(throwable);
                            } else {
                                return Observable.timer(retriesDone, TimeUnit.SECONDS).onBackpressureBuffer()
                                        .observeOn(AndroidSchedulers.mainThread());
                            }
                        }
                        return Observable.error(throwable);
                    }));
                }
                return single;
            };
        }

        private <T> Single.Transformer<T, T> applyNetworkPolicySingle() {
            return single -> {
                // With NONE or no policy set, network errors reach downstream unchanged.
                if (networkErrorPolicy == null || networkErrorPolicy == NETWORK_ERROR_POLICY_NONE) {
                    return single;
                }
                if (networkErrorPolicy == NETWORK_ERROR_POLICY_OK) {
                    // doOnError only shows the dialog; the error still terminates the stream and
                    // continues downstream.
                    return single.doOnError(throwable -> {
                        if (throwable instanceof NetworkError) {
                            showNetworkErrorOkMessage();
                        }
                    });
                }
                if (networkErrorPolicy == NETWORK_ERROR_POLICY_TRY_AGAIN) {
                    // Every NetworkError shows the retry dialog; an emission from it resubscribes
                    // to the source and an error ends the stream, with no limit on how many times
                    // the user may retry.
                    return single.retryWhen(observable -> observable.flatMap(throwable -> {
                        if (throwable instanceof NetworkError) {
                            return showNetworkErrorTryAgainMessage(throwable);
                        } else {
                            return Observable.error(throwable);
                        }
                    }));
                }
                return single;
            };
        }

        private <T> Observable.Transformer<T, T> applyNetworkPolicy() {
            return observable -> {
                if (networkErrorPolicy == null || networkErrorPolicy == NETWORK_ERROR_POLICY_NONE) {
                    return observable;
                }
                if (networkErrorPolicy == NETWORK_ERROR_POLICY_OK) {
                    return observable.doOnError(throwable -> {
                        if (throwable instanceof NetworkError) {
                            showNetworkErrorOkMessage();
                        }
                    });
                }
                if (networkErrorPolicy == NETWORK_ERROR_POLICY_TRY_AGAIN) {
                    return observable.retryWhen(observable1 -> observable1.flatMap(throwable -> {
                        if (throwable instanceof NetworkError) {
                            return showNetworkErrorTryAgainMessage(throwable);
                        } else {
                            return Observable.error(throwable);
                        }
                    }));
                }
                return observable;
            };
        }

        /**
         * The dialog is subscribed without a subscriber callback, so whatever it returns is
         * ignored.
         */
        private void showNetworkErrorOkMessage() {
            RxDialogs.alarmDialog(mContext,
                    mStringResources.getString(SR.connection_failed_text),
                    mStringResources.getString(SR.ok_btn_text),
                    null, true).subscribe();
        }

        /**
         * Resolves to true when the dialog returns 0, which makes retryWhen resubscribe; any other
         * result fails with the original throwable, so downstream receives the same NetworkError.
         */
        private Observable<Boolean> showNetworkErrorTryAgainMessage(Throwable throwable) {
            return RxDialogs.alarmDialog(mContext,
                    mStringResources.getString(SR.connection_failed_text),
                    mStringResources.getString(SR.try_again_btn),
                    mStringResources.getString(SR.close_text), false)
                    .flatMap(res -> {
                        if (res == 0) {
                            return Single.just(true);
                        } else {
                            return Single.<Boolean>error(throwable);
                        }
                    })
                    .toObservable();
        }

        private <T> Single.Transformer<T, T> applyApiErrorPolicySingle() {
            return single -> {
                if (apiErrorPolicy == null || apiErrorPolicy == API_ERROR_POLICY_NONE) {
                    return single;
                }
                // As with the network OK policy, the message is a side effect and the ApiError
                // still reaches the subscriber; other error types are ignored here.
                if (apiErrorPolicy == API_ERROR_POLICY_SHOW_MESSAGE) {
                    return single.doOnError(throwable -> {
                        if (throwable instanceof ApiError) {
                            final ApiError apiError = ((ApiError) throwable);
                            showApiErrorMessage(apiError);
                        }
                    });
                }
                return single;
            };
        }

        private <T> Observable.Transformer<T, T> applyApiErrorPolicy() {
            return observable -> {
                if (apiErrorPolicy == null || apiErrorPolicy == API_ERROR_POLICY_NONE) {
                    return observable;
                }
                if (apiErrorPolicy == API_ERROR_POLICY_SHOW_MESSAGE) {
                    return observable.doOnError(throwable -> {
                        if (throwable instanceof ApiError) {
                            final ApiError apiError = ((ApiError) throwable);
                            showApiErrorMessage(apiError);
                        }
                    });
                }
                return observable;
            };
        }

        /**
         * Picks the message in three steps: the translation for the entity whose id equals the
         * error id, else the undefined_error_text resource, else that constant's own name, so the
         * dialog always gets some text.
         */
        public void showApiErrorMessage(ApiError apiError) {
            CharSequence errorMsg = null;
            final Long errorId = apiError.getErrorId();
            if (errorId != null) {
                // findFirst takes the first match if ids repeat, and the id is unboxed so ids are
                // compared by value; an empty list, no match or a null translation leaves errorMsg
                // null.
                errorMsg = Stream.of(mErrorTranslations)
                        .filter(entity -> entity.getId() == errorId.longValue())
                        .findFirst()
                        .map(EmlEntity::getTr_id)
                        .map(mStringResources::getStringTranslation)
                        .orElse(null);
            }

            if (errorMsg == null) {
                errorMsg = mStringResources.getStringNullable(SR.undefined_error_text);
            }

            if (errorMsg == null) {
                // Last resort that needs no resource lookup: the constant's name itself.
                errorMsg = SR.undefined_error_text.name();
            }

            RxDialogs.alarmDialog(mContext,
                    errorMsg,
                    mStringResources.getString(SR.ok_btn_text),
                    null, true).subscribe();
        }

    }

}

/*
 * Looks up coordinates for a typed address when the user explicitly starts a search, then passes
 * them to the map pick delegate. Automatic searches only cancel a lookup that is still running.
 * The lookup shows progress while subscribed and hides it on unsubscribe. Network errors use the
 * error handler's try-again policy and API errors show a message. Results arrive on the main
 * thread.
 */
package co.galtefen.alsma.presentation.controllers.delegate.search;

import co.galtefen.alsma.presentation.controllers.delegate.pick.PickMapDelegate;
import co.galtefen.alsma.presentation.error.ErrorHandler;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class PickBySearchLocationDelegate extends SearchDelegate {

    private Subscription mSubscription;

    @Override
    protected void onStartSearch(String string, boolean auto) {
        // Cancelling first stops an older result from moving the pick point after a newer request.
        // It also happens for automatic searches, which start no new lookup.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (auto) {
            return;
        }
        mSubscription = getPresenter()
                .getDataAdapter()
                .getAlsmSDK()
                .getCoordinatesByAddress(string)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showProgress)
                .doOnUnsubscribe(this::cancelProgress)
                .compose(getPresenter().getErrorHandler().builder()
                        .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN, 2)
                        .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                        .createPolicySingle()
                )
                .subscribe(
                        response -> getSingleDelegate(PickMapDelegate.class)
                                .ifPresent(mapDelegate -> mapDelegate.setPickCoordinates(response.lat, response.lon)),
                        e -> Timber.e(e, "Error loading coordinates")
                );
        // Also given to the presenter, so the subscription is tracked there as well as in
        // mSubscription.
        getPresenter().addSubscription(mSubscription);

    }
}

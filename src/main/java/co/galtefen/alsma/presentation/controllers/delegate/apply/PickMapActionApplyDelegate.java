/*
 * Apply step for a map pick: it takes the location chosen in PickMapDelegate, resolves it to an
 * address through the API and hands the result to the supplied subscriber before going back.
 * Without a PickMapDelegate nothing happens. Without a chosen location the subscriber gets an
 * error and the screen closes.
 */
package co.galtefen.alsma.presentation.controllers.delegate.apply;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.response.AddressByCoordinatesResponse;
import co.galtefen.alsma.presentation.controllers.delegate.BaseDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.pick.PickMapDelegate;
import co.galtefen.alsma.presentation.error.ErrorHandler;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class PickMapActionApplyDelegate extends BaseDelegate implements IApplyDelegate {

	private SingleSubscriber<IIdentificable> mSubscriber;

	public PickMapActionApplyDelegate(SingleSubscriber<IIdentificable> subscriber) {
		mSubscriber = subscriber;
	}

	@Override
	public void onStartApply() {
		getSingleDelegate(PickMapDelegate.class).ifPresent(palancedPickDelegate -> {
			AddressByCoordinatesResponse response = palancedPickDelegate.getPickedItem();
			if (response == null) {
				mSubscriber.onError(new Exception());
				getPresenter().performBackClick();
			} else {
				// Progress spans the request until unsubscribe. On an error the subscriber is not
				// told, and the screen stays open after the error handler runs.
				addSubscription(AlsmSDK
						.getInstance()
						.getApi()
						.getAddressByAddressName(response, getPresenter().getParameters().getLanguageId())
						.observeOn(AndroidSchedulers.mainThread())
						.doOnSubscribe(() -> getPresenter().showProgress())
						.doOnUnsubscribe(() -> getPresenter().cancelProgress())
						.compose(getPresenter().getErrorHandler().builder()
								.setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
								.setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_OK, 1)
								.createPolicySingle())
						.subscribe(addressResponse -> {
							mSubscriber.onSuccess(addressResponse);
							getPresenter().performBackClick();
						}, e -> Timber.e(e, "Error get and check address")));
			}
		});
	}

	@Override
	public Single<Boolean> getApplyAction() {
		return Single.error(new IllegalStateException("Pick view don't have apply single"));
	}

	@Override
	public boolean isEmpty() {
		// Never reports empty; a missing pick is handled in onStartApply instead.
		return false;
	}
}

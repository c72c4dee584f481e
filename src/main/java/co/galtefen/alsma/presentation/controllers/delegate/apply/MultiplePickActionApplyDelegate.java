/*
 * Apply step for a multiple pick: it passes the inherited getPicked result to the supplied
 * subscriber, then goes back; nothing is submitted.
 */
package co.galtefen.alsma.presentation.controllers.delegate.apply;

import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.presentation.controllers.BasePresenter;
import co.galtefen.alsma.presentation.controllers.delegate.pick.BaseSelectionDelegate;

import java.util.List;

import rx.Single;
import rx.SingleSubscriber;

public class MultiplePickActionApplyDelegate extends BaseSelectionDelegate implements IApplyDelegate {

	private final SingleSubscriber<List<? extends IIdentificable>> mSubscriber;

	public MultiplePickActionApplyDelegate(SingleSubscriber<List<? extends IIdentificable>> subscriber) {
		mSubscriber = subscriber;
	}

	@Override
	public void onStartApply() {
		final List<? extends IIdentificable> picked = getPicked();
		// A null pick list is not delivered, but the screen still goes back.
		if (picked != null) {
			mSubscriber.onSuccess(picked);
		}
		BasePresenter presenter = getPresenter();
		if (presenter != null) {
			presenter.performBackClick();
		}
	}

	@Override
	public Single<Boolean> getApplyAction() {
		// Always fails, since picking has no submit step; onStartApply does the work.
		return Single.error(new IllegalStateException("Pick view don't have apply single"));
	}

	@Override
	public boolean isEmpty() {
		// A null pick list counts as empty too.
		final List<IIdentificable> picked = getPicked();
		return picked == null || picked.isEmpty();
	}
}

/*
 * Apply step for a multiple-delete selection: it hands the picked items to the supplied subscriber
 * and then goes back, instead of submitting anything. Picks come from a picker adapter if there is
 * one, otherwise from the attached MultipleDeleteItemDelegate.
 */
package co.galtefen.alsma.presentation.controllers.delegate.apply;

import android.support.v7.widget.RecyclerView;

import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.presentation.adapter.base2.adapter.pick.BasePickerAdapter;
import co.galtefen.alsma.presentation.controllers.BasePresenter;
import co.galtefen.alsma.presentation.controllers.delegate.delete.MultipleDeleteItemDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.pick.BaseSelectionDelegate;

import java.util.Collections;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;

public class MultipleDeleteActionApplyDelegate extends BaseSelectionDelegate implements IApplyDelegate {

	private final SingleSubscriber<List<? extends IIdentificable>> mSubscriber;

	public MultipleDeleteActionApplyDelegate(SingleSubscriber<List<? extends IIdentificable>> subscriber) {
		mSubscriber = subscriber;
	}

	@Override
	protected List<IIdentificable> getPicked() {
		final RecyclerView.Adapter adapter = getAdapter();
		if (adapter instanceof BasePickerAdapter) {
			return ((BasePickerAdapter)adapter).getPicked();
		} else {
			return (List) getSingleDelegate(MultipleDeleteItemDelegate.class)
					.map(MultipleDeleteItemDelegate::getPicked).orElse(Collections.emptyList());
		}
	}

	@Override
	public void onStartApply() {
		final List<? extends IIdentificable> picked = getPicked();
		// The back click runs even when there is nothing to deliver.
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
		// There is no submit single; all the work happens in onStartApply.
		return Single.error(new IllegalStateException("Pick view don't have apply single"));
	}

	@Override
	public boolean isEmpty() {
		final List<IIdentificable> picked = getPicked();
		return picked == null || picked.isEmpty();
	}
}

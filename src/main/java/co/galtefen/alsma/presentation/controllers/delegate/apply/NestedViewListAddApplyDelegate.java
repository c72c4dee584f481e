/*
 * List add apply that always sends every item and can route the submit through a separate view.
 * With no submit view id it behaves like its parent. Otherwise it looks up that view and submits a
 * request carrying the data adapter's item id, the items, the combined context, and that view's
 * view and selector ids.
 */
package co.galtefen.alsma.presentation.controllers.delegate.apply;

import android.text.TextUtils;

import co.galtefen.alsma.data.request.models.SubmitRequest;
import co.galtefen.alsma.data.utils.ContextConcatenation;

import rx.Single;

public class NestedViewListAddApplyDelegate extends ListAddApplyDelegate {

	private final String mSubmitViewId;

	public NestedViewListAddApplyDelegate(String submitViewId) {
		super(true);
		mSubmitViewId = submitViewId;
	}

	@Override
	public Single<Boolean> getApplyAction() {
		if (TextUtils.isEmpty(mSubmitViewId)) {
			return super.getApplyAction();
		} else {
			return getPresenter().getDataAdapter().getViewInfoInteractor()
					.getViewInfoById(mSubmitViewId).flatMap(viewType -> getPresenter().getDataAdapter()
							.submit(SubmitRequest.newBuilder()
									.itemId(getPresenter().getDataAdapter().getItemId())
									.items(getApplyItems())
									.setContext(ContextConcatenation.combineContext(getPresenter().getParameters().getContext(), viewType))
									.viewId(viewType.getViewId())
									.selectorId(viewType.getSelectorId())
									.build()).map(submitResponse -> Boolean.TRUE));
		}
	}


}

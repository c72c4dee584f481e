/*
 * Submits the list screen's items through the data adapter and, on success, tells the presenter
 * its data changed and goes back. Items come from the adapter. Unless mSendAll is set, only those
 * an IPickable marks as picked are sent. Progress is shown while the request runs, and errors pass
 * through the presenter's error handler before being logged.
 */
package co.galtefen.alsma.presentation.controllers.delegate.apply;

import android.support.v7.widget.RecyclerView;

import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.IPickable;
import co.galtefen.alsma.presentation.adapter.base2.adapter.delete.BaseDeleteAdapter;
import co.galtefen.alsma.presentation.adapter.base2.adapter.pick.BasePickerAdapter;
import co.galtefen.alsma.presentation.adapter.base3.ListEndlessAdapter;
import co.galtefen.alsma.presentation.controllers.BasePresenter;
import co.galtefen.alsma.presentation.controllers.delegate.pick.BaseSelectionDelegate;
import co.galtefen.alsma.presentation.error.ErrorHandler;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class ListAddApplyDelegate extends BaseSelectionDelegate implements IApplyDelegate {

    /**
     * When true every item is submitted, otherwise only picked ones.
     */
    private final boolean mSendAll;

    public ListAddApplyDelegate(boolean sendAll) {
        super();
        mSendAll = sendAll;
    }

    @Override
    public void onStartApply() {
        final BasePresenter presenter = getPresenter();
        // Progress appears on subscribe and is cancelled on every notification, so it ends whether
        // the submit succeeds or fails. Network errors use the try-again policy and API errors
        // show a message.
        presenter.addSubscription(getApplyAction()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> presenter.showProgress())
                .doOnEach(tNotification -> presenter.cancelProgress())
                .compose(getPresenter().getErrorHandler().builder()
                        .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN, 1)
                        .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                        .createPolicySingle())
                .subscribe(aBoolean -> {
                    cancelProgress();
                    // Departure changes are notified before the back click closes this screen.
                    getPresenter().notifyDepartureDataChanges();
                    getPresenter().performBackClick();
                }, throwable -> {
                    Timber.e(throwable, "Error apply add");
                }));
    }

    @Override
    public Single<Boolean> getApplyAction() {
        final List<IIdentificable> items = getApplyItems();
        // The submit response content is ignored; any successful response maps to true.
        return getPresenter().getDataAdapter().submit(items)
                .map(submitResponse -> true);
    }

    protected List<IIdentificable> getApplyItems() {
        final List<IIdentificable> submitItems = getSubmitItems();
        // A null list is passed through unchanged. Example: items [A picked, B not picked, C not
        // IPickable] with mSendAll false give [A]; with mSendAll true all three are sent.
        if (submitItems == null || mSendAll) {
            return submitItems;
        } else {
            return Stream.of(submitItems)
                    .filter(iIdentificable -> iIdentificable instanceof IPickable && ((IPickable) iIdentificable).isPicked())
                    .collect(ArrayList::new, List::add);
        }
    }

    protected List<IIdentificable> getSubmitItems() {
        final RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null) {
            return Collections.emptyList();
        } else if (adapter instanceof BaseDeleteAdapter) {
            final BaseDeleteAdapter deleteAdapter = (BaseDeleteAdapter) adapter;
            return deleteAdapter.getExtraItems() != null ? deleteAdapter.getExtraItems() : deleteAdapter.getItems().getItems();
        } else if (adapter instanceof BasePickerAdapter) {
            return ((BasePickerAdapter) adapter).getPicked();
        } else if (adapter instanceof ListEndlessAdapter) {
            ListEndlessAdapter listEndlessAdapter = (ListEndlessAdapter) adapter;
            // A null item list becomes an empty list here.
            return listEndlessAdapter.getItems() != null ? (List<IIdentificable>) listEndlessAdapter.getItems() : Collections.emptyList();
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public boolean isEmpty() {
        // Emptiness is judged on all submit items, before the picked filter, so with mSendAll
        // false a list with no picked items still reports non-empty.
        final List<IIdentificable> items = getSubmitItems();
        return items == null || items.isEmpty();
    }
}

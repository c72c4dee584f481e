/*
 * Add action for list screens. For a picker view it opens a multiple-pick screen seeded with the
 * current list items. The picks either go to the ItemIdFilterDataLoadDelegate as filters or
 * replace the list adapter's contents. Any other view is opened as an ADD screen, and both
 * branches produce the screen that the subscriber shows after cancelling progress.
 */
package co.galtefen.alsma.presentation.controllers.delegate.add;

import android.support.v7.widget.RecyclerView;

import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.filter.ItemIdFilter;
import co.galtefen.alsma.data.model.view.type.IPickerViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.utils.ContextConcatenation;
import co.galtefen.alsma.presentation.adapter.base2.adapter.delete.BaseDeleteAdapter;
import co.galtefen.alsma.presentation.adapter.base2.adapter.pick.BasePickerAdapter;
import co.galtefen.alsma.presentation.adapter.base3.ListEndlessAdapter;
import co.galtefen.alsma.presentation.controllers.BasePresenter;
import co.galtefen.alsma.presentation.controllers.ListPresenter;
import co.galtefen.alsma.presentation.controllers.delegate.load.ItemIdFilterDataLoadDelegate;
import co.galtefen.alsma.presentation.model.view.type.FormViewViewType;
import co.galtefen.alsma.utils.rx.ExceptionLogSingleSubscriber;

import com.annimon.stream.Stream;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class ListAddActionDelegate extends AddActionDelegate implements IAddActionDelegate {

    public ListAddActionDelegate(String newableId) {
	    super(newableId);
    }

    @Override
    public void onAddClick() {
        final BasePresenter presenter = getPresenter();
        // Without a presenter the click does nothing and no progress is shown.
        if (presenter != null) {
            showProgress();

            presenter.addSubscription(presenter.getDataAdapter()
                    .getViewInfoInteractor()
                    .getViewInfoById(getNewableId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(viewType -> {
                        // The presenter's context combined with its view type is passed to
                        // whichever screen is built.
                        final JsonElement context = ContextConcatenation.combineContext(getPresenter().getParameters().getContext(),
                                getPresenter().getViewType());
                        // The picker path needs a list presenter, and a form view only takes it
                        // while the presenter itself is in ADD state; otherwise the ADD screen
                        // below is built.
                        if (viewType instanceof IPickerViewType
                                && presenter instanceof ListPresenter
                                && (!(viewType instanceof FormViewViewType) || getPresenter().getParameters().getViewState() == ViewState.ADD)) {
                            // Only the context is set here, unlike the ADD screen, which also gets
                            // the item id and view state.
                            final Parameters parameters = Parameters.newBuilder()
                                    .setContext(context)
                                    .build();
                            // The items the list already holds become the picker's preselection.
                            final List<IIdentificable> selectedItems = getPreselectedItems();
                            // The value returned by pickMultiple is what the map emits and the
                            // subscriber shows.
                            return ((IPickerViewType) viewType).pickMultiple(parameters,
                                    selectedItems,
                                    null,
                                    1,
                                    (SingleSubscriber) new ExceptionLogSingleSubscriber<List<IIdentificable>>("Error ") {
                                @Override
                                public void onSuccess(List<IIdentificable> iIdentificables) {
                                    // The cast means this callback expects the list adapter to be
                                    // a ListEndlessAdapter.
                                    final ListEndlessAdapter adapter = (ListEndlessAdapter) ((ListPresenter) presenter).getAdapter();
                                    final List<ItemIdFilter> itemIdFilterList = Stream.of(iIdentificables)
                                            .filter(iIdentificable -> iIdentificable instanceof ItemIdFilter)
                                            .map(iIdentificable -> (ItemIdFilter) iIdentificable)
                                            .collect(ArrayList::new, ArrayList::add);
                                    // Example: picks [filter F, item A] give [F], so only F goes
                                    // to the load delegate and A is dropped. Picks [A, B] contain
                                    // no filters, so the adapter is cleared and refilled with A
                                    // and B.
                                    if (itemIdFilterList != null && !itemIdFilterList.isEmpty()) {
                                        // executeIfPresent makes this a no-op when no such
                                        // delegate is attached.
                                        ListAddActionDelegate.this.getSingleDelegate(ItemIdFilterDataLoadDelegate.class)
                                                .executeIfPresent(
                                                        itemIdFilterDataLoadDelegate -> itemIdFilterDataLoadDelegate.load(itemIdFilterList));
                                    } else {
                                        adapter.clear();
                                        adapter.addItems(iIdentificables);
                                    }
                                }
                            });
                        }
						return viewType.provideView(Parameters.newBuilder()
                                           .itemId(presenter.getParameters().getItemId())
                                           .setContext(context)
                                           .setViewState(ViewState.ADD)
                                           .build(),
						        presenter.getOwnChangesCallBack());
                    })
                    .subscribe(fragment -> {
                        cancelProgress();
                        presenter.showScreen(fragment);
                    }, e -> {
                        cancelProgress();
                        Timber.e(e, "Error open add screen");
                    }));
        }
    }

    /**
     * Reads what the list currently holds; the cast holds because this is called only on the
     * branch that checked for a ListPresenter.
     */
    private List<IIdentificable> getPreselectedItems() {
        final RecyclerView.Adapter adapter = ((ListPresenter) getPresenter()).getAdapter();
        if (adapter == null) {
            return Collections.emptyList();
        } else if (adapter instanceof BaseDeleteAdapter) {
            final BaseDeleteAdapter deleteAdapter = (BaseDeleteAdapter) adapter;
            // Extra items take precedence over the adapter's wrapped item list when present.
            return deleteAdapter.getExtraItems() != null ? deleteAdapter.getExtraItems() : deleteAdapter.getItems().getItems();
        } else if (adapter instanceof BasePickerAdapter) {
            // A picker adapter contributes only its picked items.
            return ((BasePickerAdapter) adapter).getPicked();
        } else if (adapter instanceof ListEndlessAdapter) {
            return (List<IIdentificable>) ((ListEndlessAdapter) adapter).getItems();
        } else {
            return Collections.emptyList();
        }
    }
}

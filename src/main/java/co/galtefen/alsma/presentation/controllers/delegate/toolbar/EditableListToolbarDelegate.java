/*
 * Adds an edit button to the stack toolbar of a list screen whose data allows editing; the button
 * opens a delete picker and sends the picked items to the server. getToolbarModel records the
 * model it hands out, and a successful data load rewires that model's callback and flags once. On
 * a successful pick the subscriber removes the matching items from the adapter, refreshes it, then
 * submits a SubmitRequest in the background with a progress indicator.
 */
package co.galtefen.alsma.presentation.controllers.delegate.toolbar;

import android.view.View;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.view.type.IDeletePickerViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.request.models.SubmitRequest;
import co.galtefen.alsma.data.response.SubmitResponse;
import co.galtefen.alsma.data.response.base.IExploreResponse;
import co.galtefen.alsma.data.utils.ContextConcatenation;
import co.galtefen.alsma.presentation.adapter.base3.ListEndlessAdapter;
import co.galtefen.alsma.presentation.controllers.ListPresenter;
import co.galtefen.alsma.presentation.controllers.delegate.IListDataDependableDelegate;
import co.galtefen.alsma.presentation.fragment.toolbar.model.IToolbarModel;
import co.galtefen.alsma.presentation.fragment.toolbar.model.StackToolbarModel;
import co.galtefen.alsma.utils.rx.ExceptionLogSingleSubscriber;

import com.annimon.stream.Stream;

import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class EditableListToolbarDelegate extends ViewToolbarDelegate implements IListDataDependableDelegate {

    /**
     * Set once the edit button is wired, so later loads, such as further pages, do not rebuild the
     * callback.
     */
    private boolean isEditActivated;
    /**
     * Last model returned by getToolbarModel; the parent builds a new model on each call, so
     * onSuccessDataLoad only changes the one handed out most recently.
     */
    private IToolbarModel mModel;
    private IDeletePickerViewType mViewType;

    public EditableListToolbarDelegate(boolean socialNetworkStyle, IDeletePickerViewType viewType) {
        super(socialNetworkStyle);
        mViewType = viewType;
    }

    @Override
    public IToolbarModel getToolbarModel() {
        mModel = super.getToolbarModel();
        return mModel;
    }

    @Override
    public void onSuccessDataLoad(IExploreResponse response, int loadType) {
        if (isEditActivated) return;

        // Only a StackToolbarModel gets the edit button, so a top-of-stack screen, which receives
        // a MainToolbarModel, never shows it and isEditActivated stays false. A null mModel also
        // fails the instanceof check.
        if (response.getExploreAccessItem() != null
                && response.getExploreAccessItem().isCanEdit()
                && (mModel instanceof StackToolbarModel)) {

            ((StackToolbarModel) mModel).setHasEdit(true);
            ((StackToolbarModel) mModel).setHasLangsSelector(false);
            ((StackToolbarModel) mModel).setCallBack(new StackToolbarModel.StackToolbarModelCallBack() {

                @Override
                public void onLangsSelectorClick(View view) {
                    // do nothing
                }

                @Override
                public void onBackClick() {
                    // The replacement callback keeps the parent's back behaviour while the
                    // language selector is hidden and its click ignored.
                    getPresenter().getParentRouter().performBackClick();
                }

                @Override
                public void onEditClick() {
                    // Parameters are read when edit is clicked and used later for the submit
                    // request's item id and context.
                    Parameters parameters = getPresenter().getParameters();

                    ExceptionLogSingleSubscriber<List<IIdentificable>> deleteConsumer =
                            new ExceptionLogSingleSubscriber<List<IIdentificable>>("Error in deleting list") {
                        @Override
                        public void onSuccess(final List<IIdentificable> inputItems) {

                            // Relies on the presenter being a ListPresenter whose adapter is a
                            // ListEndlessAdapter; otherwise the casts throw.
                            final ListPresenter listPresenter = (ListPresenter) getPresenter();
                            List<IIdentificable> items = ((ListEndlessAdapter) listPresenter.getAdapter()).getItems();

                            if (items != null && inputItems != null) {
                                // Walks backwards so a removal does not shift indices still to be
                                // visited: with items A, B, C and B picked, index 2 keeps C, index
                                // 1 removes B, index 0 keeps A.
                                for (int i = items.size() - 1; i >= 0; i--) {
                                    final IIdentificable identificable = items.get(i);

                                    // Matching is by getId().equals, so an adapter item is removed
                                    // even when the picked item is a different object with the
                                    // same id.
                                    Stream.of(inputItems)
                                            .filter(aident -> aident.getId().equals(identificable.getId()))
                                            .findFirst().ifPresent(dests -> {
                                        items.remove(identificable);
                                    });
                                }

                                // This second pass uses List.remove(Object), which matches by
                                // equals, and drops any picked item still present.
                                Stream.of(inputItems).forEach(aident -> {
                                    items.remove(aident);
                                });
                            }

                            // The adapter is refreshed before the request is sent, so the list
                            // changes at once; a failed submit is only logged and the removed
                            // items are not restored.
                            listPresenter.getAdapter().notifyDataSetChanged();
                            final SubmitRequest request = SubmitRequest.newBuilder()
                                    .itemId(parameters.getItemId())
                                    .items(inputItems)
                                    .setContext(ContextConcatenation.combineContext(parameters.getContext(), listPresenter.getViewType()))
                                    .viewId(getPresenter().getViewType().getViewId())
                                    .selectorId(getPresenter().getViewType().getSelectorId())
                                    .build();

                            // The call runs on the io scheduler, reports on the main thread, shows
                            // progress on subscribe and cancels it on unsubscribe; the success
                            // result is ignored.
                            addSubscription(AlsmSDK.getInstance().getApi().submit(request)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doOnSubscribe(listPresenter::showProgress)
                                            .doOnUnsubscribe(listPresenter::cancelProgress)
                                            .subscribe(response -> {
                                                // do nothing
                                            }, Timber::e));
                        }
                    };

                    // deleteConsumer is passed to the view type's delete picker factory; the
                    // removal and submit above run only when that subscriber receives a success.
                    getPresenter()
                            .showScreen(mViewType.provideDeletePickerViewType(parameters, deleteConsumer));
                }
            });

            isEditActivated = true;
            // Redraw so the toolbar shows the edit button.
            getPresenter().invalidateToolbar();
        }
    }

    @Override
    public void onErrorDataLoad(Throwable error, int loadType) {
        // A failed load is only logged; the toolbar keeps its current state.
        Timber.e(error);
    }
}

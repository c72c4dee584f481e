package co.galtefen.alsma.presentation.model.view.type;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.view.type.BaseViewType;
import co.galtefen.alsma.data.model.view.type.IPickerViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.response.FormViewExploreResponse;
import co.galtefen.alsma.presentation.fragment.universal.detail.FormViewFragment;

import java.util.Collections;
import java.util.List;

import rx.SingleSubscriber;

/**
 * View type "form_view": an item's detail form, shown, edited or filled in for a new item as the
 * parameters' state says. As a picker it hands back the item the form saved.
 */
public class FormViewViewType extends BaseViewType<FormViewExploreResponse> implements IPickerViewType<FormViewExploreResponse> {

    public static final String NAME = "form_view";

    @Override
    public Fragment provideView(Parameters parameters, @Nullable SingleSubscriber<Boolean> changesSubscriber) {
        // The state must be set before the fragment is created, because its setup reads it.
        return provideForm(parameters, parameters.getViewState(), changesSubscriber);
    }

    /**
     * Opens the form in the state the parameters give; the item it saves is the pick.
     */
    @Override
    public Fragment pickSingle(Parameters parameters, IIdentificable selectedItem, List<IIdentificable> unSelectedItems,
                               int actionId, SingleSubscriber<IIdentificable> onSingleSubscriber) {
        final FormViewFragment fragment = provideForm(parameters, parameters.getViewState(), null);
        // No changes subscriber here; the saved item reaches the caller through mPickSubscriber.
        fragment.mPickSubscriber = onSingleSubscriber;
        return fragment;
    }

    /**
     * Opens an empty form for a new item, with no parameters: the saved item comes back as a
     * filter on its id, in a list of one.
     */
    @Override
    public Fragment pickMultiple(Parameters parameters, List<IIdentificable> selectedItems, List<IIdentificable> unSelectedItems,
                                 int actionId, SingleSubscriber<List<? extends IIdentificable>> onSingleSubscriber) {
        // The given parameters are ignored; the form always opens empty in ADD state.
        final FormViewFragment fragment = provideForm(null, ViewState.ADD, null);
        // Wraps the single saved item in a list of one; errors are passed on unchanged.
        fragment.mPickSubscriber = new SingleSubscriber<IIdentificable>() {
            @Override
            public void onSuccess(IIdentificable value) {
                onSingleSubscriber.onSuccess(Collections.singletonList(value));
            }

            @Override
            public void onError(Throwable error) {
                onSingleSubscriber.onError(error);
            }
        };
        return fragment;
    }

    private FormViewFragment provideForm(@Nullable Parameters parameters, ViewState state,
                                         @Nullable SingleSubscriber<Boolean> changesSubscriber) {
        // View type, parameters and state are all set before the fragment is returned, so its
        // setup sees them.
        final FormViewFragment fragment = FormViewFragment.instance(changesSubscriber);
        fragment.setViewType(this);
        fragment.setParameters(parameters);
        fragment.setState(state);
        return fragment;
    }

    @Override
    public Class<FormViewExploreResponse> provideExploreResponseClass() {
        return FormViewExploreResponse.class;
    }

    @Override
    public boolean canContainEdit() {
        return true;
    }

    /**
     * Multilingual in every state.
     */
    @Override
    public boolean isMultiLingual(ViewState viewState) {
        return true;
    }
}

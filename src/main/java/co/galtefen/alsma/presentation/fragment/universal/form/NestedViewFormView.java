/*
 * Reserves an empty FrameLayout in the form and, once attached, asks the data provider for a view
 * type, then inserts that type's nested fragment into the container through the events handler.
 * The nested screen's item id and context come from the parent parameters, so setParentParameters
 * must run before the view data arrives. getView must also have run so the container exists. Once
 * a fragment has been inserted, later attaches do not request it again.
 */
package co.galtefen.alsma.presentation.fragment.universal.form;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.field.FormFieldModel;
import co.galtefen.alsma.data.model.form.field.IFormFieldModel;
import co.galtefen.alsma.data.model.view.type.INestedViewType;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.utils.ContextConcatenation;
import co.galtefen.alsma.presentation.fragment.form.IFormDataProvider;
import co.galtefen.alsma.presentation.fragment.form.IFormEventsHandler;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;

public class NestedViewFormView extends FormView implements FormView.SingleView, ILoadableView {

    private final IFormEventsHandler mEventsHandler;
    private final IFormDataProvider mDataProvider;
    private Parameters mParentParameters;
    private IViewType mParentViewType;

    private FrameLayout mContainer;
    private boolean mInsertedView;

    public NestedViewFormView(FormEntity formEntity, IFormEventsHandler eventsHandler, IFormDataProvider formDataProvider) {
        super(formEntity);
        mEventsHandler = eventsHandler;
        mDataProvider = formDataProvider;
    }

    @Override
    public void setParentParameters(Parameters parentParameters, IViewType parentViewType) {
        mParentParameters = parentParameters;
        mParentViewType = parentViewType;
    }

    @Override
    public View getView(ViewGroup parent) {
        final IFormFieldModel model = getModel();
        mContainer = new FrameLayout(parent.getContext());
        mContainer.setFocusable(false);
        // The container id is the model id modulo 65536, so id 70000 gives 4464. The events
        // handler attaches the fragment to the container by this id.
        mContainer.setId((int) (model.getId() % 65536));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mContainer.setLayoutParams(params);
        return mContainer;
    }

    @Override
    public void onAttach() {
        super.onAttach();
        if (mInsertedView) return;

        mDataProvider.getViewData(getModel().getTypeName() == FormFieldModel.TypeName.VIEW ?
                getModel().getSelectionViewId() :
                getModel().getExploreViewId(), type -> {
            if (isAttached() && mContainer != null) {
                if (type instanceof INestedViewType) {
                    Parameters parameters = Parameters.newBuilder()
                            .itemId(mParentParameters.getItemId())
                            .setContext(ContextConcatenation.combineContext(mParentParameters.getContext(), mParentViewType, getModel()))
                            .setViewState(map(getState()))
                            .build();
                    Fragment fragment = ((INestedViewType) type).provideNestedView(getModel(), parameters);
                    mEventsHandler.attachNestedScreen(fragment, mContainer.getId());
                    // Set only after a fragment is attached, so an ignored response lets the next
                    // attach request the view again.
                    mInsertedView = true;
                }
            }
        });
    }

    /**
     * ADD and EDIT pass through unchanged, and every other state maps to VIEW.
     */
    private ViewState map(ViewState state) {
        if (state == ViewState.ADD) return ViewState.ADD;
        else if (state == ViewState.EDIT) return ViewState.EDIT;
        else return ViewState.VIEW;
    }

    @Override
    public boolean shouldConsiderState() {
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void checkVisibility() {
    }

}

/*
 * Supplies the toolbar for a form section: a title with the field's image on the left and, when
 * adding is allowed, an add button on the right that forwards to the presenter's
 * IAddActionDelegate. setPresenter makes a first add decision from the view state, and each
 * successful load recomputes it from the access item and view state, swaps the right view and asks
 * for a redraw. The same load results set the section root's visibility, which starts hidden
 * unless the view state is ADD.
 */
package co.galtefen.alsma.presentation.controllers.delegate.toolbar;

import android.view.View;

import co.galtefen.R;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.field.IFormFieldModel;
import co.galtefen.alsma.data.response.base.IExploreResponse;
import co.galtefen.alsma.presentation.controllers.BasePresenter;
import co.galtefen.alsma.presentation.controllers.delegate.IListDataDependableDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.add.IAddActionDelegate;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataAdapterEventsListener;
import co.galtefen.alsma.presentation.fragment.toolbar.model.CustomToolbarModel;
import co.galtefen.alsma.presentation.fragment.toolbar.model.IToolbarModel;
import co.galtefen.alsma.presentation.fragment.toolbar.view.FormTitleView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ImageToolbarView;
import co.galtefen.alsma.presentation.fragment.toolbar.view.ToolbarView;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.view.drawable.DrawablePlaceholder;

public class FormToolbarDelegate extends BaseToolbarDelegate implements IListDataDependableDelegate {
    private CustomToolbarModel mCustomToolbarModel;
    private final IFormFieldModel mFormFieldModel;
    /**
     * Copied from the field model; it lets server add rights show the button even in VIEW state.
     */
    private boolean isForceNewable = false;
    private boolean mHasAdd = false;
    private String name;

    public FormToolbarDelegate(IFormFieldModel formFieldModel) {
        isForceNewable = formFieldModel.isForceNewable();
        name = formFieldModel.getName();
        mFormFieldModel = formFieldModel;
    }

    public IFormFieldModel getFormFieldModel() {
        return mFormFieldModel;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        super.setPresenter(presenter);
        // First decision before any data arrives: the add button shows only in ADD state. It must
        // run before getToolbarModel, which reads mHasAdd when it builds the model.
        mHasAdd = presenter.getParameters().getViewState() == ViewState.ADD;
    }

    @Override
    public IToolbarModel getToolbarModel() {
        // Built once; later changes to mHasAdd reach it only through setRightToolbarView in
        // onSuccessDataLoad.
        if (mCustomToolbarModel == null) {
            mCustomToolbarModel = new CustomToolbarModel.Builder()
                    .leftToolbarView(new FormTitleView.Builder()
                            .title(name)
                            .setLeftImage(ImageData.ofImaginable(mFormFieldModel))
                            .setPlaceholder(new DrawablePlaceholder())
                            .build())
                    .rightToolbarView(mHasAdd ? newAddToolbarView() : null)
                    .build();
        }

        return mCustomToolbarModel;
    }

    private ToolbarView newAddToolbarView() {
        return new ImageToolbarView.Builder()
                .image(R.drawable.ic_notification_add_24_0)
                .mOnClickListener(view -> openAdd())
                .build();
    }

    private void openAdd() {
        // Does nothing when the presenter has no IAddActionDelegate.
        getSingleDelegate(IAddActionDelegate.class).ifPresent(IAddActionDelegate::onAddClick);
    }

    @Override
    public void onSuccessDataLoad(IExploreResponse response, @IDataAdapterEventsListener.LoadType int loadType) {
        // && binds tighter than ||, so this reads (canAdd and forceNewable) or state is not VIEW.
        // In VIEW state the button needs both canAdd and forceNewable; in any other state it shows
        // regardless of canAdd.
        mHasAdd = response.getExploreAccessItem().isCanAdd() && isForceNewable || getPresenter().getParameters().getViewState() != ViewState.VIEW;
        // When the model is not built yet, nothing is swapped; the model reads mHasAdd when it is
        // first built.
        if (mCustomToolbarModel != null) {
            mCustomToolbarModel.setRightToolbarView(mHasAdd ? newAddToolbarView() : null);
            requestInvalidate();
        }
        // hide the form section when nothing can be added and the first load came back empty
        getPresenter().getLayoutManager().getRoot().setVisibility(mHasAdd ? View.VISIBLE : ((response.loadedAmount() == 0 && loadType == IDataAdapterEventsListener.LOAD_MODE_FIRST) ? View.GONE : View.VISIBLE));
    }

    @Override
    public void onErrorDataLoad(Throwable error, @IDataAdapterEventsListener.LoadType int loadType) {
        // On error the section is shown, so a root hidden by onViewAttached does not stay hidden.
        getPresenter().getLayoutManager().getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // Forms not in ADD state start hidden and wait for the first load result to decide
        // visibility.
        if (getPresenter().getParameters().getViewState() != ViewState.ADD)
            getPresenter().getLayoutManager().getRoot().setVisibility(View.GONE);
    }
}

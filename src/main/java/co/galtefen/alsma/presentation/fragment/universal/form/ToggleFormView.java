/*
 * Shows a boolean form field as a switch when it is editable and as a title/value pair when it is
 * read-only. The data binding is created lazily on the first getView call and then reused. Entity
 * data reaches the binding through installData, both from the data-set listener and right after
 * inflation. checkVisibility picks the widgets for the current state, and getSubmitData reads the
 * switch state back into a boolean model.
 */
package co.galtefen.alsma.presentation.fragment.universal.form;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.data.model.BooleanFormDataModel;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.view.drawable.DrawablePlaceholder;
import co.galtefen.databinding.FormViewToggleBinding;

public class ToggleFormView extends FormView implements FormView.SingleView, FormView.HasSubmitData {
    private final ToolbarLayoutManager.ToolbarStyle mToolbarStyle;
    private final ViewState mState;
    private FormViewToggleBinding mBinding;

    public ToggleFormView(FormEntity entity, ViewState state, ToolbarLayoutManager.ToolbarStyle toolbarStyle) {
        super(entity, state);
        this.mState = state;
        this.mToolbarStyle = toolbarStyle;
        // The listener can fire before any view exists; installData then does nothing, and getView
        // calls it again after inflating.
        entity.setOnDataSetListener(formEntityGenericData -> installData());
    }

    @Override
    public View getView(ViewGroup parent) {
        // Inflated only once; later calls return the same root and ignore the new parent.
        if (mBinding == null) {
            mBinding = FormViewToggleBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);

            mBinding.setTitle(getModel().getName());
            mBinding.setTitleLeftImage(ImageData.ofImaginable(getModel()));
            mBinding.setTitleImagePlaceholder(new DrawablePlaceholder());
            mBinding.setToolbarStyle(mToolbarStyle);
            // The title is shown unless the model marks its label invisible.
            mBinding.setHasTitle(!getModel().isLabelIsInvisible());
            // Applies the bound values at once instead of waiting for the next binding pass.
            mBinding.executePendingBindings();

            installData();
        }
        return mBinding != null ? mBinding.getRoot() : null;
    }

    @Override
    protected void checkVisibility() {
        // Uses mBinding without a null check, so getView must run before this method.
        switch (getState()) {
            case VIEW:
                // In VIEW state the switch is swapped for the read-only title and value, and the
                // whole field is hidden when the model is not shown in view mode.
                if (getModel().isAtView()) {
                    mBinding.switchWidget.setVisibility(View.GONE);
                    mBinding.toggleViewTitleInEditMode.setVisibility(View.GONE);
                    mBinding.toggleViewTitleInViewMode.setVisibility(View.VISIBLE);
                    mBinding.toggleViewValueInViewMode.setVisibility(View.VISIBLE);
                    mBinding.getRoot().setVisibility(View.VISIBLE);
                } else {
                    mBinding.getRoot().setVisibility(View.GONE);
                }
                break;
            case EDIT:
                if (getModel().isAtEdit()) {
                    mBinding.switchWidget.setVisibility(View.VISIBLE);
                    mBinding.toggleViewTitleInEditMode.setVisibility(View.VISIBLE);
                    mBinding.toggleViewTitleInViewMode.setVisibility(View.GONE);
                    mBinding.toggleViewValueInViewMode.setVisibility(View.GONE);
                    mBinding.getRoot().setVisibility(View.VISIBLE);
                } else {
                    mBinding.getRoot().setVisibility(View.GONE);
                }
                break;
            // ADD and any other non-VIEW, non-EDIT state use the model's new-record visibility
            // flag.
            default:
                if (getModel().isAtNew()) {
                    mBinding.switchWidget.setVisibility(View.VISIBLE);
                    mBinding.toggleViewTitleInEditMode.setVisibility(View.VISIBLE);
                    mBinding.toggleViewTitleInViewMode.setVisibility(View.GONE);
                    mBinding.toggleViewValueInViewMode.setVisibility(View.GONE);
                    mBinding.getRoot().setVisibility(View.VISIBLE);
                } else {
                    mBinding.getRoot().setVisibility(View.GONE);
                }
        }
    }

    private void installData() {
        if (mBinding != null && getData() != null) {
            // Pushes the stored boolean into the binding, which drives the switch and the
            // read-only value.
            mBinding.setState(getData().getValue());
        }
    }

    @Override
    public BooleanFormDataModel getSubmitData() {
        // Reuses and changes the current data object when there is one, so the entity's data gets
        // the new value too; without a binding the value is false.
        final BooleanFormDataModel data = getData() != null ? getData() : new BooleanFormDataModel();
        data.setValue(mBinding != null && mBinding.getState());
        return data;
    }

    @Override
    protected BooleanFormDataModel getData() {
        return (BooleanFormDataModel) super.getData();
    }
}

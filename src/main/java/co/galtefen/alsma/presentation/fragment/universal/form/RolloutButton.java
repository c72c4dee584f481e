/*
 * Button field whose visibility follows its boolean data: it is shown only while the value is
 * true. A click opens the selection view in VIEW without an item id. Visibility is recomputed on
 * data-set events, when the binding is first inflated, and on checkVisibility.
 */
package co.galtefen.alsma.presentation.fragment.universal.form;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.data.model.BooleanFormDataModel;
import co.galtefen.alsma.presentation.fragment.form.IFormEventsHandler;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.databinding.LayoutRolloutFormViewBinding;

public class RolloutButton extends FormView implements FormView.SingleView{

    private LayoutRolloutFormViewBinding mBinding;
    private final IFormEventsHandler mEventsHandler;

    public RolloutButton(FormEntity formEntity, IFormEventsHandler eventsHandler) {
        super(formEntity);
        mEventsHandler = eventsHandler;
        // Data set before getView is applied once the binding is inflated.
        formEntity.setOnDataSetListener((model) -> invalidateVisibility());
    }

    @Override
    public View getView(ViewGroup inflater) {
        if (mBinding == null) {
            mBinding = LayoutRolloutFormViewBinding.inflate(LayoutInflater.from(inflater.getContext()), inflater, false);
            mBinding.setText(getModel().getName());
            mBinding.setClickListener(v -> {
                mEventsHandler.showScreen(getModel(), null, getModel().getSelectionViewId(), ViewState.VIEW);
            });
            invalidateVisibility();
        }
        return mBinding.getRoot();
    }

    @Override
    protected BooleanFormDataModel getData() {
        return (BooleanFormDataModel) super.getData();
    }

    /**
     * Missing data counts as false and hides the button.
     */
    private void invalidateVisibility() {
        if (mBinding == null) {
            return;
        }
        mBinding.getRoot().setVisibility(getData() != null && getData().getValue() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void checkVisibility() {
        // invalidateVisibility runs after the parent's check, so the data-driven state is applied
        // last.
        super.checkVisibility();
        invalidateVisibility();
    }
}

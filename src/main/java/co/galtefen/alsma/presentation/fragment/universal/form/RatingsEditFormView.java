/*
 * Editable rating field that always holds a RateFormDataModel: either the entity's data or a fresh
 * one whose scale id is the field id. That model is bound to the layout and is the same object
 * getSubmitData returns. validate reports a mandatory error while the model's user value is 0.
 */
package co.galtefen.alsma.presentation.fragment.universal.form;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.data.model.RateFormDataModel;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.databinding.FormViewRatingEditBinding;

import com.annimon.stream.Optional;

public class RatingsEditFormView extends FormView implements FormView.SingleView, FormView.HasSubmitData, IValidateFormVew {

    private FormViewRatingEditBinding mBinding;
    private RateFormDataModel mRateDataModel;

    public RatingsEditFormView(FormEntity formEntity, ViewState state) {
        super(formEntity, state);
        formEntity.setOnDataSetListener((d) -> installData());
    }

    @Override
    public View getView(ViewGroup inflater) {
        if (mBinding == null) {
            mBinding = FormViewRatingEditBinding.inflate(LayoutInflater.from(inflater.getContext()), inflater, false);
            installData();
        }
        return mBinding.getRoot();
    }

    private void installData() {
        if (getData() == null) {
            // A new empty model replaces the old one each time data is missing, so a data-set
            // event with null data resets the rating.
            mRateDataModel = new RateFormDataModel();
            mRateDataModel.setScaleId(String.valueOf(getModel().getId()));
        } else {
            mRateDataModel = getData();
        }

        if (mBinding != null && mRateDataModel != null) {
            mBinding.setData(mRateDataModel);
        }
    }

    @Override
    public RateFormDataModel getSubmitData() {
        // Entity data may come without a scale id, so the field id is filled in before submitting.
        if (mRateDataModel != null && TextUtils.isEmpty(mRateDataModel.getScale_id())) {
            mRateDataModel.setScaleId(String.valueOf(getModel().getId()));
        }
        return mRateDataModel;
    }

    @Override
    protected RateFormDataModel getData() {
        return (RateFormDataModel) super.getData();
    }

    @Override
    public Optional<CharSequence> validate(boolean mandatoryIsImportant) {

        // A user value of 0 counts as not rated; nothing is reported before the view is inflated
        // or when mandatory fields are not being enforced.
        if (mRateDataModel != null && mBinding != null && mRateDataModel.getUserValue() == 0 && getModel().isMandatory() && mandatoryIsImportant) {
            return Optional.of(App.getString(mBinding.getRoot().getContext(), SR.mandatory_field_text, getModel().getName()));
        }
        return Optional.empty();
    }
}

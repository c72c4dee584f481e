/*
 * Base class for form fields: wraps a FormEntity holding the field model and its data, and tracks
 * the view state (VIEW by default), an attach flag and the current language. setState stores the
 * state and calls checkVisibility, which for SingleView subclasses shows or hides the root
 * according to the model's view, edit and new flags and the entity's access flag. The nested
 * interfaces are capabilities subclasses opt into, such as HasSubmitData for collecting values and
 * IDateFormView for the date pickers; checkVisibility itself tests for SingleView.
 */
package co.galtefen.alsma.presentation.fragment.universal.form;

import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.data.model.base.IFormDataModel;
import co.galtefen.alsma.data.model.form.field.FormFieldModelProxy;
import co.galtefen.alsma.data.models.ui_texts.LangsEntity;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.utils.Clearable;

import com.annimon.stream.Optional;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public abstract class FormView {
    private final FormEntity mEntity;
    private boolean mAttached = false;
    private ViewState mState = ViewState.VIEW;
    /**
     * Empty until a language is set; getCurrentLanguageId maps it to the entity id and stays empty
     * otherwise.
     */
    private Optional<LangsEntity> mCurrentLangsEntity = Optional.empty();

    public FormView(FormEntity entity) {
        mEntity = entity;
    }

    public FormView(FormEntity entity, ViewState state) {
        mEntity = entity;
        mState = state;
    }


    public boolean isAttached() {
        return mAttached;
    }

    public Optional<LangsEntity> getCurrentLangsEntity() {
        return mCurrentLangsEntity;
    }

    public void setCurrentLangsEntity(Optional<LangsEntity> currentLangsEntity) {
        mCurrentLangsEntity = currentLangsEntity;
    }

    public Optional<Long> getCurrentLanguageId() {
        return mCurrentLangsEntity.map(LangsEntity::getId);
    }

    /**
     * Overrides must call this so the state is stored and visibility is reapplied before they
     * adjust their own views.
     */
    @CallSuper
    public void setState(ViewState state) {
        mState = state;

        checkVisibility();
    }

    public final FormFieldModelProxy getModel() {
        return mEntity.getModel();
    }

    @Nullable
    protected IFormDataModel getData() {
        return mEntity.getData();
    }

    public ViewState getState() {
        return mState;
    }

    /**
     * Reapplies the current state, which reruns the subclass's setState and the visibility rules.
     */
    void updateView() {
        setState(mState);
    }

    /**
     * Fields that do not implement SingleView are left alone, and a null root from getView(null),
     * as FileFormView returns before inflation, ends the method.
     */
    protected void checkVisibility() {
        if (this instanceof SingleView) {
            SingleView singleView = (SingleView) this;
            View view = singleView.getView(null);
            if (view == null) {
                return;
            }

            switch (mState) {
                case VIEW: {
                    if (getModel().isAtView()) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                    break;
                }

                case EDIT: {
                    if (getModel().isAtEdit()) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                    break;
                }

                case ADD: {
                    if (getModel().isAtNew()) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                    break;
                }
            }

            // The access flag overrides the state rules: a field allowed in this state is still
            // hidden when the entity denies its visibility.
            if(!getFormEntity().isAccessFieldVisibility()){
                ((SingleView)this).getView(null).setVisibility(View.GONE);
            }

        }
    }

    public boolean hasTitle() {
        // In ADD and EDIT the title is always shown; in VIEW it is shown only when the label is
        // not marked invisible.
        return !getModel().isLabelIsInvisible() || getState() != ViewState.VIEW;
    }

    public FormEntity getFormEntity() {
        return mEntity;
    }

    @CallSuper
    public void onAttach() {
        mAttached = true;
    }

    @CallSuper
    public void onDetach() {
        mAttached = false;
    }

    /**
     * Destroying also clears the attach flag, the same as onDetach.
     */
    @CallSuper
    public void onDestroy() {
        mAttached = false;
    }

    public void onFinishUpdate() {

    }

    public void setUnlockDependency(long unlockId, boolean unlock) {

    }

    /**
     * Applies the same rules as checkVisibility but returns a boolean without touching any view; a
     * null state yields false.
     */
    public boolean canVisible() {
        return getFormEntity().isAccessFieldVisibility() &&
                mState != null && (
                (mState == ViewState.ADD && getModel().isAtNew()) ||
                        (mState == ViewState.EDIT && getModel().isAtEdit()) ||
                        (mState == ViewState.VIEW && getModel().isAtView())
        );
    }

    public boolean shouldConsiderState() {
        return false;
    }

    public interface FillFormView {
        void setOnFillFormViewListener(OnFillFormViewListener onFillFormViewListener);
    }

    public interface OnFillFormViewListener {
        void onFill(FormView formView);

        void onActionClick(FormView formView);

        void invokeAutocomplete(String search, FormView formView);
    }

    public interface SingleView {
        View getView(ViewGroup parent);
    }

    public interface HasSubmitData {
        IFormDataModel getSubmitData();
    }

    public interface HasMultipleSubmitData {
        Map<String, IFormDataModel> getSubmitData();
    }

    public interface MultiLanguageView extends Clearable {
        void onSaveData();
    }

    /**
     * Package-private, so only types in this package can implement it.
     */
    interface OnEditOpenListener {
        void onEditShow();
    }

    public interface IDateFormView {

        boolean isEditShowed();

        void hideEdit();

        View getTitleView();

        View getEditView();

        IFormDataModel getSubmitData();

        void setState(ViewState state);

        String getDataName();

        Date getViewDate();

        void setOnEditOpenListener(OnEditOpenListener onEditOpenListener);
    }

    public interface OnDateChangedListener {
        /**
         * Returning false rejects the proposed value, and DateTimeFormView then keeps its previous
         * calendar.
         */
        boolean onDateChange(Calendar timeZone);
    }

}

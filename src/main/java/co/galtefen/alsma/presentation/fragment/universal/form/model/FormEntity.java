/*
 * A node in a tree of form fields that wraps a field model in a proxy, holds the field's current
 * data and links to its parent and children. Setting data or applying a model update notifies this
 * node's data-set listener and then its child-data-set listener, both with the current data.
 * addChild sets the child's parent and hands it the parent's data-set listener as it is at that
 * moment. The child-data-set listener is pushed down to every existing descendant when set. A
 * visibility flag has its own listener, and two flags record whether the data came from explore or
 * from autocomplete.
 */
package co.galtefen.alsma.presentation.fragment.universal.form.model;

import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.form.data.model.base.IFormDataModel;
import co.galtefen.alsma.data.model.form.field.FormFieldModel;
import co.galtefen.alsma.data.model.form.field.FormFieldModelProxy;
import co.galtefen.alsma.data.model.form.field.FormFieldUpdateModel;

import java.util.ArrayList;
import java.util.List;

public final class FormEntity {
    private List<FormEntity> mChildFormFields;
    private FormEntity mParent;
    /**
     * The proxy is built with a null second argument; updateData later passes update models into
     * it.
     */
    private FormFieldModelProxy mModel;

    private IFormDataModel mData;
    private IFormDataModel mSavedData;

    /**
     * Starts true, so a field counts as visible until setAccessFieldVisibility says otherwise.
     */
    private boolean mAccessFieldVisibility = true;

    private FormEntity.OnDataSetListener          mOnDataSetListener;
    private FormEntity.OnChildDataSetListener     mChildDataSetListener;
    private FormEntity.OnAccessFieldVisibilityListener mOnAccessFieldVisibilityListener;

    private boolean mIsDataFromExplore;
    private boolean mDataFromAutocomlete;

    public FormEntity(FormFieldModel model) {
        mModel = new FormFieldModelProxy(model, null);
        mChildFormFields = new ArrayList<>();
    }

    public void addChild(FormEntity formEntity) {
        if (mChildFormFields == null) mChildFormFields = new ArrayList<>();
        mChildFormFields.add(formEntity);
        formEntity.setParent(this);
        // The listener is copied at add time, so the parent's listener must be set before children
        // are added; setting it later does not reach existing children.
        formEntity.setOnDataSetListener(mOnDataSetListener);
    }

    public FormEntity getParent() {
        return mParent;
    }

    public void setParent(FormEntity parent) {
        this.mParent = parent;
    }


    public List<FormEntity> getChildFormEntities() {
        return mChildFormFields;
    }

    @Nullable
    public IFormDataModel getData() {
        return mData;
    }

    public void setData(IFormDataModel data) {
        this.mData = data;
        onDataUpdated();
    }

    /**
     * Updates the proxied model but not mData, so listeners then receive the existing data, which
     * may still be null.
     */
    public void updateData(FormFieldUpdateModel data) {
        mModel.setUpdatedModel(data);
        onDataUpdated();
    }

    private void onDataUpdated(){
        // The node's own listener is called before the child listener, and either may be absent.
        if (mOnDataSetListener != null) mOnDataSetListener.onDataSet(mData);
        if (mChildDataSetListener != null) mChildDataSetListener.onChildDataSet(mData);
    }

    public FormFieldModelProxy getModel() {
        return mModel;
    }

    public void setOnDataSetListener(FormEntity.OnDataSetListener onDataSetListener) {
        this.mOnDataSetListener = onDataSetListener;
    }

    public FormEntity getChild(FormFieldModel.TypeName typeName) {
        // Searches only direct children and returns the first whose model type name matches, or
        // null when none does.
        for (FormEntity entity : mChildFormFields) {
            if (entity.getModel().getTypeName() == typeName) return entity;
        }

        return null;
    }

    /**
     * Only children present at this call receive the listener; children added afterwards do not
     * inherit it through addChild.
     */
    public void setChildDataSetListener(OnChildDataSetListener mChildDataSetListener) {
        this.mChildDataSetListener = mChildDataSetListener;
        // рекурсивно вешаем на все поля
        for (FormEntity entity : mChildFormFields) {
            entity.setChildDataSetListener(mChildDataSetListener);
        }
    }

    public void setOnAccessFieldVisibilityListener(OnAccessFieldVisibilityListener mOnAccessFieldVisibilityListener) {
        this.mOnAccessFieldVisibilityListener = mOnAccessFieldVisibilityListener;
    }

    public boolean isAccessFieldVisibility() {
        return mAccessFieldVisibility;
    }

    public void setAccessFieldVisibility(boolean mAccessFieldVisibility) {
        this.mAccessFieldVisibility = mAccessFieldVisibility;
        // The listener fires on every call, even when the value did not change.
        if (mOnAccessFieldVisibilityListener != null) mOnAccessFieldVisibilityListener
                .onAccessFieldVisibility(mAccessFieldVisibility);
    }

    public void setDataFromExplore(boolean dataFromExplore) {
        this.mIsDataFromExplore = dataFromExplore;
    }

    public boolean isDataFromExplore() {
        return mIsDataFromExplore;
    }

    public void setDataFromAutocomlete(boolean dataFromAutocomlete) {
        this.mDataFromAutocomlete = dataFromAutocomlete;
    }

    public boolean isDataFromAutocomlete() {
        return mDataFromAutocomlete;
    }

    public interface OnDataSetListener {
        /**
         * Receives null when no data has been set yet, e.g. after updateData on a fresh node.
         */
        void onDataSet(@Nullable IFormDataModel data);
    }

    public interface OnChildDataSetListener {
        void onChildDataSet(IFormDataModel data);
    }

    public interface OnAccessFieldVisibilityListener {
        void onAccessFieldVisibility(boolean visibility);
    }
}

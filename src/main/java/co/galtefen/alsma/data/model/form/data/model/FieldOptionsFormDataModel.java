/*
 * Pairs a field id with its parsed update model and, optionally, the raw JSON of that update. The
 * data name and order are not stored here but read from the update model.
 */
package co.galtefen.alsma.data.model.form.data.model;

import co.galtefen.alsma.data.model.form.data.model.base.BaseFormDataModel;
import co.galtefen.alsma.data.model.form.field.FormFieldUpdateModel;

import com.google.gson.JsonElement;

/**
 * One entry of "__field_options": the changes for one field, parsed and as raw JSON.
 */
public class FieldOptionsFormDataModel extends BaseFormDataModel {
    private final String mFieldId;
    private final FormFieldUpdateModel mUpdateModel;
    /**
     * Not final and not set by the constructor, so it stays null until setRawData is called.
     */
    private JsonElement mRawData;

    public FieldOptionsFormDataModel(String fieldId, FormFieldUpdateModel updateModel) {
        mFieldId = fieldId;
        mUpdateModel = updateModel;
    }

    public String getDataName() {
        // Delegates to the update model, so a null model passed to the constructor throws here.
        return mUpdateModel.getDataName();
    }

    public int getOrder() {
        return mUpdateModel.getOrder();
    }

    public FormFieldUpdateModel getUpdateModel() {
        return mUpdateModel;
    }

    public JsonElement getRawData() {
        return mRawData;
    }

    public void setRawData(JsonElement rawData) {
        mRawData = rawData;
    }
}

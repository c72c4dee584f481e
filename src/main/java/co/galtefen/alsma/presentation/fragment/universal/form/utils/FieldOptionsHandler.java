/*
 * Applies a collection of field-option updates to a form. Each update goes to every existing
 * entity registered under its data name. Updates whose data name has no entities are turned into
 * new field models. The bridge supplies the map from data name to entities and gets all new models
 * in one call at the end. getFieldOptions takes such a collection out of a data-model map under a
 * reserved key.
 */
package co.galtefen.alsma.presentation.fragment.universal.form.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.form.data.model.FieldOptionsDataCollection;
import co.galtefen.alsma.data.model.form.data.model.FieldOptionsFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.base.IFormDataModel;
import co.galtefen.alsma.data.model.form.field.FormFieldModel;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FieldOptionsHandler {
    /**
     * Reserved map key under which field-option collections are stored among the ordinary data
     * models.
     */
    private static final String KEY = "__field_options";

    public static void handleFieldOptions(FieldOptionsDataCollection options, FieldOptionsCommunicationBridge communicationBridge) {
        // Stays null when every update matches existing entities, so the bridge then receives null
        // rather than an empty list.
        List<FormFieldModel> newFieldModels = null;

        for (FieldOptionsFormDataModel fieldUpdateModel : options.getUpdateData()) {
            final String dataName = fieldUpdateModel.getDataName();
            List<FormEntity> formEntities = communicationBridge.getDataNameEntities().get(dataName);

            if (formEntities == null) {
                if (newFieldModels == null) {
                    newFieldModels = new ArrayList<>();
                }
                final FormFieldModel formFieldModel = FieldOptionsToFormFieldModelConverterFactory.createFormFieldModel(fieldUpdateModel);
                newFieldModels.add(formFieldModel);
            } else {
                // Several entities can share one data name, and each of them gets the same update
                // model.
                for (FormEntity formEntity : formEntities) {
                    formEntity.updateData(fieldUpdateModel.getUpdateModel());
                }
            }
        }
        // Called once per collection, after all updates are handled, even when the list is null.
        communicationBridge.onNewFormModelsAdded(newFieldModels);
    }

    /**
     * Returns null when the key is absent. A value of another model type stored under this key
     * would fail the cast with ClassCastException.
     */
    @Nullable
    public static FieldOptionsDataCollection getFieldOptions(@NonNull Map<String, ? extends IFormDataModel> dataModelMap) {
        if (dataModelMap.containsKey(KEY)) {
            return (FieldOptionsDataCollection) dataModelMap.get(KEY);
        }
        return null;
    }

    public interface FieldOptionsCommunicationBridge {
        HashMap<String, List<FormEntity>> getDataNameEntities();
        void onNewFormModelsAdded(@Nullable List<FormFieldModel> newFieldModels);
    }
}

/*
 * Converts one field-options update into a form field model by parsing its raw JSON through the
 * SDK's JSON conversion. It returns null when the update has no raw data.
 */
package co.galtefen.alsma.presentation.fragment.universal.form.utils;

import android.support.annotation.NonNull;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.form.data.model.FieldOptionsFormDataModel;
import co.galtefen.alsma.data.model.form.field.FormFieldModel;

public class FieldOptionsToFormFieldModelConverterFactory {
    public static FormFieldModel createFormFieldModel(@NonNull FieldOptionsFormDataModel model) {
        if (model.getRawData() == null) {
            return null;
        }
        return AlsmSDK.getInstance().fromJson(model.getRawData(), FormFieldModel.class);
    }
}

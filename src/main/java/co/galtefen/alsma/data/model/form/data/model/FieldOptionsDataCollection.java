package co.galtefen.alsma.data.model.form.data.model;

import co.galtefen.alsma.data.model.form.data.model.base.BaseFormDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The parsed "__field_options" object of a form explore answer, in field order.
 */
public class FieldOptionsDataCollection extends BaseFormDataModel {
    /**
     * The getter hands out this list itself, so additions made through it are kept. It is never
     * null.
     */
    private final List<FieldOptionsFormDataModel> mUpdateData = new ArrayList<>();

    public List<FieldOptionsFormDataModel> getUpdateData() {
        return mUpdateData;
    }
}

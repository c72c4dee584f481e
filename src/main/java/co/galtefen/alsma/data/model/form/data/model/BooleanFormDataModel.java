package co.galtefen.alsma.data.model.form.data.model;

import co.galtefen.alsma.data.model.form.data.model.base.BaseFormDataModel;

/**
 * On/off value, sent and received as a bare JSON boolean (see BooleanDataModelSerializer).
 */
public class BooleanFormDataModel extends BaseFormDataModel {
    /**
     * A primitive, so an unset value reads as false, never null.
     */
    private boolean value;

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}

package co.galtefen.alsma.data.model.form.data.model;

import co.galtefen.alsma.data.model.form.data.model.base.BaseFormDataModel;

/**
 * Single string value, sent and received as a bare JSON string (see StringDataModelSerializer).
 */
public class StringFormDataModel extends BaseFormDataModel {
    /**
     * Null is sent as JSON null rather than left out.
     */
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

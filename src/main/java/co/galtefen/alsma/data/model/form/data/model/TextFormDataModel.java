package co.galtefen.alsma.data.model.form.data.model;

import co.galtefen.alsma.data.model.form.data.model.base.BaseFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.base.ITextFormDataModel;

/**
 * Plain text value that is the same in every language.
 */
public class TextFormDataModel extends BaseFormDataModel implements ITextFormDataModel {
    /**
     * Set only by the constructor and there is no setter, so replace the model to change the
     * value.
     */
    private String value;

    public TextFormDataModel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

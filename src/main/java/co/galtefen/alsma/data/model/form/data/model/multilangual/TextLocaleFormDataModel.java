package co.galtefen.alsma.data.model.form.data.model.multilangual;

import co.galtefen.alsma.data.model.form.data.model.base.BaseFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.base.ITextFormDataModel;

import java.util.List;

/**
 * Text field value held once per language ("value": a list of containers), with the id of the
 * text on the server ("tid").
 */
public class TextLocaleFormDataModel extends BaseFormDataModel implements ITextFormDataModel {
    /**
     * Null when the JSON has no "tid" or gives it as null.
     */
    private String tid;
    /**
     * After TextLocaleDataModelDeserializer this is a list, possibly empty. A bare string gives
     * one container with a null language id.
     */
    private List<StringMultilocaleDataContainer> value;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public List<StringMultilocaleDataContainer> getValue() {
        return value;
    }

    public void setValue(List<StringMultilocaleDataContainer> value) {
        this.value = value;
    }
}

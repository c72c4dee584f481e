/*
 * Stores a labeled URL entry as a form item, with its fields mapped to JSON keys by Gson. Its
 * value is the url, and setting the value or the label notifies bound views through the generated
 * BR ids. setId does not notify.
 */
package co.galtefen.alsma.data.model.form.data.model;

import co.galtefen.BR;
import co.galtefen.alsma.data.model.form.data.model.base.BaseFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.base.ILabeledFormDataModelItem;

import com.google.gson.annotations.SerializedName;

public class UrlFormDataModelItem extends BaseFormDataModel implements ILabeledFormDataModelItem {

    @SerializedName("url")
    private String url;

    @SerializedName("id")
    private String id;

    @SerializedName("label")
    private String label;

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setValue(String url) {
        this.url = url;
        notifyPropertyChanged(BR.value);
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
        notifyPropertyChanged(BR.label);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getValue() {
        return url;
    }

    @Override
    public String getLabel() {
        return label;
    }

    /**
     * Matches the JSON key used for the url field.
     */
    public static final String URL = "url";
}

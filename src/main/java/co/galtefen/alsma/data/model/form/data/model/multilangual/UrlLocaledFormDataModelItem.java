/*
 * Pairs a url value with multi-language labels. Setting the value notifies bound views through
 * BR.value, and labels behave as in the parent class.
 */
package co.galtefen.alsma.data.model.form.data.model.multilangual;

import co.galtefen.BR;

import java.util.List;

public class UrlLocaledFormDataModelItem extends LabeledLocaledItem {
    /**
     * Not transient, so it is serialized along with the id and the labels.
     */
    private String url;

    public UrlLocaledFormDataModelItem() {
    }

    public UrlLocaledFormDataModelItem(String id, String url, List<MultiLocaleDataContainer<String>> labels) {
        super(id, labels);
        this.url = url;
    }

    @Override
    public String getValue() {
        return url;
    }

    @Override
    public void setValue(String value) {
        this.url = value;
        notifyPropertyChanged(BR.value);
    }

}

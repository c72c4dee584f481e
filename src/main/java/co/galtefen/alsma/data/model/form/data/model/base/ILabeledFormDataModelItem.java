/*
 * Describes a form item with an id, a string value and a label, where value and label are bindable
 * properties that implementations notify when they change.
 */
package co.galtefen.alsma.data.model.form.data.model.base;

import android.databinding.Bindable;
import android.databinding.Observable;

public interface ILabeledFormDataModelItem extends Observable, IFormDataModel{
    String getId();

    @Bindable
    String getValue();

    @Bindable
    String getLabel();

    void setId(String id);

    void setValue(String value);

    void setLabel(String label);
}

/*
 * Wraps a list of multi-language labeled items as one form value, with no observer support of its
 * own: callbacks are ignored and the language id always reads null.
 */
package co.galtefen.alsma.data.model.form.data.model.multilangual;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.form.data.model.base.IFormDataModel;

import java.util.ArrayList;
import java.util.Collection;

public class LabeledLocaleFormDataModel extends ArrayList<ILocaleLabeledFormDataItem> implements IFormDataModel {
    public LabeledLocaleFormDataModel() {
    }

    public LabeledLocaleFormDataModel(@NonNull Collection<? extends ILocaleLabeledFormDataItem> c) {
        super(c);
    }

    /**
     * Adding a callback has no effect, so bound views are never told about changes to the list
     * itself. Each item is separately Observable through its own interface.
     */
    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback onPropertyChangedCallback) {
        //nothing to do
    }

    @Nullable
    @Override
    public Long getLanguageId() {
        return null;
    }

    /**
     * The argument is discarded, so getLanguageId keeps returning null.
     */
    @Override
    public void setLanguageId(Long lang_id) {
        //nothing to do
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback onPropertyChangedCallback) {
        //nothing to do
    }

}

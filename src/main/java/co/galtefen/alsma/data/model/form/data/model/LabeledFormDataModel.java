/*
 * Serves a list of labeled items as one form value, so it can be bound and passed wherever an
 * IFormDataModel is expected. Observer registration is delegated to a private BaseObservable, and
 * no language id is kept.
 */
package co.galtefen.alsma.data.model.form.data.model;

import android.databinding.BaseObservable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.form.data.model.base.IFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.base.ILabeledFormDataModelItem;

import java.util.ArrayList;
import java.util.Collection;

public class LabeledFormDataModel extends ArrayList<ILabeledFormDataModelItem> implements IFormDataModel {

    /**
     * The class already extends ArrayList, so observable support is composed in rather than
     * inherited. The field is transient so serializers skip it.
     */
    private transient BaseObservable __observable = new BaseObservable();

    public LabeledFormDataModel() {
    }

    public LabeledFormDataModel(@NonNull Collection<? extends ILabeledFormDataModelItem> c) {
        super(c);
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback onPropertyChangedCallback) {
        __observable.addOnPropertyChangedCallback(onPropertyChangedCallback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback onPropertyChangedCallback) {
        __observable.removeOnPropertyChangedCallback(onPropertyChangedCallback);
    }

    @Nullable
    @Override
    public Long getLanguageId() {
        // No language id is tracked for the list as a whole; setLanguageId ignores its argument.
        return null;
    }

    @Override
    public void setLanguageId(Long lang_id) {

    }
}

/*
 * Describes a form item whose label exists in several languages, one entry per language.
 * setCurrentLocale selects the language that the bindable getLabel and setLabel then read and
 * write. The item also carries a value, an id, a temporary id and a no-label flag.
 */
package co.galtefen.alsma.data.model.form.data.model.multilangual;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.support.annotation.Nullable;

import java.util.List;

public interface ILocaleLabeledFormDataItem extends Observable {
    String getId();
    void setId(String id);

    int getTempId();
    void setTempId(int tempId);

    @Nullable
    List<MultiLocaleDataContainer<String>> getLabels();
    void setLabels(List<MultiLocaleDataContainer<String>> label);

    @Bindable String getValue();
    void setValue(String str);

    void setCurrentLocale(long language_id, long defaultLocaleId);

    @Bindable String getLabel();
    void setLabel(String label);

    @Bindable boolean isNoLabel();
    void setNoLabel(boolean markAsLabeled);
}

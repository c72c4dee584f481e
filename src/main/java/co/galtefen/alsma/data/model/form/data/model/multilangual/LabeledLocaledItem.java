/*
 * Implements multi-language labels for a form item. Labels are kept as a list of language-tagged
 * containers, and setCurrentLocale picks or creates the container for one language so that
 * getLabel and setLabel act on it. setCurrentLocale must be called before either label method,
 * otherwise they throw. Subclasses supply the value.
 */
package co.galtefen.alsma.data.model.form.data.model.multilangual;

import android.support.annotation.Nullable;

import co.galtefen.BR;
import co.galtefen.alsma.data.model.form.data.model.base.BaseFormDataModel;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

public abstract class LabeledLocaledItem extends BaseFormDataModel implements ILocaleLabeledFormDataItem {
    private String id;
    private List<MultiLocaleDataContainer<String>> label;
    /**
     * Fields marked transient are excluded from serialization, so only id and the label list
     * persist. tempId, the no-label flag and the selected locale are lost on a round trip.
     */
    private transient int tempId;
    private transient boolean isNoLabel;
    private transient MultiLocaleDataContainer<String> currentLocale;
    private transient MultiLocaleDataContainer<String> hintLocale;

    public LabeledLocaledItem() {
    }

    public LabeledLocaledItem(String id, List<MultiLocaleDataContainer<String>> label) {
        this.id = id;
        this.label = label;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int getTempId() {
        return tempId;
    }

    @Override
    public void setTempId(int tempId) {
        this.tempId = tempId;
    }

    @Nullable
    @Override
    public List<MultiLocaleDataContainer<String>> getLabels() {
        return label;
    }

    @Override
    public void setLabels(List<MultiLocaleDataContainer<String>> label) {
        this.label = label;
    }

    @Override
    public void setCurrentLocale(long language_id, long defaultLocaleId) {
        // Creating the list here lets an item with no labels still receive the new language entry
        // below.
        if(label == null){
            label = new ArrayList<>();
        }

        // Takes the first entry whose language id matches; entries with a null language id never
        // match.
        currentLocale = Stream.of(label).filter(r -> r.getLangId() != null && r.getLangId() == language_id ).findFirst().orElse(null);
        if(currentLocale == null){
            // For example, if labels exist for languages 1 and 2 and language 3 is requested, a
            // container (3, "") is appended. The list grows to three entries and the label reads
            // as empty text until it is set.
            currentLocale = new MultiLocaleDataContainer<>(language_id, "");
            label.add(currentLocale);
        }
    }

    @Override
    public String getLabel() {
        checkCurrentLocale();
        return currentLocale.getValue();
    }

    private void checkCurrentLocale() {
        if(currentLocale == null){
            // Signals that setCurrentLocale has not been called on this instance. This includes an
            // instance freshly deserialized, because currentLocale is transient.
            throw new IllegalArgumentException("Current locale wasn't initialized");
        }
    }

    @Override
    public void setLabel(String label) {
        checkCurrentLocale();

        // Writes into the container held in the labels list, so the change is also visible through
        // getLabels.
        currentLocale.setValue(label);

        notifyPropertyChanged(BR.label);
    }

    @Override
    public void setNoLabel(boolean markAsLabeled) {
        this.isNoLabel = markAsLabeled;
        notifyPropertyChanged(BR.noLabel);
    }

    @Override
    public boolean isNoLabel() {
        return this.isNoLabel;
    }

}

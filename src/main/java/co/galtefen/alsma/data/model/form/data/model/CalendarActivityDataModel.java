/*
 * Lets an activity view model stand in as form data while opting out of language tracking and
 * change observation.
 */
package co.galtefen.alsma.data.model.form.data.model;

import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.form.data.model.base.IFormDataModel;
import co.galtefen.alsma.data.models.view.AlsmaActivity;

public class CalendarActivityDataModel extends AlsmaActivity implements IFormDataModel {


    @Nullable
    @Override
    public Long getLanguageId() {
        // No language is stored, so any value passed to setLanguageId is dropped and this stays
        // null.
        return null;
    }

    @Override
    public void setLanguageId(Long lang_id) {
        //nothing to do
    }

    /**
     * Callbacks are dropped rather than registered, so data-binding observers of this model are
     * never notified.
     */
    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback onPropertyChangedCallback) {

    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback onPropertyChangedCallback) {

    }
}

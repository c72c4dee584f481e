/*
 * Defines the contract every form value meets: it is observable for data binding and carries an
 * optional language id.
 */
package co.galtefen.alsma.data.model.form.data.model.base;

import android.databinding.Observable;
import android.support.annotation.Nullable;

public interface IFormDataModel extends Observable {
    @Nullable
    Long getLanguageId();

    void setLanguageId(Long lang_id);
}

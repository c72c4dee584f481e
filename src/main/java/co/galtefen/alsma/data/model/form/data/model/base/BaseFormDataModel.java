/*
 * Gives form models data-binding observation through BaseObservable, plus a nullable language id
 * that subclasses inherit.
 */
package co.galtefen.alsma.data.model.form.data.model.base;

import android.databinding.BaseObservable;
import android.support.annotation.Nullable;

public class BaseFormDataModel extends BaseObservable implements IFormDataModel {
    /**
     * Stays null until setLanguageId is called.
     */
    private Long lang_id;

    @Override
    @Nullable
    public Long getLanguageId() {
        return lang_id;
    }

    @Override
    public void setLanguageId(Long lang_id) {
        this.lang_id = lang_id;
    }
}

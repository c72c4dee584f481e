package co.galtefen.alsma.data.model.form.data.model.multilangual;

import android.support.annotation.Nullable;

/**
 * A text in one language, e.g. {"lang_id": 1, "value": "Hello"}.
 */
public class StringMultilocaleDataContainer extends MultiLocaleDataContainer<String> {
    /**
     * A null langId makes this text hold for every language.
     */
    public StringMultilocaleDataContainer(@Nullable Long langId, String value) {
        super(langId, value);
    }
}

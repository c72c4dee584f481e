package co.galtefen.alsma.data.model.form.data.model.multilangual;

import android.support.annotation.Nullable;

/**
 * One value in one language ("lang_id"); a null language id means the value is the same in every
 * language.
 */
public class MultiLocaleDataContainer<T> {
    private Long lang_id;
    private T value;

    public MultiLocaleDataContainer(@Nullable Long langId, T value) {
        this.lang_id = langId;
        this.value = value;
    }

    /**
     * Null means the value holds for every language.
     */
    @Nullable
    public Long getLangId() {
        return lang_id;
    }

    public void setLangId(@Nullable Long langId) {
        this.lang_id = langId;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}

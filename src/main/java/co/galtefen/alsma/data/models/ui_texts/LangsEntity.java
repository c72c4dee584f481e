package co.galtefen.alsma.data.models.ui_texts;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Locale;

/**
 * Dictionary entry of a language. A mixed language stands for content in several languages;
 * data_language marks the languages that content can be entered in.
 */
public class LangsEntity extends RealmObject {
    @PrimaryKey
    private long id;
    private String short_code;
    private boolean is_mixed;
    private boolean data_language;

    public long getId() {
        return id;
    }

    public String getShortCode() {
        return short_code;
    }

    /**
     * Null when the language has no short code.
     */
    public Locale getLocale() {
        // new Locale(code) takes the whole code as the language, so a code with a region part is
        // not split.
        return TextUtils.isEmpty(short_code) ? null : new Locale(short_code);
    }

    public boolean isMixedLanguage() {
        return is_mixed;
    }

    public boolean isDataLanguage() {
        return data_language;
    }

    /**
     * The only setter. On a managed object it must run inside a Realm write transaction.
     */
    public void setDataLanguage(boolean dataLanguage) {
        data_language = dataLanguage;
    }
}

package co.galtefen.alsma.data.models.ui_texts;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One translated UI text: the text of string id in language language_id. The same id exists once
 * per language, so the primary key is set from both (see setPrimaryId).
 */
public class StringResource extends RealmObject {
    /**
     * The names of the fields that queries use.
     */
    public enum ItemRow {
        /**
         * Constant names must equal the field names exactly, since queries pass them as field
         * strings.
         */
        id, language_id, symbolic_name
    }

    /**
     * id alone repeats across languages, so primary_id must combine id and language_id to keep the
     * rows apart.
     */
    @PrimaryKey
    private String primary_id;
    private long id;
    private long language_id;
    private String symbolic_name;
    private String text;

    public void setPrimaryId(String primaryId) {
        primary_id = primaryId;
    }

    public long getId() {
        return id;
    }

    public long getLanguageId() {
        return language_id;
    }

    public String getSymbolicName() {
        return symbolic_name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * A resource without a text cannot be shown.
     */
    public boolean isValidResource() {
        return text != null;
    }
}

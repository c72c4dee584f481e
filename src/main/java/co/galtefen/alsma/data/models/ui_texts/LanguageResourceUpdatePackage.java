package co.galtefen.alsma.data.models.ui_texts;

/**
 * Server notice that a language was added to or removed from a list of languages.
 */
public class LanguageResourceUpdatePackage {
    public enum Type {
        NEW, REMOVE
    }

    private long id;
    /**
     * Null if the JSON value matches neither NEW nor REMOVE.
     */
    private Type type;

    public long getId() {
        return id;
    }

    public Type getType() {
        return type;
    }
}

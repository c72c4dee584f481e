package co.galtefen.alsma.data.model.form.data.model.multilangual;

import java.util.List;

/**
 * Picked entity: its id and its name in each language it has been seen in.
 */
public class EntityMultiLocaleDataModel implements LocaleEntityDataModel {
    private String id;
    /**
     * One container per language. A container with a null language id holds for all languages.
     */
    private List<StringMultilocaleDataContainer> name;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<StringMultilocaleDataContainer> getName() {
        return name;
    }

    public void setName(List<StringMultilocaleDataContainer> name) {
        this.name = name;
    }
}

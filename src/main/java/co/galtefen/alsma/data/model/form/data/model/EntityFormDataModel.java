package co.galtefen.alsma.data.model.form.data.model;

import co.galtefen.alsma.data.model.form.data.model.base.BaseFormDataModel;

/**
 * Reference to a picked entity: its id and its name in the model's language ("lang_id").
 */
public class EntityFormDataModel extends BaseFormDataModel {
    private String id;
    /**
     * Holds the name in one language, the model's, not all translations.
     */
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

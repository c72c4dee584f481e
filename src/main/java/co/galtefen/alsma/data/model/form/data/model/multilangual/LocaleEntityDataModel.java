package co.galtefen.alsma.data.model.form.data.model.multilangual;

/**
 * Picked entity whose name is held per language; only its id is needed to refer to it.
 */
public interface LocaleEntityDataModel {
    /**
     * The only thing needed to refer to the entity. Names stay on implementing classes.
     */
    String getId();
}

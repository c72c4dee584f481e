package co.galtefen.alsma.data.model.form.style.general;

/**
 * Marker style: tapping the field's value in view mode opens nothing.
 */
public class NonClickableStyle implements IGeneralStyle {

    /**
     * Holds no value field. The style's presence alone turns it on.
     */
    public static final String NAME = "non_clicable";
}

package co.galtefen.alsma.data.model.form.style.general;

/**
 * Marker style: the field is shown without its label.
 */
public class NoLabelStyle implements IGeneralStyle {

    /**
     * Holds no value field. The style's presence alone turns it on.
     */
    public static final String NAME = "no_label";
}

package co.galtefen.alsma.data.model.form.style.general;

/**
 * Marker style: the field's label and icon are shown to the left of its value.
 */
public class LeftLabelStyle implements IGeneralStyle {

    /**
     * Holds no value field. The style's presence alone turns it on.
     */
    public static final String NAME = "left_label";
}

package co.galtefen.alsma.data.model.form.style.ad;

/**
 * Marker style: a mixed item uses the sandwich layout.
 */
public class Sandwich implements IAdStyle {

    /**
     * Holds no value field. The style's presence alone turns it on.
     */
    public static final String NAME = "sandwich";
}

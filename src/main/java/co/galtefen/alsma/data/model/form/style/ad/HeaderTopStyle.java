package co.galtefen.alsma.data.model.form.style.ad;

/**
 * Marker style: the ad space sits at the top with no margin above it.
 */
public class HeaderTopStyle implements IAdStyle {

    /**
     * Holds no value field. The style's presence alone turns it on.
     */
    public static final String NAME = "header_top";
}

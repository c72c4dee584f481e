package co.galtefen.alsma.data.model.form.style.ad;

/**
 * Marker style: the ad space spans the full width of the list, without side margins.
 */
public class FullWidthStyle implements IAdStyle {

    /**
     * Holds no value field. The style's presence alone turns it on.
     */
    public static final String NAME = "full_width";
}

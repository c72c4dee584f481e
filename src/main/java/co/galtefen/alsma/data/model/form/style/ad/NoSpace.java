package co.galtefen.alsma.data.model.form.style.ad;

/**
 * Marker style: the ad space has a transparent card without elevation.
 */
public class NoSpace implements IAdStyle {

    /**
     * Holds no value field. The style's presence alone turns it on.
     */
    public static final String NAME = "no_space_bg";
}

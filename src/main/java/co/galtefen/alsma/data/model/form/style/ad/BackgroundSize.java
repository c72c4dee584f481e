package co.galtefen.alsma.data.model.form.style.ad;

/**
 * How an ad space's background picture is scaled.
 */
public class BackgroundSize implements IAdStyle {

    /**
     * Holds no value field, so only the style's presence can be read.
     */
    public static final String NAME = "bg_size";
}

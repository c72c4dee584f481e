package co.galtefen.alsma.data.model.form.style.ad.carousel;

/**
 * Marker style: the carousel has no indicator bar.
 */
public class NoBarStyle implements ICarouselStyle {

    /**
     * Holds no value field. The style's presence alone turns it on.
     */
    public static final String NAME = "no_bar";
}

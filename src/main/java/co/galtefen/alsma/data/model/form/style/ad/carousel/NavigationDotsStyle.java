package co.galtefen.alsma.data.model.form.style.ad.carousel;

/**
 * Marker style: the carousel shows dots instead of numbers as page indicators.
 */
public class NavigationDotsStyle implements ICarouselStyle {

    /**
     * Holds no value field. The style's presence alone turns it on.
     */
    public static final String NAME = "navigation_dots";
}

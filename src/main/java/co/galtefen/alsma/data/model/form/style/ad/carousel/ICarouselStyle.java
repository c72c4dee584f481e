package co.galtefen.alsma.data.model.form.style.ad.carousel;

import co.galtefen.alsma.data.model.form.style.ad.IAdStyle;

/**
 * Marker for styles of a carousel's page indicators.
 */
public interface ICarouselStyle extends IAdStyle {
}

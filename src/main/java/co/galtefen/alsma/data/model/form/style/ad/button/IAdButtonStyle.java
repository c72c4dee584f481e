package co.galtefen.alsma.data.model.form.style.ad.button;

import co.galtefen.alsma.data.model.form.style.ad.IAdStyle;

/**
 * Marker for styles of an ad's buttons; an ad hands them on to each of its buttons.
 */
public interface IAdButtonStyle extends IAdStyle {
}

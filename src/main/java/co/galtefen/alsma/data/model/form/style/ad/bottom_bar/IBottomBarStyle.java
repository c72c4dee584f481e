package co.galtefen.alsma.data.model.form.style.ad.bottom_bar;

import co.galtefen.alsma.data.model.form.style.ad.IAdStyle;

/**
 * Marker for styles of an ad space's bottom bar.
 */
public interface IBottomBarStyle extends IAdStyle {
}

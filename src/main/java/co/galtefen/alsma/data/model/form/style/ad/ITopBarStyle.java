package co.galtefen.alsma.data.model.form.style.ad;

/**
 * Marker for styles of an ad space's top bar.
 */
public interface ITopBarStyle extends IAdStyle {
}

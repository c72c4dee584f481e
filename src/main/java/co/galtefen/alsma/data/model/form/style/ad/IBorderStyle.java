package co.galtefen.alsma.data.model.form.style.ad;

/**
 * Marker for the colour and width of an ad space's border.
 */
public interface IBorderStyle extends IAdStyle {
}

/*
 * Marker type grouping image field styles under the IFieldStyle hierarchy.
 */
package co.galtefen.alsma.data.model.form.style.image;

import co.galtefen.alsma.data.model.form.style.IFieldStyle;

public interface IImageFieldStyle extends IFieldStyle {
}

/*
 * Marker type grouping general field styles under the IFieldStyle hierarchy.
 */
package co.galtefen.alsma.data.model.form.style.general;

import co.galtefen.alsma.data.model.form.style.IFieldStyle;

public interface IGeneralStyle extends IFieldStyle {
}

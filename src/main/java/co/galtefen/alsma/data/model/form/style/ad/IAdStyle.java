/*
 * Marker interface that groups ad styles under IFieldStyle and adds no members.
 */
package co.galtefen.alsma.data.model.form.style.ad;

import co.galtefen.alsma.data.model.form.style.IFieldStyle;

public interface IAdStyle extends IFieldStyle {

}

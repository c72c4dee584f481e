/*
 * Field style that changes a mosaic tile through apply.
 */
package co.galtefen.alsma.data.model.form.style;

import co.galtefen.alsma.data.model.IMosaicableItem;

public interface IGridSizeStyle extends IFieldStyle{

    void apply(IMosaicableItem tile);

}

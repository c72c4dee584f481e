package co.galtefen.alsma.data.model.form.style;

import co.galtefen.alsma.data.model.IMosaicableItem;

/**
 * Number of grid rows a tile spans when the tile sets none.
 */
public class DefaultRowCountStyle implements IGridSizeStyle {

    public static final String NAME = "grid_view_tile_default_height";

    /**
     * Never set in this class. It stays 0 unless filled from the style's data, and is then passed
     * on unchecked.
     */
    private int value;

    @Override
    public void apply(IMosaicableItem tile) {
        // Only a tile that sets no value of its own takes the view's default.
        if (tile.getOccupiedRows() < 0) {
            tile.setDefaultOccupiedRows(value);
        }
    }
}

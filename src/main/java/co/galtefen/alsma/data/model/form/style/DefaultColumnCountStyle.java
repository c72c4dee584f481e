package co.galtefen.alsma.data.model.form.style;

import co.galtefen.alsma.data.model.IMosaicableItem;

/**
 * Number of grid columns a tile spans when the tile sets none.
 */
public class DefaultColumnCountStyle implements IGridSizeStyle {

    public static final String NAME = "grid_view_tile_default_width";

    /**
     * Never set in this class. It stays 0 unless filled from the style's data, and is then passed
     * on unchecked.
     */
    private int value;

    @Override
    public void apply(IMosaicableItem tile) {
        // Only a tile that sets no value of its own takes the view's default.
        if (tile.getOccupiedColumns() < 0) {
            tile.setDefaultOccupiedColumns(value);
        }
    }
}

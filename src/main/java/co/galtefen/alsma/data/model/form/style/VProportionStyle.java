package co.galtefen.alsma.data.model.form.style;

import co.galtefen.alsma.data.model.IMosaicableItem;

/**
 * Vertical proportion of a tile (0 to 100), for tiles that set none of their own.
 */
public class VProportionStyle implements IGridSizeStyle {

    public static final String NAME = "v_proportion";

    /**
     * Expected in 0 to 100, but it is passed to the tile unchecked. It stays 0 unless filled.
     */
    private int value;

    @Override
    public void apply(IMosaicableItem tile) {
        // Only a tile that sets no value of its own takes the view's default.
        if (tile.getVerticalProportion() < 0) {
            tile.setVerticalProportion(value);
        }
    }
}

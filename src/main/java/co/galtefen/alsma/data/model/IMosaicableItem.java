package co.galtefen.alsma.data.model;

/**
 * Tile of a mosaic grid: the cells it spans, where it starts, and its size as percentages of the
 * cell; -1 means not set.
 */
public interface IMosaicableItem {
    int getOccupiedRows();

    int getOccupiedColumns();

    int startRow();

    int startSpan();

    /**
     * A percentage of the cell, e.g. 50 for half its height; -1 when unset.
     */
    int getVerticalProportion();

    int getHorizontalProportion();

    void setVerticalProportion(int proportion);

    void setHorizontalProportion(int proportion);

    void setDefaultOccupiedRows(int occupiedRows);

    void setDefaultOccupiedColumns(int occupiedColumns);
}

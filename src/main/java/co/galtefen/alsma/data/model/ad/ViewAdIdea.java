/*
 * Carries a block's grid placement: height, width, top and left are boxed, so a missing value can
 * be detected and reported as -1. Vertical and horizontal proportions default to -1. GridAdIdea's
 * createDimension reads these values, treats top and left as 1-based, and treats -1 as unpinned.
 */
package co.galtefen.alsma.data.model.ad;

import android.support.annotation.CallSuper;

import co.galtefen.alsma.data.model.IMosaicableItem;

public abstract class ViewAdIdea extends BaseAdIdea implements IMosaicableItem {
    private Integer height;
    private Integer width;
    private Integer top;
    private Integer left;
    private int v_proportion = -1;
    private int h_proportion = -1;

    @Override
    public int getOccupiedRows() {
        return height == null ? -1 : height;
    }

    @Override
    public int getOccupiedColumns() {
        return width == null ? -1 : width;
    }

    @Override
    public int startRow() {
        return top == null ? -1 : top;
    }

    @Override
    public int startSpan() {
        return left == null ? -1 : left;
    }

    @Override
    public int getVerticalProportion() {
        return v_proportion;
    }

    @Override
    public void setDefaultOccupiedRows(int height) {
        // Overwrites any payload height, so getOccupiedRows stops returning -1.
        this.height = height;
    }

    @Override
    public void setDefaultOccupiedColumns(int width) {
        // Overwrites any payload width, so getOccupiedColumns stops returning -1.
        this.width = width;
    }

    @Override
    public int getHorizontalProportion() {
        return h_proportion;
    }

    @CallSuper
    @Override
    public void setVerticalProportion(int v_proportion) {
        // An override must call this, or the stored proportion does not change.
        this.v_proportion = v_proportion;
    }

    @CallSuper
    @Override
    public void setHorizontalProportion(int h_proportion) {
        // An override must call this, or the stored proportion does not change.
        this.h_proportion = h_proportion;
    }
}

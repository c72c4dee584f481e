/*
 * Holds menu colors: a background color plus two ColorStateList selectors, one for item text and
 * one for item background. The constructor fixes these, and an all-caps flag can be changed later.
 */
package co.galtefen.alsma.presentation.model;

import android.content.res.ColorStateList;
import android.support.annotation.ColorInt;

public class MenuStyle {
    @ColorInt private int backgroundColor;
    private ColorStateList textColorSelector;
    private ColorStateList itemBackgroundColorSelector;
    /**
     * The constructor does not set this, so it stays false until setTextAllCaps is called.
     */
    private boolean textAllCaps;

    public MenuStyle(@ColorInt int backgroundColor, ColorStateList textColorSelector, ColorStateList itemBackgroundColorSelector) {
        this.backgroundColor = backgroundColor;
        this.textColorSelector = textColorSelector;
        this.itemBackgroundColorSelector = itemBackgroundColorSelector;
    }

    public boolean isTextAllCaps() {
        return textAllCaps;
    }

    public void setTextAllCaps(boolean textAllCaps) {
        this.textAllCaps = textAllCaps;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public ColorStateList getTextColorSelector() {
        return textColorSelector;
    }

    public ColorStateList getItemBackgroundColorSelector() {
        return itemBackgroundColorSelector;
    }
}

package co.galtefen.alsma.presentation.model;

import android.graphics.Rect;

import co.galtefen.alsma.data.model.view.type.IViewType;

/**
 * Where a shown screen lies on the display and which view type it shows; used to offer the
 * screen for editing.
 */
public interface IExplorableContainerData {
    /**
     * The area of the display the screen covers.
     */
    Rect getBounds();

    IViewType getViewType();
}

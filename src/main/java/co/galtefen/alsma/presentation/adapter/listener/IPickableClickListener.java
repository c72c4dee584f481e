package co.galtefen.alsma.presentation.adapter.listener;

import co.galtefen.alsma.data.model.IPickable;

/**
 * Receives taps on the pick control of pickable items.
 */
public interface IPickableClickListener {
    /**
     * Gets the tapped item; what picking does is the receiver's choice.
     */
    void onPickableViewClick(IPickable pickable);
}

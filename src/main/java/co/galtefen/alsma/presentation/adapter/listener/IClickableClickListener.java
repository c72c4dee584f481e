package co.galtefen.alsma.presentation.adapter.listener;

import co.galtefen.alsma.data.model.IClickable;

/**
 * Receives taps on clickable items.
 */
public interface IClickableClickListener {
    /**
     * Gets the tapped item itself, so receivers need no adapter position.
     */
    void onItemClick(IClickable clickable);
}

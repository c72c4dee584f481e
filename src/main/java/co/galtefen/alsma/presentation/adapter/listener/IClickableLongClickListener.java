package co.galtefen.alsma.presentation.adapter.listener;

import co.galtefen.alsma.data.model.IClickable;

/**
 * Receives long taps on clickable items.
 */
public interface IClickableLongClickListener {
    /**
     * Kept apart from the plain tap listener, so each is set separately.
     */
    void onItemLongClick(IClickable clickable);
}

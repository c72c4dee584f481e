package co.galtefen.alsma.presentation.adapter.listener;

import co.galtefen.alsma.data.models.view.AlsmaActivity;

/**
 * Receives taps on an item's activity (action) views; data is the item or the status it acts on.
 */
public interface IActivityClickListener {
    /**
     * data may be an item or a status, so receivers check it.
     */
    void onActionClick(Object data, AlsmaActivity activity);
}

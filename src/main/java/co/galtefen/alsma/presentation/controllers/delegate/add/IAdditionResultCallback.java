package co.galtefen.alsma.presentation.controllers.delegate.add;

/**
 * Receives the text and the id of an item added on another screen.
 */
public interface IAdditionResultCallback {
    /**
     * Gets both the shown text and the id of the new item.
     */
    void call(String text, String addedItemId);
}

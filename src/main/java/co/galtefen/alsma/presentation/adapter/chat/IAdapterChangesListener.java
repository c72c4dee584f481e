package co.galtefen.alsma.presentation.adapter.chat;

/**
 * Told when messages are inserted into a chat adapter: several at once, or one at a position.
 */
public interface IAdapterChangesListener {
    /**
     * Several messages were inserted at once, so no single position applies.
     */
    void onItemsAdded();

    void onItemAdded(int position, boolean isRoot);
}

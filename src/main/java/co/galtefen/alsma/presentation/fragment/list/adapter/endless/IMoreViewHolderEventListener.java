package co.galtefen.alsma.presentation.fragment.list.adapter.endless;

/**
 * Told when the user asks the load-more row to try loading again.
 */
public interface IMoreViewHolderEventListener {
    /**
     * Called when the user asks the row in its error state to load again.
     */
    void onTryAgainClick();
}

package co.galtefen.alsma.presentation.controllers.delegate;

/**
 * Told how many items are picked whenever that amount changes.
 */
public interface IPickDependableDelegate extends IDelegate {
    /**
     * amount is the new total of picked items, not a change by one.
     */
    void onPickedAmountChanged(int amount);
}

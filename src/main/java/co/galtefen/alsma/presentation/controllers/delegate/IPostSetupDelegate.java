package co.galtefen.alsma.presentation.controllers.delegate;

/**
 * Told when the presenter has finished its setup.
 */
public interface IPostSetupDelegate extends IDelegate {
    /**
     * Called once the presenter has finished its setup, not during it.
     */
    void onSetupComplete();
}

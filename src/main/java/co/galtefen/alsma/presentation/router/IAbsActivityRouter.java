package co.galtefen.alsma.presentation.router;

/**
 * Router of a screen hosted directly by an activity.
 */
public interface IAbsActivityRouter {
    /**
     * Acts as if the user pressed back.
     */
    void performBackClick();
}

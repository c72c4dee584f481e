package co.galtefen.alsma.presentation.fragment.base.appearance.navigation;

/**
 * Receives the height of the system status bar, in pixels, when a window behaviour is applied.
 */
public interface StatusBarHeightHandler {
    /**
     * Each implementation decides where the height goes. FieldSetHandler subclasses write it into
     * one layout field.
     */
    void onHandleStatusBarHeight(int height);
}

package co.galtefen.alsma.presentation.fragment.base.appearance.navigation;

/**
 * Base of the handlers that write the status bar height into one layout field of a view.
 */
public abstract class FieldSetHandler implements StatusBarHeightHandler {
}

package co.galtefen.alsma.presentation.app_delegates;

/**
 * Marker of a delegate registered with the application to react to its state changes.
 */
public interface IAppDelegate {
}

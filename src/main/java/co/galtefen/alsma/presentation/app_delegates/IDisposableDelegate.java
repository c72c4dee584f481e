package co.galtefen.alsma.presentation.app_delegates;

import java.util.List;

/**
 * Delegate that decides itself when to leave the list of registered delegates.
 */
public interface IDisposableDelegate {
    /**
     * Gets the live list so the delegate can remove itself from it.
     */
    void dispose(List<IAppDelegate> list);
}

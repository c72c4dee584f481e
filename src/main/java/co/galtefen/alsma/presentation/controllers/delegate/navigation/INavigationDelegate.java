package co.galtefen.alsma.presentation.controllers.delegate.navigation;

import co.galtefen.alsma.presentation.controllers.delegate.IDelegate;

/**
 * A delegate asked on back press. False leaves the press unconsumed.
 */
public interface INavigationDelegate extends IDelegate {
    /**
     * Returns true when the back press was consumed.
     */
    boolean onBackPressed();
}

package co.galtefen.alsma.presentation.controllers.delegate.search;

import co.galtefen.alsma.presentation.controllers.delegate.IDelegate;

/**
 * Both methods return true when the search was handled.
 */
public interface ISearchActionDelegate extends IDelegate {
    /**
     * onSearchChanges follows edits of the request. onStartSearchClick follows an explicit start.
     */
    boolean onSearchChanges(String request);

    boolean onStartSearchClick(String request);
}

/*
 * Delegate told the position of a clicked predefined search filter.
 */
package co.galtefen.alsma.presentation.controllers.delegate.search;

import co.galtefen.alsma.presentation.controllers.delegate.IDelegate;

public interface IPredefinedSearchFilterClickDelegate extends IDelegate {
    void onItemClick(int position);
}

/*
 * Delegate given an id through setNewableId, then told when add is clicked.
 */
package co.galtefen.alsma.presentation.controllers.delegate.add;

import co.galtefen.alsma.presentation.controllers.delegate.IDelegate;

public interface IAddActionDelegate extends IDelegate {
    void setNewableId(String newableId);

    void onAddClick();
}

/*
 * Delegate told when an identifiable item's delete control is clicked; it also has a separate
 * clear call.
 */
package co.galtefen.alsma.presentation.controllers.delegate.delete;

import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.presentation.controllers.delegate.IDelegate;

public interface IDeleteItemDelegate extends IDelegate {
    void onDeleteClick(IIdentificable item);

    void clear();
}

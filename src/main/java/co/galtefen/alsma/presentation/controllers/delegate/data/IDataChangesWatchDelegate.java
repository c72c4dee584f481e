package co.galtefen.alsma.presentation.controllers.delegate.data;

import co.galtefen.alsma.data.model.change.IChange;
import co.galtefen.alsma.presentation.controllers.delegate.IDelegate;

/**
 * Each delegate reports whether it handled the given change.
 */
public interface IDataChangesWatchDelegate extends IDelegate {
    /**
     * Returns true when the change was handled.
     */
    boolean onDataChange(IChange change);
}

/*
 * Contract for a delegate that exposes its loaded items and can reload them.
 */
package co.galtefen.alsma.presentation.controllers.delegate.load;

import co.galtefen.alsma.presentation.controllers.delegate.IDelegate;

import java.util.List;

public interface IListLoadDelegate<D> extends IDelegate  {

    List<D> getItems();

    void reload();
}

/*
 * Delegate that receives clicks on pickable items' views, as ClickToSelectHandler routes them.
 */
package co.galtefen.alsma.presentation.controllers.delegate.pick;

import co.galtefen.alsma.data.model.IPickable;
import co.galtefen.alsma.presentation.controllers.delegate.IDelegate;

public interface IPickChangeDelegate extends IDelegate {
    void onPickableViewClick(IPickable pickable);
}

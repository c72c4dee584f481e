package co.galtefen.alsma.presentation.controllers.delegate.listeners;

import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.IPickable;
import co.galtefen.alsma.presentation.controllers.delegate.BaseDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.pick.IPickChangeDelegate;

import com.annimon.stream.Optional;

/**
 * A click on a pickable item picks it instead of opening it.
 */
public class ClickToSelectHandler extends BaseDelegate {

    /**
     * Returns true when the click was used to pick the item.
     */
    public boolean handle(IClickable clickable) {
        Optional<IPickChangeDelegate> pickDelegate = getSingleDelegate(IPickChangeDelegate.class);
        // A click is taken as a pick only for a pickable item with a pick delegate present.
        // Returning false lets the caller open the item as usual.
        if (clickable instanceof IPickable && pickDelegate.isPresent()) {
            pickDelegate.get().onPickableViewClick((IPickable) clickable);
            return true;
        }
        return false;
    }
}

/*
 * Limits picking to one item. Clicking an unpicked item clears every picked flag among the loaded
 * items and makes it the pick; clicking the item already picked keeps it picked. Dependants are
 * always told that one item is picked.
 */
package co.galtefen.alsma.presentation.controllers.delegate.pick;

import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.IPickable;
import co.galtefen.alsma.presentation.controllers.delegate.IPickDependableDelegate;

import com.annimon.stream.Stream;

import java.util.Collections;
import java.util.List;

public class SinglePickChangeDelegate extends MultiplePickChangeDelegate implements IPickChangeDelegate  {
    /**
     * Hides the parent's list of the same name; only the first constructor item is kept here.
     */
    private IIdentificable mPicked;

    public SinglePickChangeDelegate(List<IIdentificable> picked) {
        super(picked);
        if (picked != null && !picked.isEmpty())
            mPicked = picked.get(0);
    }

    @Override
    public void onPickableViewClick(IPickable identificable) {
        if (!identificable.isPicked()) {
            unselectAll();
            mPicked = identificable;
        }

        identificable.setPicked(true);
        notifySelected();
    }

    @Override
    public List<IIdentificable> getPicked() {
        // Always a one-element list, which holds null if nothing was ever picked.
        return Collections.singletonList(mPicked);
    }

    private void unselectAll() {
        List<IIdentificable> items = getItems();

        Stream.of(items)
                .filter(o -> o instanceof IPickable)
                .filter(o -> ((IPickable) o).isPicked())
                .forEach(o -> ((IPickable)o).setPicked(false));
    }

    @Override
    protected void notifySelected() {
        // Reports 1 whether or not anything is picked.
        getDelegates(IPickDependableDelegate.class)
                .forEach(iPickDependableDelegate -> iPickDependableDelegate.onPickedAmountChanged(1));
    }
}

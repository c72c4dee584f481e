/*
 * Gives selection delegates one way to read the current picks. They come from a BasePickerAdapter
 * when the presenter uses one, otherwise from a registered MultiplePickChangeDelegate, and
 * otherwise an empty list is returned.
 */
package co.galtefen.alsma.presentation.controllers.delegate.pick;

import android.support.v7.widget.RecyclerView;

import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.presentation.adapter.base2.adapter.pick.BasePickerAdapter;
import co.galtefen.alsma.presentation.controllers.delegate.BaseDataAdapterDelegate;

import java.util.Collections;
import java.util.List;

public abstract class BaseSelectionDelegate extends BaseDataAdapterDelegate {
    protected List<IIdentificable> getPicked() {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof BasePickerAdapter)
            return ((BasePickerAdapter) adapter).getPicked();
        else
            return getSingleDelegate(MultiplePickChangeDelegate.class)
                    .map(MultiplePickChangeDelegate::getPicked)
                    .orElse(Collections.emptyList());
    }
}

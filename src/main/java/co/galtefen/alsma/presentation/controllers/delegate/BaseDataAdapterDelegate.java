/*
 * Gives delegates access to their presenter's list data. getAdapter resolves an adapter only for a
 * ListPresenter. getItems unwraps the item list from either endless adapter type and returns an
 * empty list when there is no adapter or its type is not one of the two.
 */
package co.galtefen.alsma.presentation.controllers.delegate;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.presentation.adapter.base2.adapter.endless.BaseEndlessAdapter;
import co.galtefen.alsma.presentation.adapter.base3.ListEndlessAdapter;
import co.galtefen.alsma.presentation.controllers.BasePresenter;
import co.galtefen.alsma.presentation.controllers.ListPresenter;

import java.util.Collections;
import java.util.List;

/**
 * Section that receive data adapter
 */
public class BaseDataAdapterDelegate extends BaseDelegate {

    @Nullable
    protected List<? extends IIdentificable> getItems() {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null) {
            return Collections.emptyList();
        } else if (adapter instanceof BaseEndlessAdapter) {
            // BaseEndlessAdapter wraps its items in a container, hence the second getItems call.
            return ((BaseEndlessAdapter) adapter).getItems().getItems();
        } else if (adapter instanceof ListEndlessAdapter) {
            // Unchecked cast: elements are assumed to implement IIdentificable, since generic
            // element types are not checked at runtime.
            return (List<? extends IIdentificable>) ((ListEndlessAdapter) adapter).getItems();
        } else {
            return Collections.emptyList();
        }
    }

    protected RecyclerView.Adapter getAdapter() {
        BasePresenter presenter = getPresenter();

        if( presenter != null ) {
            if( presenter instanceof ListPresenter ) {
                return ((ListPresenter) presenter).getAdapter();
            }
        }

        return null;
    }
}

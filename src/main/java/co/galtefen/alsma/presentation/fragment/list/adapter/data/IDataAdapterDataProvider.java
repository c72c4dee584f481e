package co.galtefen.alsma.presentation.fragment.list.adapter.data;

import java.util.List;

import rx.Observable;

/**
 * Supplies the whole list of a data adapter in one request.
 */
public interface IDataAdapterDataProvider<D> {

    /**
     * Each emission is the whole list, not a page.
     */
    Observable<? extends List<? extends D>> getData();
}

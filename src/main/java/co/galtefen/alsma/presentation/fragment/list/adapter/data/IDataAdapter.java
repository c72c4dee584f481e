package co.galtefen.alsma.presentation.fragment.list.adapter.data;

import rx.Subscription;

/**
 * An adapter that loads its own data while attached and keeps per-position background tasks.
 */
public interface IDataAdapter<D> {

    /**
     * Starts a load unless one is running.
     */
    void forceLoad();

    /**
     * Loads the data again from the start.
     */
    void refresh();

    /**
     * Drops the loaded data and loads it again.
     */
    void requery();

    D getDataItem(int position);

    boolean isAttached();

    /**
     * Tasks are keyed by both position and tag, so one row can hold several tasks at once.
     */
    void cancelTask(int position, int tag);

    void putTask(int position, int tag, Subscription subscription);

    boolean hasDataLoadError();
}

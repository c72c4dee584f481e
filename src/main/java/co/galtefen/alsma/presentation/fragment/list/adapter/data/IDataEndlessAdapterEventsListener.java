package co.galtefen.alsma.presentation.fragment.list.adapter.data;

/**
 * Load events of an endless adapter: those of a whole load plus those of each further page.
 */
public interface IDataEndlessAdapterEventsListener extends IDataAdapterEventsListener {

    /**
     * These three concern only further pages. A whole load reports through the base events.
     */
    void onStartMoreDataLoad();

    void onSuccessMoreDataLoad();

    void onErrorMoreDataLoad(Throwable error);
}

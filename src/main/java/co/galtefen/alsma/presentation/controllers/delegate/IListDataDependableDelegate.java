/*
 * Adds a success callback to the data-load contract, carrying the loaded IExploreResponse and the
 * LoadType constant used for failures.
 */
package co.galtefen.alsma.presentation.controllers.delegate;

import co.galtefen.alsma.data.response.base.IExploreResponse;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataAdapterEventsListener;

public interface IListDataDependableDelegate extends IDataDependableDelegate {
    void onSuccessDataLoad(IExploreResponse response, @IDataAdapterEventsListener.LoadType int type);
}

/*
 * Callback for delegates that react to a failed data load, receiving the error and its LoadType
 * constant.
 */
package co.galtefen.alsma.presentation.controllers.delegate;

import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataAdapterEventsListener;

public interface IDataDependableDelegate extends IDelegate {
    void onErrorDataLoad(Throwable error, @IDataAdapterEventsListener.LoadType int type);
}

/*
 * Declares callbacks for the start, success and failure of a data load, each tagged with one of
 * three load modes to which the LoadType annotation restricts int arguments.
 */
package co.galtefen.alsma.presentation.fragment.list.adapter.data;

import android.support.annotation.IntDef;

import co.galtefen.alsma.data.response.base.IExploreResponse;

public interface IDataAdapterEventsListener {

    int LOAD_MODE_FIRST = 0;

    int LOAD_MODE_REFRESH = 1;

    int LOAD_MODE_MORE = 2;

    @IntDef({LOAD_MODE_FIRST, LOAD_MODE_REFRESH, LOAD_MODE_MORE})
    @interface LoadType {
    }

    void onStartDataLoad(final @LoadType int loadType);

    void onSuccessDataLoad(final IExploreResponse response, final @LoadType int loadType);

    void onErrorDataLoad(final Throwable error, final @LoadType int loadType);

}

/*
 * Supplies endless-adapter data as an Observable of responses for an optional limit and an offset.
 */
package co.galtefen.alsma.presentation.fragment.list.adapter.data;

import android.support.annotation.Nullable;

import co.galtefen.alsma.data.response.base.IExploreResponse;

import rx.Observable;

public interface IDataEndlessAdapterDataProvider<D> {

    Observable<? extends IExploreResponse<? extends D>> getData(final @Nullable Integer limit, final int offset);

}

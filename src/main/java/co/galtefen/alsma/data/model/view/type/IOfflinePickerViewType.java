/*
 * View type that builds a single-pick fragment from a list of explore models the caller passes in,
 * then reports the picked item to the subscriber. Inside that method, its own type parameter T
 * hides the interface's T and stands for the list type of data.
 */
package co.galtefen.alsma.data.model.view.type;

import android.support.v4.app.Fragment;

import co.galtefen.alsma.data.model.IExploreListModel;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.response.base.BaseExploreResponse;

import java.util.List;

import rx.SingleSubscriber;

public interface IOfflinePickerViewType<T extends BaseExploreResponse<?>> extends IViewType<T> {
	<T extends List<? extends IExploreListModel>> Fragment provideOfflineSinglePick(Parameters parameters, T data, SingleSubscriber<IIdentificable> onSingleSubscriber);
}

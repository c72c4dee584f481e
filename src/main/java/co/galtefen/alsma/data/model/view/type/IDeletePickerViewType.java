/*
 * View type that can also build a delete-picker fragment, which reports the chosen items as a list
 * through an RxJava single subscriber.
 */
package co.galtefen.alsma.data.model.view.type;

import android.support.v4.app.Fragment;

import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.response.base.BaseExploreResponse;

import java.util.List;

import rx.SingleSubscriber;

public interface IDeletePickerViewType<T extends BaseExploreResponse<?>> extends IViewType<T> {
	Fragment provideDeletePickerViewType(Parameters parameters, SingleSubscriber<List<? extends IIdentificable>> onSingleSubscriber);
}

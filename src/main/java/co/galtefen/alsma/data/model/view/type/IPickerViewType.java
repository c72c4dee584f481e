/*
 * View type that opens a picker fragment for one or several items. The caller passes the current
 * selection, the items that are not selected and an action id. The result arrives through an
 * RxJava single subscriber, as one item or as a list.
 */
package co.galtefen.alsma.data.model.view.type;

import android.support.v4.app.Fragment;

import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.response.base.BaseExploreResponse;

import java.util.List;

import rx.SingleSubscriber;

public interface IPickerViewType<T extends BaseExploreResponse<?>> extends IViewType<T> {
	Fragment pickMultiple(Parameters parameters, List<IIdentificable> selectedItems, List<IIdentificable> unSelectedItems, int actionId, SingleSubscriber<List<? extends IIdentificable>> onSingleSubscriber);
	Fragment pickSingle(Parameters parameters, IIdentificable selectedItem, List<IIdentificable> unSelectedItems, int actionId, SingleSubscriber<IIdentificable> onSingleSubscriber);
}

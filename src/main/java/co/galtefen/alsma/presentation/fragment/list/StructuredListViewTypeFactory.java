/*
 * Builds a single-pick list fragment from an in-memory list by handing the list, the display
 * parameters and a result subscriber to StructuredListViewType's offline single-pick provider.
 */
package co.galtefen.alsma.presentation.fragment.list;

import android.support.v4.app.Fragment;

import co.galtefen.alsma.data.model.IExploreListModel;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.presentation.model.view.type.StructuredListViewType;

import java.util.List;

import rx.SingleSubscriber;

public class StructuredListViewTypeFactory {
  public static <T extends List<? extends IExploreListModel>> Fragment createSinglePickStructuredList(T array,
                                                                                                     Parameters parameters,
                                                                                                     SingleSubscriber<IIdentificable> callbacks) {
    // A fresh StructuredListViewType is created on each call, and callbacks is passed on
    // unchanged.
    return new StructuredListViewType().provideOfflineSinglePick(parameters, array, callbacks);
  }
}

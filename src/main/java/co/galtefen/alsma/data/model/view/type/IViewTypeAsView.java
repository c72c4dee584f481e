/*
 * Contract that yields a plain Android View instead of a Fragment, with the same parameters and
 * optional subscriber as IViewType.provideView. It does not extend IViewType.
 */
package co.galtefen.alsma.data.model.view.type;

import android.support.annotation.Nullable;
import android.view.View;

import co.galtefen.alsma.data.response.base.BaseExploreResponse;

import rx.SingleSubscriber;

public interface IViewTypeAsView<T extends BaseExploreResponse<?>> {
    View provideViewAsView(Parameters parameters, @Nullable SingleSubscriber<Boolean> onSingleSubscriber);
}

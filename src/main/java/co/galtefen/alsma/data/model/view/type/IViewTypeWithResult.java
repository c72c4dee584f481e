/*
 * View type with an extra provideView overload that also takes an addition result callback, next
 * to the inherited two-argument provideView; the subscriber may still be null.
 */
package co.galtefen.alsma.data.model.view.type;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import co.galtefen.alsma.data.response.base.BaseExploreResponse;
import co.galtefen.alsma.presentation.controllers.delegate.add.IAdditionResultCallback;

import rx.SingleSubscriber;

public interface IViewTypeWithResult<T extends BaseExploreResponse<?>> extends IViewType<T> {

    Fragment provideView(Parameters parameters, @Nullable SingleSubscriber<Boolean> onSingleSubscriber, IAdditionResultCallback iAdditionResultCallback);
}

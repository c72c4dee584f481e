/*
 * Plays an appear animation on the list view after the first successful data load, choosing a
 * fuller or a simpler animation by how many items came back.
 */
package co.galtefen.alsma.presentation.controllers.delegate.data;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import co.galtefen.R;
import co.galtefen.alsma.data.response.base.IExploreResponse;
import co.galtefen.alsma.presentation.controllers.delegate.BaseDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.IListDataDependableDelegate;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ListableLayoutManager;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataAdapterEventsListener;

public class ListDataFirstAppearAnimationDelegate extends BaseDelegate implements IListDataDependableDelegate {

    /**
     * Threshold of loaded items at or above which the full animation is used.
     */
    private final int mMinAmountForFull;

    public ListDataFirstAppearAnimationDelegate(int amount) {
        mMinAmountForFull = amount;
    }

    @Override
    public void onSuccessDataLoad(IExploreResponse response, @IDataAdapterEventsListener.LoadType int loadType) {
        // Later loads, such as further pages, play no animation.
        if (loadType == IDataAdapterEventsListener.LOAD_MODE_FIRST) {
            LayoutManager manager = getPresenter().getLayoutManager();
            if (manager instanceof ListableLayoutManager) {
                // With a threshold of 10, a first load of 12 items plays the full animation and a
                // load of 3 plays the simple one. Layout managers that are not listable are
                // skipped.
                Animation animation = AnimationUtils.loadAnimation(getPresenter().getFragment().getContext(), response.loadedAmount() >= mMinAmountForFull ? R.anim.data_appear_animation_full : R.anim.data_appear_animation_simple);
                ((ListableLayoutManager) manager).getListView().startAnimation(animation);
            }
        }
    }

    @Override
    public void onErrorDataLoad(Throwable throwable, @IDataAdapterEventsListener.LoadType int loadType) {

    }
}

/*
 * Overrides the inherited setup without calling super, so pickable holders get pick mode and a
 * pick listener but not the item and action click listeners ClickSetupDelegate would attach.
 * Holders of any other type get nothing.
 */
package co.galtefen.alsma.presentation.controllers.delegate.listeners;

import android.support.v7.widget.RecyclerView;

import co.galtefen.alsma.data.model.IPickable;
import co.galtefen.alsma.presentation.adapter.base2.adapter.pick.BasePickableViewHolder;
import co.galtefen.alsma.presentation.controllers.delegate.pick.IPickChangeDelegate;

public class PickSetupDelegate extends ClickSetupDelegate implements ISetupViewHolderDelegate {

    @Override
    public void setupViewHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof BasePickableViewHolder) {
            BasePickableViewHolder oldViewHolder = (BasePickableViewHolder<IPickable>) holder;
            oldViewHolder.setIsPickMode(true);
            // The pick delegate is looked up on each tap. With no IPickChangeDelegate registered,
            // the tap is dropped.
            oldViewHolder.setPickableViewClickListener(pickable -> getSingleDelegate(IPickChangeDelegate.class)
                    .ifPresent(delegate -> delegate.onPickableViewClick(pickable)));
        }
    }
}

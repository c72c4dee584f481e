/*
 * Registers itself as the long-click listener of each BaseViewHolder. Every long click goes to the
 * parent router as an action typed "long_click", with null as the action's second constructor
 * argument.
 */
package co.galtefen.alsma.presentation.controllers.delegate.listeners;

import android.support.v7.widget.RecyclerView;

import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IClickableLongClickListener;
import co.galtefen.alsma.presentation.controllers.delegate.BaseDelegate;

public class LongClickSetupDelegate extends BaseDelegate implements ISetupViewHolderDelegate, IClickableLongClickListener {

    @Override
    public void setupViewHolder(RecyclerView.ViewHolder holder) {
        // Holders that are not BaseViewHolder instances get no long-click listener.
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder<IClickable> baseViewHolder = (BaseViewHolder<IClickable>) holder;
            baseViewHolder.setOnLongClickListener(this);
        }
    }

    @Override
    public void onItemLongClick(IClickable clickable) {
        getPresenter().getParentRouter().handleAction(clickable, new AlsmaActivity("long_click", null));
    }
}

/*
 * Prepares holders that support deletion by switching on delete mode and giving them a delete
 * listener. Each tap forwards the item to an IDeleteItemDelegate when one is registered, and is
 * otherwise ignored.
 */
package co.galtefen.alsma.presentation.controllers.delegate.listeners;

import android.support.v7.widget.RecyclerView;

import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.presentation.adapter.base2.adapter.delete.IDeleteViewHolder;
import co.galtefen.alsma.presentation.controllers.delegate.BaseDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.delete.IDeleteItemDelegate;

public class DeleteSetupDelegate extends BaseDelegate implements ISetupViewHolderDelegate {

    @Override
    public void setupViewHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof IDeleteViewHolder) {
            IDeleteViewHolder<IIdentificable> oldDelete = (IDeleteViewHolder) holder;
            oldDelete.setDeleteMode(true);
            // The delegate is looked up on each tap, not once at setup.
            oldDelete.setDeleteListener(identificable -> getSingleDelegate(IDeleteItemDelegate.class)
                    .ifPresent(delegate -> delegate.onDeleteClick(identificable)));
        }
    }
}

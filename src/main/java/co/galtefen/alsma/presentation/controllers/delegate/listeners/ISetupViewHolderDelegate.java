/*
 * Contract for delegates that configure a RecyclerView view holder, for example by attaching
 * listeners.
 */
package co.galtefen.alsma.presentation.controllers.delegate.listeners;

import android.support.v7.widget.RecyclerView;

import co.galtefen.alsma.presentation.controllers.delegate.IDelegate;

public interface ISetupViewHolderDelegate extends IDelegate{

    void setupViewHolder(RecyclerView.ViewHolder holder);
}

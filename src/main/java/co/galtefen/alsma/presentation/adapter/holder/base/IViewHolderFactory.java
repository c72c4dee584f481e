/*
 * Creates view holders for a RecyclerView adapter and maps each item to the view type used to
 * create them.
 */
package co.galtefen.alsma.presentation.adapter.holder.base;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface IViewHolderFactory<VH extends RecyclerView.ViewHolder & IBindableHolder<? extends T>, T> {

    VH provideViewHolder(ViewGroup parent, int viewType);

    int getViewType(T item);
}

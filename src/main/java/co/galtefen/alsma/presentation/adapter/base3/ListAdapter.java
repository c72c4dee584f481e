/*
 * Generic RecyclerView adapter that hands both view-type choice and holder creation to a pluggable
 * factory, then fills each holder by calling its bind method with the item at that position. The
 * factory can come from the constructor or from the setter later, but it must be set before
 * RecyclerView asks for view types or holders, or a NullPointerException is thrown.
 */
package co.galtefen.alsma.presentation.adapter.base3;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import co.galtefen.alsma.presentation.adapter.holder.base.IBindableHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.IViewHolderFactory;

import java.util.List;

public class ListAdapter<VH extends RecyclerView.ViewHolder & IBindableHolder<D>, D> extends RecyclerView.Adapter<VH> {

    private List<D> mItems;
    private IViewHolderFactory<VH, D> mViewHolderFactory;

    public ListAdapter() {

    }

    public ListAdapter(IViewHolderFactory<VH, D> viewHolderFactory) {
        mViewHolderFactory = viewHolderFactory;
    }


    public void setViewHolderFactory(IViewHolderFactory<VH, D> mViewHolderFactory) {
        this.mViewHolderFactory = mViewHolderFactory;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        checkViewHolderFactory();
        return mViewHolderFactory.provideViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(mItems.get(position));
    }

    private void checkViewHolderFactory() {
        if (mViewHolderFactory == null)
            throw new NullPointerException("ViewHolderFactory is null");
    }

    @Override
    public int getItemCount() {
        // A null item list counts as empty, so the adapter can be attached before any data exists.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        checkViewHolderFactory();
        // The type comes from the item itself, so the factory must map every item it will see to a
        // type it can build in onCreateViewHolder.
        return mViewHolderFactory.getViewType(mItems.get(position));
    }
}

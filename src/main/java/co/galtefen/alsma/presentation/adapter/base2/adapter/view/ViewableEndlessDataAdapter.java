/*
 * Supplies the same endless-list wiring as the base endless adapter, but for any item type and
 * without a builder or listener checks. The events listener is only returned to the base class
 * through getEventsListener and is never handed to holders, so holders created here get no click
 * listeners. The data provider, listener and holder factory must be set through the setters before
 * the list asks for holders or data.
 */
package co.galtefen.alsma.presentation.adapter.base2.adapter.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.IViewHolderFactory;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.DataEndlessAdapter;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataEndlessAdapterDataProvider;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataEndlessAdapterEventsListener;
import co.galtefen.alsma.presentation.fragment.list.adapter.endless.DefaultMoreViewHolder;
import co.galtefen.alsma.utils.Clearable;

/**
 * getDataItemViewType is not overridden, so the view type given to the factory is whatever
 * DataEndlessAdapter yields.
 */
public class ViewableEndlessDataAdapter<T , VH extends BaseViewHolder<T>> extends DataEndlessAdapter<VH, DefaultMoreViewHolder, T> {

    private IDataEndlessAdapterEventsListener mEventsListener;
    private IDataEndlessAdapterDataProvider<? extends T> mDataProvider;
    private IViewHolderFactory<VH, T> mHolderFactory;

    public ViewableEndlessDataAdapter(int pageSize, int loadLimit) {
        super(pageSize, loadLimit);
    }

    public void setEventsListener(IDataEndlessAdapterEventsListener eventsListener) {
        // Any listener, including null, is stored without the interface checks the other adapters
        // make.
        mEventsListener = eventsListener;
    }

    public void setDataProvider(IDataEndlessAdapterDataProvider<? extends T> dataProvider) {
        mDataProvider = dataProvider;
    }

    public void setHolderFactory(IViewHolderFactory<VH,T> holderFactory) {
        mHolderFactory = holderFactory;
    }

    @Override
    public VH onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Requires setHolderFactory to have been called; the holder is returned as the factory
        // made it.
        return mHolderFactory.provideViewHolder(parent, viewType);
    }

    @Override
    public DefaultMoreViewHolder onCreateMoreViewHolder(ViewGroup parent) {
        // Tapping the more row calls forceLoad on this adapter to request the next page.
        return DefaultMoreViewHolder.newInstance(parent, this::forceLoad);
    }

    @Override
    public void onBindDataViewHolder(VH holder, int position) {
        holder.bind(getDataItem(position));
    }

    @Override
    protected IDataEndlessAdapterDataProvider<? extends T> getDataProvider() {
        return mDataProvider;
    }

    @Override
    protected IDataEndlessAdapterEventsListener getEventsListener() {
        return mEventsListener;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        // After the base handling, holders implementing Clearable release their bound state before
        // being reused.
        if (viewHolder instanceof Clearable) {
            ((Clearable) viewHolder).clear();
        }
    }
}

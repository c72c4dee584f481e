/*
 * Builds a RecyclerView endless-list adapter whose data provider, events listener and view-holder
 * factory are plugged in through setters or a staged builder. The builder fixes the order:
 * builder(provider) sets the provider, then the events listener, then the holder factory, and
 * build() returns the one adapter created at the start. Each new data holder is asked from the
 * factory and gets the events listener as both its activity and item click listener. View types,
 * binding and the trailing "more" row all read items through the inherited getDataItem and
 * forceLoad.
 */
package co.galtefen.alsma.presentation.adapter.base2.adapter.endless;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.IViewHolderFactory;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.DataEndlessAdapter;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataEndlessAdapterDataProvider;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataEndlessAdapterEventsListener;
import co.galtefen.alsma.presentation.fragment.list.adapter.endless.DefaultMoreViewHolder;
import co.galtefen.alsma.utils.Clearable;

public class BaseEndlessAdapter<T extends IClickable, VH extends BaseViewHolder<T>> extends DataEndlessAdapter<VH, DefaultMoreViewHolder, T> {


    /**
     * builder() passes this as both the page size and the more-limit, so a built adapter uses 15
     * for each.
     */
    private static final int DEFAULT_PAGE_LOAD_LIMIT = 15;

    private IDataEndlessAdapterEventsListener mEventsListener;
    private IDataEndlessAdapterDataProvider<? extends T> mDataProvider;
    private IViewHolderFactory<VH, T> mHolderFactory;

    public BaseEndlessAdapter(int pageSize, int moreLimit) {
        super(pageSize, moreLimit);
    }

    /**
     * Entry to the staged builder: the returned step only offers setEventsListener, so the
     * listener and then the holder factory must be given before build() can be reached.
     */
    public static <T extends IClickable, VH extends BaseViewHolder<T>> EventsListenerStep<T, VH> builder(IDataEndlessAdapterDataProvider<T> provider) {
        return new AdapterBuilder<T, VH>(DEFAULT_PAGE_LOAD_LIMIT).setDataProvider(provider);
    }


    /*******************************************************************************************************************
     ****************************************** Base implementations ***************************************************
     *******************************************************************************************************************/

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        // The base handling runs first; holders that implement Clearable then drop their bound
        // state before being reused for another position.
        super.onViewRecycled(viewHolder);
        if (viewHolder instanceof Clearable) {
            ((Clearable) viewHolder).clear();
        }
    }

    @Override
    protected IDataEndlessAdapterDataProvider<? extends T> getDataProvider() {
        return mDataProvider;
    }

    @Override
    protected IDataEndlessAdapterEventsListener getEventsListener() {
        return mEventsListener;
    }

    public void setEventsListener(IDataEndlessAdapterEventsListener eventsListener) {
        // onCreateDataViewHolder casts the listener to both interfaces, so a listener missing
        // either is rejected here rather than failing later on a cast; null also fails both
        // instanceof checks and is rejected.
        if (!(eventsListener instanceof IActivityClickListener && eventsListener instanceof IClickableClickListener)) {
            throw new IllegalArgumentException("BaseEndlessAdapter : Events listener must implement IActivityClickListener and IClickableClickListener");
        }
        mEventsListener = eventsListener;
    }

    public void setDataProvider(IDataEndlessAdapterDataProvider<? extends T> dataProvider) {
        mDataProvider = dataProvider;
    }

    public void setHolderFactory(IViewHolderFactory<VH, T> holderFactory) {
        mHolderFactory = holderFactory;
    }

    @Override
    public VH onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Needs a holder factory already set; the listener set before this call is the one wired
        // into the holder, and a later setEventsListener does not reach holders already created.
        VH fd = mHolderFactory.provideViewHolder(parent, viewType);
        fd.setActivityClickListener((IActivityClickListener) mEventsListener);
        fd.setClickListener((IClickableClickListener) mEventsListener);
        return fd;
    }

    @Override
    public int getDataItemViewType(int position) {
        // The factory picks the type from the item itself, so the same factory decides types here
        // and builds the matching holder in onCreateDataViewHolder.
        return mHolderFactory.getViewType(getDataItem(position));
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





    /*******************************************************************************************************************
     ********************************************** Builders ***********************************************************
     *******************************************************************************************************************/

    private static class AdapterBuilder<T extends IClickable, VH extends BaseViewHolder<T>> implements DataProviderStep<T, VH>,
            EventsListenerStep<T, VH>,
            ViewHolderFactoryStep<T, VH>,
            FinalAdapterStep<T, VH> {

        private final BaseEndlessAdapter<T, VH> mAdapter;

        public AdapterBuilder(int pageLoadLimit) {
            // The adapter is created once and each step mutates it, so build() called twice
            // returns the same instance.
            mAdapter = new BaseEndlessAdapter<>(pageLoadLimit, pageLoadLimit);
        }

        @Override
        public EventsListenerStep<T, VH> setDataProvider(IDataEndlessAdapterDataProvider<T> dataProvider) {
            mAdapter.setDataProvider(dataProvider);
            return this;
        }

        @Override
        public ViewHolderFactoryStep<T, VH> setEventsListener(IDataEndlessAdapterEventsListener eventsListener) {
            mAdapter.setEventsListener(eventsListener);
            return this;
        }

        @Override
        public FinalAdapterStep<T, VH> setViewHolderFactory(IViewHolderFactory<VH, T> viewHolderFactory) {
            mAdapter.setHolderFactory(viewHolderFactory);
            return this;
        }

        @Override
        public BaseEndlessAdapter<T, VH> build() {
            return mAdapter;
        }
    }

    /**
     * Each step returns only the next step, so the call order is enforced at compile time.
     */
    public interface DataProviderStep<T extends IClickable, VH extends BaseViewHolder<T>> {
        EventsListenerStep<T, VH> setDataProvider(IDataEndlessAdapterDataProvider<T> dataProvider);
    }

    public interface EventsListenerStep<T extends IClickable, VH extends BaseViewHolder<T>> {
        ViewHolderFactoryStep<T, VH> setEventsListener(IDataEndlessAdapterEventsListener eventsListener);
    }

    public interface ViewHolderFactoryStep<T extends IClickable, VH extends BaseViewHolder<T>> {
        FinalAdapterStep<T, VH> setViewHolderFactory(IViewHolderFactory<VH, T> viewHolderFactory);
    }

    public interface FinalAdapterStep<T extends IClickable, VH extends BaseViewHolder<T>> {
        BaseEndlessAdapter<T, VH> build();
    }


}

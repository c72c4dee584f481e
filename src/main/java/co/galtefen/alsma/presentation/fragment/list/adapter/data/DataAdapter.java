/*
 * Base RecyclerView adapter that loads its whole item list in one request and holds it in mItems.
 * Its delegate drives loading: attaching to a RecyclerView starts a load, and the listener lambda
 * subscribes to the subclass's data provider, stores the result and reports start, success or
 * error in LOAD_MODE_FIRST. Detaching cancels the load and any per-row tasks registered through
 * putTask.
 */
package co.galtefen.alsma.presentation.fragment.list.adapter.data;

import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public abstract class DataAdapter<DH extends RecyclerView.ViewHolder, D> extends RecyclerView.Adapter<DH> implements IDataAdapter<D> {
    @Nullable
    private List<? extends D> mItems;
    private DataAdapterDelegate mDelegate;

    protected DataAdapter() {
        // Creating the delegate in the constructor means it exists before onAttachedToRecyclerView
        // can call it.
        newAdapterDelegate();
    }

    protected void newAdapterDelegate() {
        // The lambda reads mDelegate only when a load runs, and by then the assignment has
        // completed.
        mDelegate = new DataAdapterDelegate(this, () -> {
            // Clears the error flag before starting, so a retried load does not keep reporting the
            // earlier failure.
            mDelegate.setDataError(null);
            getEventsListener().onStartDataLoad(IDataAdapterEventsListener.LOAD_MODE_FIRST);
            // Both subscribing and observing happen on the main thread, so mItems is replaced and
            // notifyDataSetChanged runs on the UI thread.
            return getDataProvider().getData()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mItems -> {
                        this.mItems = mItems;
                        notifyDataSetChanged();
                        getEventsListener().onSuccessDataLoad(null, IDataAdapterEventsListener.LOAD_MODE_FIRST);
                    }, e -> {
                        mDelegate.setDataError(e);
                        getEventsListener().onErrorDataLoad(e, IDataAdapterEventsListener.LOAD_MODE_FIRST);
                    });
        });
    }

    @Override
    public int getItemCount() {
        return this.mItems == null ? 0 : mItems.size();
    }

    // ******************************
    // *****    Loading data
    // ******************************

    @Override
    public void forceLoad() {
        // Skips when a load is still running, whereas refresh always cancels and restarts.
        if (!mDelegate.hasDataLoadTask()) {
            mDelegate.loadData();
        }
    }

    @Override
    public void refresh() {
        mDelegate.loadData();
    }

    @Override
    public D getDataItem(int position) {
        // Expects a loaded list and a position below getItemCount.
        return mItems.get(position);
    }

    @Override
    public boolean isAttached() {
        return mDelegate.isAttached();
    }

    // ******************************
    // *****    Items
    // ******************************

    @Nullable
    public List<? extends D> getItems() {
        return mItems;
    }

    // ******************************
    // *****    Tasks
    // ******************************

    @Override
    public void cancelTask(int position, int tag) {
        mDelegate.cancelTask(position, tag);
    }

    @Override
    public void putTask(int position, int tag, Subscription subscription) {
        mDelegate.putTask(position, tag, subscription);
    }

    // ******************************
    // *****    Lifecycle.
    // ******************************

    @CallSuper
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mDelegate.onDetachedFromRecyclerView(recyclerView);
    }

    @CallSuper
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mDelegate.onAttachedToRecyclerView(recyclerView);
    }

    @CallSuper
    @Nullable
    protected RecyclerView.ViewHolder getPositionViewHolder(int position) {
        return mDelegate.getPositionViewHolder(position);
    }

    @Override
    public boolean hasDataLoadError() {
        return mDelegate.hasLoadDataError();
    }

    @Nullable
    protected RecyclerView getRecyclerView() {
        return mDelegate.getRecyclerView();
    }

    protected abstract IDataAdapterDataProvider<D> getDataProvider();

    protected abstract IDataAdapterEventsListener getEventsListener();
}

/*
 * Base RecyclerView adapter for paged data. The first request fetches startPageLoadLimit items
 * from page 0, and each later request fetches pageLoadLimit items from the page the current
 * response reports as next. onReachListEnd loads another page while more are expected and the last
 * load did not fail, and the delegate cancels any older load before starting a new one. onData
 * either replaces the data on a first load or refresh, or appends a page into a new
 * DefaultExploreData, and the more row shows progress or an error depending on the delegate's
 * error flag.
 */
package co.galtefen.alsma.presentation.fragment.list.adapter.data;

import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import co.galtefen.alsma.data.model.DefaultExploreData;
import co.galtefen.alsma.data.response.base.IExploreResponse;
import co.galtefen.alsma.presentation.fragment.list.adapter.endless.DefaultMoreViewHolder;
import co.galtefen.alsma.presentation.fragment.list.adapter.endless.EndlessAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public abstract class DataEndlessAdapter<DH extends RecyclerView.ViewHolder, MH extends DefaultMoreViewHolder, D>
        extends EndlessAdapter<DH, MH> implements IDataAdapter<D> {
    /**
     * Package-visible and final, set once in the constructor; classes in this package reach it
     * directly.
     */
    final DataAdapterDelegate mDelegate;
    @Nullable
    private IExploreResponse<? extends D> mItems;
    /**
     * When true, the next load fetches page 0 and onData replaces the data instead of appending.
     * onData clears it only after a replacing response arrives, so after a failed refresh the next
     * load again starts from page 0.
     */
    boolean mRefresh = false;
    private boolean hasMore = true;
    /**
     * Overwritten by pageLoadLimit in the constructor; onData compares the size of each appended
     * page against it.
     */
    private int mLimit = 10;

    // ******************************
    // *****    Init
    // ******************************

    public DataEndlessAdapter(final int startPageLoadLimit, final int pageLoadLimit) {
        mLimit = pageLoadLimit;
        mDelegate = new DataAdapterDelegate(this, new BaseDataAdapterDelegate.DataAdapterDelegateListener() {
            @Override
            public Subscription requestLoad() {
                mDelegate.setDataError(null);
                // Called here after the error flag is cleared and again after it is set on
                // failure, so the more row is rebound with the current state.
                invalidateMoreViewHolder();

                Observable<? extends IExploreResponse<? extends D>> request;
                boolean firstLoad;
                IExploreResponse<? extends D> items = getItems();
                // No data yet, or a pending refresh, fetches page 0; otherwise loading continues
                // from the next page. With limits 20 and 10, the first call is getData(20, 0) and
                // later calls are getData(10, items.nextPage()).
                if (items == null || mRefresh) {
                    request = getDataProvider().getData(startPageLoadLimit, 0);
                    firstLoad = true;
                } else {
                    request = getDataProvider().getData(pageLoadLimit, items.nextPage());
                    firstLoad = false;
                }
                if (firstLoad) {
                    getEventsListener().onStartDataLoad(IDataAdapterEventsListener.LOAD_MODE_FIRST);
                } else {
                    getEventsListener().onStartMoreDataLoad();
                }

                // Lambdas may capture only effectively final locals, hence this copy of firstLoad.
                boolean firstLoadFinal = firstLoad;

                // No subscribeOn is applied, so the request runs wherever the provider's
                // observable runs it; results and errors are delivered on the main thread.
                return request
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            onData(response);
                            if (firstLoadFinal) {
                                getEventsListener().onSuccessDataLoad(response, IDataAdapterEventsListener.LOAD_MODE_FIRST);
                            } else {
                                getEventsListener().onSuccessMoreDataLoad();
                            }
                        }, e -> {
                            mDelegate.setDataError(e);
                            invalidateMoreViewHolder();
                            if (firstLoadFinal) {
                                getEventsListener().onErrorDataLoad(e, IDataAdapterEventsListener.LOAD_MODE_FIRST);
                            } else {
                                getEventsListener().onErrorMoreDataLoad(e);
                            }
                        });
            }
        });
    }

    // ******************************
    // *****    Requests.
    // ******************************

    @Override
    public boolean isAttached() {
        return mDelegate.isAttached();
    }

    @Override
    public void forceLoad() {
        if (!mDelegate.hasDataLoadTask()) {
            mDelegate.loadData();
        }
    }

    public boolean isRefresh() {
        return mRefresh;
    }

    @Override
    public void refresh() {
        // Sends the next load back to page 0 even when items exist; the current items stay shown
        // until the response replaces them.
        mRefresh = true;
        mDelegate.loadData();
    }

    @Override
    public void requery() {
        // Dropping the items makes hasMore() true and getLoadedAmount 0 until the new first page
        // arrives.
        mItems = null;
        refresh();
    }

    @Override
    public void onReachListEnd() {
        // After a failed load this blocks further paging until a load started another way, such as
        // refresh, clears the error flag.
        if (hasMore() && !mDelegate.hasLoadDataError()) {
            forceLoad();
        }
    }

    @Override
    public boolean hasMore() {
        // Before any data exists, more is always assumed, so the first end-of-list triggers a
        // load.
        return mItems == null || hasMore;
    }

    // ******************************
    // *****    Items
    // ******************************

    @Override
    public int getLoadedAmount() {
        return mItems == null ? 0 : mItems.loadedAmount();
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
    // *****    Items
    // ******************************

    @Override
    public D getDataItem(int position) {
        // Reads from the current response's list, so data must already be loaded.
        return getItems().getItems().get(position);
    }

    public IExploreResponse<? extends D> getItems() {
        return mItems;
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


    // ******************************
    // *****    Data loading
    // ******************************

    protected void onData(IExploreResponse<? extends D> response) {
        // Appends only when data exists and no refresh is pending; otherwise the response replaces
        // everything.
        if (mItems != null && !mRefresh) {
            // More is expected while a page holds at least mLimit items; mLimit is the
            // pageLoadLimit set in the constructor. With a limit of 10, a page of 4 items
            // ends the paging.
            hasMore = response.getItems().size() >= mLimit;
            // A new list is built so the combined items can be wrapped with the latest response's
            // totals and page number.
            List<D> list = new ArrayList<>();
            final List<? extends D> items = mItems.getItems();

            list.addAll(items);
            list.addAll(response.getItems());

            mItems = new DefaultExploreData<D>(
                    response.totalCount(),
                    response.page(),
                    list,
                    response.totalPageCount(),
                    response.getExploreAccessItem());
            // Insertion starts at the old item count, e.g. after 10 items the new rows are
            // announced from position 10.
            notifyItemRangeInserted(items.size(), response.getItems().size());
            if (!hasMore()) {
                // When paging ends, the row at list.size(), the slot just past the last item, is
                // reported as removed.
                notifyItemRemoved(list.size());
            }
        } else {
            // The refresh flag is cleared only once the replacing data has arrived.
            mRefresh = false;
            mItems = response;
            // A nonempty first page expects more; an empty or missing one ends the paging.
            hasMore = !(response == null || response.getItems() == null || response.getItems().isEmpty());
                // A replace can change every row, so the whole set is invalidated rather than a
                // range.
                notifyDataSetChanged();

        }
    }

    public void setRefresh(boolean mRefresh) {
        this.mRefresh = mRefresh;
    }

    // ******************************
    // *****    More view holder binding.
    // ******************************

    @Override
    public void onBindMoreViewHolder(MH holder) {
        // The more row shows an error after a failed load and progress in every other case.
        if (hasDataLoadError()) {
            holder.showError();
        } else {
            holder.showProgress();
        }
    }

    // ******************************
    // *****    Data load request.
    // ******************************

    @Override
    public boolean hasDataLoadError() {
        return mDelegate.hasLoadDataError();
    }

    // ******************************
    // *****    Data adapter events.
    // ******************************

    protected abstract IDataEndlessAdapterDataProvider<? extends D> getDataProvider();

    protected abstract IDataEndlessAdapterEventsListener getEventsListener();

    // ******************************
    // *****    Recycler view.
    // ******************************

    @Nullable
    protected RecyclerView getRecyclerView() {
        return mDelegate.getRecyclerView();
    }

}

/*
 * Presents a list screen backed by a RecyclerView adapter and listens for that adapter's load
 * events. The adapter is given to the ListableLayoutManager when the view attaches and removed
 * when it detaches. Successful loads update the search view's add button and are forwarded to
 * list-data delegates. Data changes refresh an IDataAdapter directly or fall back to a reload
 * delegate.
 */
package co.galtefen.alsma.presentation.controllers;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.response.base.IExploreResponse;
import co.galtefen.alsma.presentation.adapter.base2.adapter.endless.BaseEndlessAdapter;
import co.galtefen.alsma.presentation.adapter.base2.adapter.view.ViewableEndlessDataAdapter;
import co.galtefen.alsma.presentation.controllers.delegate.IListDataDependableDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.action.RefreshOnBackActionDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.load.IListLoadDelegate;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ListLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ListableLayoutManager;
import co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataAdapter;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataAdapterEventsListener;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataEndlessAdapterEventsListener;

import timber.log.Timber;

public class ListPresenter extends ContentPresenter
        implements IDataEndlessAdapterEventsListener {
    /**
     * May be null when the first constructor is used and setAdapter is never called.
     */
    private RecyclerView.Adapter mAdapter;

    public ListPresenter(IViewType view,
                         Parameters parameters) {
        super(view, parameters);
    }

    public ListPresenter(IViewType view,
                         Parameters parameters,
                         RecyclerView.Adapter adapter) {
        super(view, parameters);
        setAdapter(adapter);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        // Only the two endless adapter types get this presenter as their events listener, and
        // BaseEndlessAdapter is checked first; any other adapter is stored without load callbacks.
        if (adapter != null && adapter instanceof BaseEndlessAdapter) {
            ((BaseEndlessAdapter) adapter).setEventsListener(this);
        } else if (adapter != null && adapter instanceof ViewableEndlessDataAdapter) {
            ((ViewableEndlessDataAdapter) adapter).setEventsListener(this);
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * Before the view attaches there is no layout manager and the call does nothing; otherwise it
     * must be a ListLayoutManager.
     */
    public void scrollTo(int position, boolean scroll) {
        final LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            ((ListLayoutManager) layoutManager).scrollTo(position, scroll);
        }
    }

    public void checkRefresh() {
        // Refresh runs only when a RefreshOnBackActionDelegate is registered.
        getSingleDelegate(RefreshOnBackActionDelegate.class)
                .executeIfPresent(RefreshOnBackActionDelegate::refresh);
    }

    @Override
    public void onDataChanged() {
        // An adapter that can refresh itself is preferred; a null or other adapter falls back to
        // the load delegate's reload, which is skipped when no such delegate exists.
        if (mAdapter != null && mAdapter instanceof IDataAdapter) {
            ((IDataAdapter) mAdapter).refresh();
        } else {
            getSingleDelegate(IListLoadDelegate.class).ifPresent(IListLoadDelegate::reload);
        }
    }

    @Override
    public void onViewAttach(LayoutManager manager, Bundle savedInstanceState) {
        // The base attach runs first. The manager must be a ListableLayoutManager and receives the
        // adapter even when it is null.
        super.onViewAttach(manager, savedInstanceState);
        ((ListableLayoutManager) manager).setAdapter(mAdapter);
    }

    @Override
    public void onViewDetach() {
        // The adapter is unset before the base detach, the reverse of onViewAttach's order.
        LayoutManager manager = getLayoutManager();
        if (manager != null) {
            ((ListableLayoutManager) manager).setAdapter(null);
        }
        super.onViewDetach();
    }

    @Override
    public void onStartDataLoad(@IDataAdapterEventsListener.LoadType int loadType) {

    }

    @Override
    public void onSuccessDataLoad(IExploreResponse exploreResponse, @IDataAdapterEventsListener.LoadType int loadType) {
        final SearchViewConfiguration searchDelegate = getSearchViewConfiguration();
        if (searchDelegate != null) {
            // Both conditions are needed. For example, canAdd true with an empty newable view id
            // gives no add button.
            final boolean hasAddButton = exploreResponse.getExploreAccessItem().isCanAdd()
                    && !TextUtils.isEmpty(getViewType().getNewableViewId());
            searchDelegate.setHasAddButton(hasAddButton);
        }

        // Every registered list-data delegate gets each successful load with its load type.
        getDelegates(IListDataDependableDelegate.class).forEach(delegate ->
                delegate.onSuccessDataLoad(exploreResponse, loadType));
    }

    @Override
    public void onErrorDataLoad(Throwable throwable, @IDataAdapterEventsListener.LoadType int loadType) {
        // Load errors are only logged; the list and delegates are left unchanged.
        Timber.e(throwable, "Error load data");
    }

    @Override
    public void onStartMoreDataLoad() {

    }

    @Override
    public void onSuccessMoreDataLoad() {

    }

    @Override
    public void onErrorMoreDataLoad(Throwable throwable) {
        // Like first-load errors, failures while loading more items are only logged.
        Timber.e(throwable, "Error load more data");
    }
}

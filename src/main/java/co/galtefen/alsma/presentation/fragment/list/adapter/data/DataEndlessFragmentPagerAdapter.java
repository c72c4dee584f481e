/*
 * Shows paginated data as pager pages, loading further pages on demand and adding one trailing
 * loading page while more remain. The constructor builds a DataPagerAdapterDelegate whose listener
 * starts each load. The first request asks for startPageLoadLimit items at offset 0, and later
 * ones ask for pageLoadLimit items at mItems.nextPage(). Results arrive on the main thread in
 * onData, which merges them into mItems, recomputes hasMore and calls notifyDataSetChanged.
 * getItem starts a load when it creates a page near the end, and the events listener hears the
 * start, success or failure of each first or further load.
 */
package co.galtefen.alsma.presentation.fragment.list.adapter.data;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.alsma.data.model.DefaultExploreData;
import co.galtefen.alsma.data.model.IPaginatedData;
import co.galtefen.alsma.data.response.base.IExploreResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Endless data loading implementation of {@link FragmentPagerAdapter}.
 *
 * @param <D> Type of data items.
 */
public abstract class DataEndlessFragmentPagerAdapter<D> extends FragmentPagerAdapter
        implements IDataAdapter<D> {

    /**
     * Id that getItemId returns for positions at or past the loaded amount, which is the trailing
     * loading page. FragmentPagerAdapter builds fragment tags from item ids, so this keeps that
     * page apart from data pages, whose ids default to their non-negative position.
     */
    private static final int ITEM_PROGRESS_ID = -54855484;

    /**
     * Sets how near the end a created page must be to trigger loading. getItem loads when position
     * > getCount() - mLoadStartOffset, so with 11 pages and an offset of 3 only positions 9 and 10
     * trigger it.
     */
    private final int mLoadStartOffset;

    @SuppressWarnings("unchecked")
    public DataEndlessFragmentPagerAdapter(
            FragmentManager fragmentManager,
            final int startPageLoadLimit,
            final int pageLoadLimit,
            final int loadStartOffset) {
        super(fragmentManager);
        mLoadStartOffset = loadStartOffset;
        mDelegate = new DataPagerAdapterDelegate(this, new BaseDataAdapterDelegate.DataAdapterDelegateListener() {
            @Override
            public Subscription requestLoad() {
                // Each new attempt first clears the stored error, which onReachListEnd checks
                // before loading.
                mDelegate.setDataError(null);
                invalidateMoreViewHolder();
                final Observable<? extends IExploreResponse<? extends D>> observable;
                final boolean isInitial;
                // With no items yet this is the first page; otherwise the next page is requested
                // relative to the current item set.
                if (getItems() == null) {
                    observable = getDataProvider().getData(startPageLoadLimit, 0);
                    isInitial = true;
                } else {
                    observable = getDataProvider().getData(pageLoadLimit, mItems.nextPage());
                    isInitial = false;
                }
                if (isInitial) {
                    getEventsListener().onStartDataLoad(IDataAdapterEventsListener.LOAD_MODE_FIRST);
                } else {
                    getEventsListener().onStartMoreDataLoad();
                }
                // Observing on the main thread keeps onData, and with it notifyDataSetChanged, on
                // the UI thread; the Subscription is handed back to the delegate.
                return observable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<IExploreResponse<? extends D>>() {
                            @Override
                            public void call(IExploreResponse<? extends D> exploreData) {

                                // Items are merged before the success callback, so the listener
                                // already sees the updated count.
                                DataEndlessFragmentPagerAdapter.this.onData(exploreData);
                                if (isInitial) {
                                    getEventsListener().onSuccessDataLoad(exploreData, IDataAdapterEventsListener.LOAD_MODE_FIRST);
                                } else {
                                    getEventsListener().onSuccessMoreDataLoad();
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A stored error stops onReachListEnd from loading again
                                // automatically; forceLoad and refresh do not check it, so they
                                // can retry.
                                mDelegate.setDataError(throwable);
                                invalidateMoreViewHolder();
                                if (isInitial) {
                                    getEventsListener().onErrorDataLoad(throwable, IDataAdapterEventsListener.LOAD_MODE_FIRST);
                                } else {
                                    getEventsListener().onErrorMoreDataLoad(throwable);
                                }
                            }
                        });
            }
        });
    }

    //
    // Data
    //

    private IPaginatedData<? extends D> mItems;
    private boolean hasMore;

    @SuppressWarnings("unchecked")
    public IPaginatedData<? extends D> getItems() {
        return mItems;
    }

    protected abstract IDataEndlessAdapterDataProvider<D> getDataProvider();

    protected abstract IDataEndlessAdapterEventsListener getEventsListener();

    /**
     * The first response becomes the item set as is. Later responses are appended to a new list
     * that takes the page number and the totals from the newest response.
     */
    @SuppressWarnings("unchecked")
    protected void onData(IExploreResponse<? extends D> exploreData) {
        if (mItems == null) {
            mItems = exploreData;
        } else {
            List<D> items = new ArrayList<>();
            items.addAll(mItems.getItems());
            items.addAll(exploreData.getItems());
            mItems = new DefaultExploreData<>(
                    exploreData.totalCount(),
                    exploreData.page(),
                    items,
                    exploreData.totalPageCount(),
                    exploreData.getExploreAccessItem());
        }
        // Recomputed after every merge, so the count includes the loading page only while the
        // newest data reports more.
        hasMore = (mItems != null && mItems.hasMore());
        // Makes the pager re-read the count. Because getItemPosition answers POSITION_NONE for the
        // loading page, that page is dropped and its slot is asked for again, now possibly as a
        // data page.
        notifyDataSetChanged();
    }

    public final boolean hasMore() {
        return hasMore;
    }

    @Override
    public void forceLoad() {
        // Skipped while a load task is running, so repeated getItem calls near the end don't start
        // duplicate requests; refresh below has no such check.
        if (!mDelegate.hasDataLoadTask()) {
            mDelegate.loadData();
        }
    }

    @Override
    public void refresh() {
        mDelegate.loadData();
    }

    public void onReachListEnd() {
        // Automatic loading happens only when more data is reported and the last attempt did not
        // fail.
        if (hasMore() && !mDelegate.hasLoadDataError()) {
            forceLoad();
        }
    }


    @SuppressWarnings("unchecked")
    public D getDataItem(int position) {
        return mItems.getItems().get(position);
    }

    @SuppressWarnings("unchecked")
    public long getDataItemId(int position) {
        return position;
    }

    //
    // Tasks
    //

    protected float getItemSize() {
        // Page widths are fractions of the pager width: data pages take the full width and the
        // loading page takes getProgressSize().
        return 1f;
    }

    protected abstract float getProgressSize();

    @Override
    public void cancelTask(int requestId, int taskId) {
        mDelegate.cancelTask(requestId, taskId);
    }

    @Override
    public boolean isAttached() {
        return mDelegate.isAttached();
    }

    @Override
    public void putTask(int requestId, int taskId, Subscription subscription) {
        mDelegate.putTask(requestId, taskId, subscription);
    }

    @Override
    public boolean hasDataLoadError() {
        return mDelegate.hasLoadDataError();
    }

    /**
     * Holds the current loading page; getItem sets it and destroyItem clears it.
     */
    private LoadMoreFragment mLoadMoreFragment;

    private final DataPagerAdapterDelegate mDelegate;

    private void invalidateMoreViewHolder() {
    }

    public void onAttached() {
        mDelegate.onAttached();
    }

    public void onDetached() {
        mDelegate.onDetached();
    }

    @LayoutRes
    public abstract int getLoadMoreLayoutResId();

    @Override
    public final Fragment getItem(int position) {
        // Example: 10 loaded items with more remaining give a count of 11. With an offset of 3,
        // positions 9 and 10 call onReachListEnd, and position 10, the last index, returns a new
        // LoadMoreFragment instead of a data page.
        int realCount = getCount();
        if (position > realCount - mLoadStartOffset) {
            onReachListEnd();
        }
        final int itemCount = --realCount;
        if (position == itemCount && hasMore) {
            mLoadMoreFragment = LoadMoreFragment.newInstance(getLoadMoreLayoutResId());
            return mLoadMoreFragment;
        }
        final Fragment fragment = createItem(position);
        // Data pages are registered by position so getPositionFragment can find them until
        // destroyItem removes them.
        mDelegate.addPositionFragment(position, fragment);
        return fragment;
    }

    @Override
    @CallSuper
    public void destroyItem(final ViewGroup container, final int position,
                            final Object object) {
        super.destroyItem(container, position, object);
        // Destroying the loading page only clears its reference; any other page is unregistered by
        // position.
        if (mLoadMoreFragment != null && object instanceof LoadMoreFragment) {
            mLoadMoreFragment = null;
        } else {
            mDelegate.removePositionFragment(position);
        }
    }

    @Override
    public int getItemPosition(final Object object) {
        // POSITION_NONE makes the pager remove the loading page after a data change, while data
        // pages keep their place.
        return (object instanceof LoadMoreFragment)
                ? POSITION_NONE
                : POSITION_UNCHANGED;
    }

    public abstract Fragment createItem(final int position);

    @Override
    public final long getItemId(final int position) {
        // getCount is 0 while mItems is null, so ids are only requested once items exist.
        return position >= mItems.loadedAmount()
                ? ITEM_PROGRESS_ID
                : getDataItemId(position);
    }

    @Override
    public float getPageWidth(int position) {
        final int itemCount = getCount() - 1;
        return (position == itemCount && hasMore)
                ? getProgressSize()
                : getItemSize();
    }

    @Override
    public final int getCount() {
        // With no data this is 0; otherwise it is the loaded amount plus one for the loading page
        // while more remain, so 10 loaded with more gives 11.
        return mItems == null
                ? 0
                : hasMore ? mItems.loadedAmount() + 1 : mItems.loadedAmount();
    }

    @Nullable
    Fragment getPositionFragment(int position) {
        // Returns null for positions whose data page has not been created or was destroyed, and
        // for the loading page, which is never registered.
        return mDelegate.getPositionFragment(position);
    }

    public static class LoadMoreFragment extends Fragment {

        private static final String KEY_LAYOUT_ID = "LAYOUT_ID";

        public static LoadMoreFragment newInstance(final @LayoutRes int layoutResId) {
            final Bundle args = new Bundle();
            // The layout id travels in the arguments Bundle, which the framework restores when it
            // recreates the fragment; a missing id reads as 0.
            args.putInt(KEY_LAYOUT_ID, layoutResId);
            final LoadMoreFragment fragment = new LoadMoreFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container,
                                 final @Nullable Bundle savedInstanceState) {
            final Bundle args = getArguments();
            final int layoutResId = args.getInt(KEY_LAYOUT_ID, 0);
            // An id of 0 or less falls back to Fragment's default onCreateView, which returns no
            // view.
            return layoutResId > 0
                    ? inflater.inflate(layoutResId, container, false)
                    : super.onCreateView(inflater, container, savedInstanceState);
        }

    }

}

/*
 * Loads a list page by page from the presenter's explore data provider and feeds items and ad
 * ideas into the presenter's endless adapter. Loading starts after attach, continues when the
 * adapter reports the list end, and restarts on try-again or reload. The hasRequest flag keeps
 * each path through loadIfNeed or reload to one request at a time. Responses are kept in arrival
 * order: the last one decides whether more pages exist and which page comes next, and the first
 * one supplies the total count.
 */
package co.galtefen.alsma.presentation.controllers.delegate.load;

import co.galtefen.alsma.data.model.IExploreListModel;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.ad.GridAdIdea;
import co.galtefen.alsma.data.model.ad.GroupAdItem;
import co.galtefen.alsma.data.model.ad.IAdIdea;
import co.galtefen.alsma.data.model.ad.ObjectAdIdea;
import co.galtefen.alsma.data.response.base.IExploreResponse;
import co.galtefen.alsma.presentation.adapter.base3.ListEndlessAdapter;
import co.galtefen.alsma.presentation.controllers.ListPresenter;
import co.galtefen.alsma.presentation.controllers.delegate.BaseDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.IDataDependableDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.IListDataDependableDelegate;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataAdapterEventsListener;
import co.galtefen.alsma.presentation.provider.IExploreDataProvider;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class EndlessListLoadDelegate<D> extends BaseDelegate
        implements IEndlessListLoadDelegate<D> {

    /**
     * Set before subscribing and cleared on data or error. While it is set, loadIfNeed and reload
     * return early.
     */
    private boolean hasRequest = false;

    /**
     * Null until the first response arrives. loadIfNeed treats null as nothing loaded yet and
     * starts page 0 without checking reachEnd.
     */
    private List<IExploreResponse<? extends D>> responses;
    /**
     * Collects the items of every response in arrival order. Only reload clears it.
     */
    private List<D> mItems = new ArrayList<>();

    private boolean mHasPagination = true;
    /**
     * Handed to the adapter only when a response reports page 1.
     */
    private int mViewMoreCount = Integer.MAX_VALUE;
    /**
     * When true, onData keeps requesting pages until hasMore is false, then gives the adapter
     * every collected item in one call.
     */
    private boolean mDownloadAll;

    public EndlessListLoadDelegate() {}

    public EndlessListLoadDelegate(boolean hasPagination) {
        mHasPagination = (hasPagination);
    }

    public EndlessListLoadDelegate(boolean hasPagination, boolean downloadAll, int viewMoreCount) {
        mViewMoreCount = (viewMoreCount);
        mHasPagination = (hasPagination);
        mDownloadAll = (downloadAll);
    }

    @Override
    public void onPostAttach() {
        super.onPostAttach();
        loadIfNeed(false);
    }

    public boolean isHasRequest() {
        return hasRequest;
    }

    public boolean isHasPagination() {
        return mHasPagination;
    }

    @Override
    public void onReachListEnd() {
        loadIfNeed(true);
    }

    @Override
    public boolean hasMore() {
        // Returns true before any response so the first load can proceed. After that, only the
        // latest response's flag counts.
        return responses == null || responses.isEmpty() || responses.get(responses.size() - 1).hasMore();
    }

    @Override
    public void onTryAgainClick() {
        loadIfNeed(false);
    }

    @Override
    public int getTotalAmount() {
        return (responses == null || responses.isEmpty()) ? 0 : responses.get(0).totalCount();
    }

    @Override
    public void reload() {
        // Skipping reload during a request means state is never cleared while a response is still
        // due to be appended.
        if (hasRequest || !isAttached()) return;
        responses = null;
        mItems.clear();
        getAdapter().clear();
        loadIfNeed(false);
    }

    @Override
    public List<D> getItems() {
        return mItems;
    }

    private void loadIfNeed(boolean reachEnd) {
        if (hasRequest || !isAttached()) return;

        // Example: with responses null, page 0 loads even for try-again. Once one response is
        // stored, only an end-of-list call (reachEnd true) loads more, so a reachEnd false call
        // loads nothing.
        if (responses == null || (hasMore() && reachEnd)) {
            startLoad(getNextPage());
        }

    }

    private int getNextPage() {
        // Returns 0 before any response, otherwise the page number the latest response names as
        // next.
        return (responses == null || responses.isEmpty()) ? 0 : responses.get(responses.size() - 1).nextPage();
    }

    /**
     * Starts page 0 directly, bypassing the hasRequest and attachment checks, and keeps any
     * responses already stored.
     */
    void loadForItemIdFilter() {
        startLoad(0);
    }

    protected IExploreDataProvider<D> getExploreDataProvider() {
        return getPresenter().getExploreDataProvider();
    }

    private void startLoad(int page) {

        hasRequest = true;
        getAdapter().setHasLoadMoreError(false);
        Subscription subscription = getSource(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onData, e -> {
                    // Clearing the flag lets a later call load again. Dependents are told
                    // LOAD_MODE_FIRST whatever page failed.
                    Timber.e(e, "Error loading data. Page %s", page);
                    hasRequest = false;
                    getDelegates(IDataDependableDelegate.class)
                            .forEach(delegate -> delegate.onErrorDataLoad(e, IDataAdapterEventsListener.LOAD_MODE_FIRST));
                    getAdapter().setHasLoadMoreError(true);
                });
        addSubscription(subscription);
    }

    protected Observable<? extends IExploreResponse<? extends D>> getSource(int page) {
        // Requests pages of 50 items.
        return getExploreDataProvider().getData(50, page);
    }

    protected void onData(IExploreResponse<? extends D> response) {
        hasRequest = false;
        if (responses == null) {
            responses = new ArrayList<>();
        }
        responses.add(response);
        mItems.addAll(response.getItems());

        // Only the first stored response is reported as LOAD_MODE_FIRST. For example, a second
        // page makes the size 2, which maps to LOAD_MODE_MORE.
        getDelegates(IListDataDependableDelegate.class)
                .forEach(delegate -> delegate.onSuccessDataLoad(response,
                        responses.size() == 1 ? IDataAdapterEventsListener.LOAD_MODE_FIRST : IDataAdapterEventsListener.LOAD_MODE_MORE));

        ListEndlessAdapter<?> adapter = getAdapter();
        if (mDownloadAll) {
            // onReachListEnd calls loadIfNeed(true), so pages chain one after another until the
            // latest response reports no more.
            if (hasMore()) {
                onReachListEnd();
            }
            else adapter.addItems(mItems);
        } else {
            // Inner and details top ideas are added once, for the first response only.
            if (responses.size() == 1) {
                adapter.addExtraItems(Integer.MAX_VALUE, collectIdeas(response.getAdIdeas(), IAdIdea.Position.INNER_TOP, IAdIdea.Position.DETAILS_TOP).collect(ArrayList::new, List::add));
            }

            adapter.addExtraItems(Integer.MAX_VALUE, mergeIdeas(collectIdeas(response.getAdIdeas(), IAdIdea.Position.SERP_TOP)));

            Stream<IAdIdea> inlineIdeas = collectIdeas(response.getAdIdeas(), IAdIdea.Position.SERP_INLINE);

            // This swaps ads into the response's own item list in place. mItems was filled before
            // the swap, so it keeps the original items while the adapter receives the ads in their
            // place.
            insertInlineIdeas(response.getItems(), mergeIdeas(inlineIdeas));
            adapter.addExtraItems(Integer.MAX_VALUE, collectIdeas(response.getAdIdeas(), IAdIdea.Position.MAIN_GRID).collect(ArrayList::new, List::add));

            if (response.page() == 1) {
                adapter.setViewMoreCount(mViewMoreCount);
            }
            adapter.addItems(response.getItems());

            adapter.addExtraItems(Integer.MAX_VALUE, mergeIdeas(collectIdeas(response.getAdIdeas(), IAdIdea.Position.SERP_BOTTOM)));

            // The bottom ideas come from the first response, and are added once the latest
            // response reports no more pages.
            if (!hasMore()) {
                adapter.addExtraItems(Integer.MAX_VALUE, collectIdeas(responses.get(0).getAdIdeas(),
                        IAdIdea.Position.INNER_BOTTOM, IAdIdea.Position.DETAILS_BOTTOM).collect(ArrayList::new, List::add));
            }
        }
    }

    /**
     * Flattens each GroupAdItem into its members one level deep and keeps every other idea as is.
     */
    private List<IAdIdea> mergeIdeas(Stream<IAdIdea> stream) {
        return stream.flatMap(adIdea -> {
            if (adIdea instanceof GroupAdItem) {
                return Stream.of(((GroupAdItem) adIdea).getItems());
            }
            return Stream.of(adIdea);
        }).collect(ArrayList::new, List::add);
    }


    /**
     * Gathers details-bottom and inner-bottom ideas across all stored responses, skipping null
     * idea lists and unknown ideas.
     */
    private List<IAdIdea> collectBottomIdeas() {
        if (responses == null || responses.isEmpty()) {
            return Collections.emptyList();
        }
        return Stream.of(responses)
                .map(IExploreResponse::getAdIdeas)
                .filter(list -> list != null)
                .flatMap(Stream::of)
                .filter(adIdea -> !(adIdea instanceof IAdIdea.UnknownAdIdea))
                .filter(adIdea -> adIdea.getPosition() == IAdIdea.Position.DETAILS_BOTTOM ||
                        adIdea.getPosition() == IAdIdea.Position.INNER_BOTTOM)
                .collect(ArrayList::new, List::add);
    }

    /**
     * Keeps ideas in any of the given positions, except unknown ideas and grid ideas that are
     * empty. The returned stream is lazy until collected.
     */
    private Stream<IAdIdea> collectIdeas(List<IAdIdea> ideas, IAdIdea.Position... positions) {
        if (ideas.isEmpty()) {
            return Stream.empty();
        }
        return Stream.of(ideas)
                .filter(adIdea -> isOneOfPositions(adIdea.getPosition(), positions))
                .filter(adIdea -> !(adIdea instanceof IAdIdea.UnknownAdIdea))
                .filter(adIdea -> !(adIdea instanceof GridAdIdea) || !((GridAdIdea) adIdea).isEmpty());
    }

    private boolean isOneOfPositions(IAdIdea.Position current, IAdIdea.Position... toCheck) {
        // An empty or null position list matches nothing.
        if (toCheck == null || toCheck.length == 0) {
            return false;
        }

        for (IAdIdea.Position position : toCheck) {
            if (position == current) {
                return true;
            }
        }
        return false;
    }

    /**
     * For each object idea, replaces the first list item with the same item id by the idea itself.
     * Example: items [A, B, C] and an idea for B give [A, idea, C]. Ideas with a null item or no
     * matching id are dropped.
     */
    private void insertInlineIdeas(List items, List<IAdIdea> idea) {
        if (idea.isEmpty() || items.isEmpty()) {
            return;
        }
        Stream.of(idea)
                .filter(IAdIdea -> IAdIdea instanceof ObjectAdIdea)
                .forEach(IAdIdea -> {
                    IExploreListModel item = ((ObjectAdIdea) IAdIdea).getItem();
                    if (item == null) {
                        return;
                    }
                    for (int i = 0, size = items.size(); i < size; ++i) {
                        Object anotherItem = items.get(i);
                        if ((anotherItem instanceof IIdentificable)
                                && ((IIdentificable) anotherItem).getItemId().equals(item.getItemId())) {
                            items.set(i, IAdIdea);
                            break;
                        }
                    }
                });
    }

    /**
     * Throws ClassCastException unless the presenter is a ListPresenter whose adapter is a
     * ListEndlessAdapter.
     */
    private ListEndlessAdapter<?> getAdapter() {
        return ((ListEndlessAdapter<?>) ((ListPresenter) getPresenter()).getAdapter());
    }
}

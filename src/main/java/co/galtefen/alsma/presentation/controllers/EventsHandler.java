/*
 * Connects one screen's search box, toolbar and list to its router and to the submit API, for the
 * view type and parameters it is built with. Search text is trimmed and debounced by 200 ms before
 * the list adapter is refreshed. The add and edit clicks ask the router to open screens, passing a
 * subscriber that refreshes the list when that screen reports back. The screen's own caller is
 * told about changes once, through notifyChanges. Setters for the adapter, layout manager and
 * toolbar handler must run before onViewAttach, and onDetach cancels timers and pending
 * subscribers and drops the adapter binding, context and callback.
 */
package co.galtefen.alsma.presentation.controllers;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.IAction;
import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.IMediaContainer;
import co.galtefen.alsma.data.model.IPickable;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.request.models.SubmitRequest;
import co.galtefen.alsma.data.response.SubmitResponse;
import co.galtefen.alsma.data.response.base.IExploreResponse;
import co.galtefen.alsma.data.utils.ContextConcatenation;
import co.galtefen.alsma.interactor.ViewInfoInteractor;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.fragment.content.layout.ListLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.MapLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.MappedListLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.list.ListConfiguration;
import co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataAdapter;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataAdapterEventsListener;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandler;
import co.galtefen.alsma.presentation.fragment.toolbar.model.EditToolbarModel;
import co.galtefen.alsma.presentation.fragment.toolbar.model.SaveToolbarModel;
import co.galtefen.alsma.presentation.fragment.toolbar.model.SelectToolbarModel;
import co.galtefen.alsma.presentation.model.MenuStyle;
import co.galtefen.alsma.presentation.model.view.type.MapViewType;
import co.galtefen.alsma.presentation.provider.ISubmitActionDataProvider;
import co.galtefen.alsma.presentation.provider.ISubmitDataProvider;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.alsma.presentation.router.INestedChild;
import co.galtefen.alsma.utils.rx.ExceptionLogSingleSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Acts as the listener for the search view and for the save, edit and select toolbar models, and
 * supplies the current search text to anything that reads it through ISearchTextProvider.
 */
public class EventsHandler extends BaseEventsHandler implements SearchViewConfiguration.EventsListener, SaveToolbarModel.SaveToolbarModelCallback, EditToolbarModel.EditToolbarModelCallback, ISearchTextProvider, SelectToolbarModel.SelectToolbarModelCallback {
    private RecyclerView.Adapter mAdapter;
    private final IViewType mViewType;
    private final Parameters mParameters;
    private DataAdapter mDataAdapter;
    private ToolbarHandler mToolbarHandler;

    /**
     * Holds subscriptions passed to addSubscription and every search-delay timer, so one clear in
     * onDetach cancels all of them.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Subscribers returned by getOwnChangesCallBack, kept so onDetach can unsubscribe any that are
     * still waiting for a child screen's result.
     */
    private ArrayList<Subscription> mOwnSubscription = new ArrayList<>();
    private SearchViewConfiguration mSearchViewConfiguration;
    /**
     * The pending debounce timer; each new search text cancels it and starts a new one.
     */
    private Subscription mSearchDelaySubscription;
    private ListLayoutManager mListLayoutManager;
    /**
     * Trimmed search text, or null when the trimmed text is empty.
     */
    private String mSearchText;
    /**
     * One-shot result callback for whoever opened this screen; notifyChanges and onDetach both
     * clear it.
     */
    private SingleSubscriber<Boolean> mChangesCallback;
    private Context mContext;

    public EventsHandler(IViewType viewType, Parameters parameters) {
        mViewType = viewType;
        mParameters = parameters;
    }

    public DataAdapter getDataAdapter() {
        return mDataAdapter;
    }

    /**
     * Only adapters that implement IDataAdapter can be refreshed; a plain RecyclerView.Adapter or
     * a null adapter is left alone, because instanceof is false for null.
     */
    protected void refreshAdapterData() {
        if (mAdapter != null && mAdapter instanceof IDataAdapter) {
            ((IDataAdapter) mAdapter).refresh();
        }
    }

    public Context getContext() {
        return mContext;
    }

    public SingleSubscriber<Boolean> getChangesCallback() {
        return mChangesCallback;
    }

    public void setListLayoutManager(ListLayoutManager listLayoutManager) {
        mListLayoutManager = listLayoutManager;
    }

    @Override
    public void onItemClick(IClickable item) {
        super.onItemClick(item);
    }

    /**
     * Each call creates and registers a new subscriber. Its success handler refreshes the list
     * whatever hasChanges holds, so an opened screen that reports false still triggers a refresh.
     */
    public SingleSubscriber<Boolean> getOwnChangesCallBack() {
        ExceptionLogSingleSubscriber<Boolean> singleSubscriber = new ExceptionLogSingleSubscriber<Boolean>("Error in own changes callback") {
            @Override
            public void onSuccess(Boolean hasChanges) {
                refreshAdapterData();
            }
        };
        mOwnSubscription.add(singleSubscriber);
        return singleSubscriber;
    }

    public void setChangesCallback(SingleSubscriber<Boolean> changesCallback) {
        mChangesCallback = changesCallback;
    }

    /**
     * Fires at most once per setChangesCallback. The field is nulled after delivery, so later
     * calls do nothing until a new callback is set.
     */
    protected void notifyChanges(boolean hasChanges) {
        if (mChangesCallback != null) {
            mChangesCallback.onSuccess(hasChanges);
            mChangesCallback = null;
        }
    }

    public void addSubscription(Subscription subscription) {
        this.mCompositeSubscription.add(subscription);
    }

    public Parameters getParameters() {
        return mParameters;
    }

    @Override
    public String getSearchText() {
        return mSearchText;
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    public IViewType getViewType() {
        return mViewType;
    }

    /**
     * Must run before getDataAdapter, which returns null until then; the DataAdapter shares this
     * handler's view type and parameters.
     */
    public void initDataAdapter(ScreenComponent screenComponent) {
        mDataAdapter = new DataAdapter(screenComponent, mViewType, mParameters);
    }

    public void setToolbarHandler(ToolbarHandler toolbarHandler) {
        this.mToolbarHandler = toolbarHandler;
    }

    @Override
    public void onPickableViewClick(IPickable pickableView) {
        // Toggles the picked flag, so two clicks on the same item restore its original state.
        pickableView.setPicked(!pickableView.isPicked());
    }

    public ToolbarHandler getToolbarHandler() {
        return mToolbarHandler;
    }

    @Override
    public void requestToolbarUpdate(ToolbarHandler toolbarHandler) {
        // Requires setToolbarHandler to have been called. A handler that has its own toolbar
        // holder updates it locally; otherwise the request goes up to the router.
        if (mToolbarHandler.hasToolbarHolder())
            mToolbarHandler.updateToolbar(toolbarHandler);
        else
            getRouter().requestToolbarUpdate(toolbarHandler);
    }

    /**
     * Registers this handler as the search view's listener. Passing null drops the reference but
     * does not unregister the listener on the previous configuration.
     */
    public void setSearchViewConfiguration(SearchViewConfiguration searchViewConfiguration) {
        mSearchViewConfiguration = searchViewConfiguration;
        if (mSearchViewConfiguration != null)
            mSearchViewConfiguration.setEventsListener(this);
    }

    @Override
    public void connectChildren(INestedChild router) {
        //nothing to do
    }

    /**
     * Static nested class, so it holds no reference to the handler. It turns a list of
     * identifiable items into a submit request for this screen's view and selector.
     */
    protected static class DataAdapter implements ISubmitActionDataProvider, ISubmitDataProvider {
        AlsmSDK mAlsmSDK;
        private final IViewType mViewType;
        private final Parameters mParameters;
        private ViewInfoInteractor mViewInfoInteractor;

        public DataAdapter(ScreenComponent injector, IViewType viewType, Parameters parameters) {
            // Both dependencies are taken from the ScreenComponent once, at construction.
            mAlsmSDK = injector.getAlsmSdk();
            mViewType = viewType;
            mParameters = parameters;
            mViewInfoInteractor = injector.getViewInfoInteractor();
        }

        public Single<? extends IViewType> getViewInfoById(String viewId) {
            return mViewInfoInteractor.getViewInfoById(viewId);
        }

        @Override
        public Single<SubmitResponse> submit(List<? extends IIdentificable> data) {
            // The request context merges the parameters' context with the view type through
            // ContextConcatenation, and the item, view and selector ids come from the same
            // parameters and view type given to the constructor.
            SubmitRequest.Builder submitRequest = SubmitRequest.newBuilder()
                    .itemId(mParameters.getItemId())
                    .items(data)
                    .setContext(ContextConcatenation.combineContext(mParameters.getContext(), mViewType))
                    .viewId(mViewType.getViewId())
                    .selectorId(mViewType.getSelectorId());

            return mAlsmSDK.getApi()
                    .submit(submitRequest.build());
        }

        @Override
        public Single<Boolean> submitAction(IAction action) {
            return null;
        }
    }

    @Override
    public void onSuccessDataLoad(IExploreResponse response, @IDataAdapterEventsListener.LoadType int loadType) {
        if (mSearchViewConfiguration != null) {
            boolean isHasAdd = response.getExploreAccessItem().isCanAdd()
                    && !TextUtils.isEmpty(mViewType.getNewableViewId());
            mSearchViewConfiguration.setHasAddButton(isHasAdd);
        }
    }

    @Override
    public void onErrorMoreDataLoad(Throwable error) {
        Timber.e(error, "Error load more");
    }

    @Override
    public void onSaveClick() {
        // nothing to do
    }

    @Override
    public boolean isRoot() {
        return getRouter().isRoot();
    }

    @Override
    public ToolbarLayoutManager.ToolbarStyle getToolbarStyle() {
        return getRouter().getToolbarStyle();
    }

    @Override
    public MenuStyle getMenuStyle() {
        return getRouter().getMenuStyle();
    }

    @Override
    public void onAddClick() {
        Parameters parameters = Parameters.newBuilder()
                .itemId(mParameters.getItemId())
                .setViewState(ViewState.ADD)
                .build();
        getRouter().showScreen(mViewType.getNewableViewId(), parameters, getOwnChangesCallBack());
    }

    @Override
    public void onSelectClick() {
        //nothing to do
    }

    @Override
    public void onSearchClick(String text) {
        //nothing to do
    }

    @Override
    public void onSearch(String text) {
        String trimmedText = text.trim();
        if (trimmedText.equals(mSearchText)) {
            return;
        }
        mSearchText = TextUtils.isEmpty(trimmedText) ? null : trimmedText;
        if (mSearchDelaySubscription != null) {
            mSearchDelaySubscription.unsubscribe();
        }

        // Only the last text entered within 200 ms reaches onSubscribeForSearch, because each call
        // unsubscribes the earlier timer. The tick is observed on the Android main thread before
        // the adapter is touched.
        mSearchDelaySubscription = Observable.timer(200, TimeUnit.MILLISECONDS)
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onSubscribeForSearch());
        mCompositeSubscription.add(mSearchDelaySubscription);
    }

    private void onSubscribeForSearch() {
        // getClass().equals matches only MapViewType itself, so a subclass of it takes the
        // adapter-refresh branch.
        if (mViewType.getClass().equals(MapViewType.class)) {
            if (TextUtils.isEmpty(mSearchText))
                ;//TODO remove search if has it
            else
                ;//TODO search if not empty
        } else if (mAdapter != null && mAdapter instanceof IDataAdapter) {
            ((IDataAdapter) mAdapter).refresh();
        }
    }

    /**
     * Cancel maps directly to the router's back action.
     */
    @Override
    public void onCancelClick() {
        getRouter().performBackClick();
    }

    @Override
    public void onEditClick() {
        // The null check guards against a click arriving when no router is set. The same view type
        // is reopened in EDIT state with the item id and specific data.
        if (getRouter() != null) {
            Parameters parameters = Parameters.newBuilder()
                    .itemId(mParameters.getItemId())
                    .specificData(mParameters.getSpecificData())
                    .setViewState(ViewState.EDIT)
                    .build();
            getRouter().showScreen(mViewType, parameters, getOwnChangesCallBack());
        }
    }

    /**
     * List configurations need a layout manager. Map configurations need the layout manager to be
     * a MappedListLayoutManager. Any other object, or a missing manager, is ignored.
     */
    private void installViewConfiguration(Object o) {
        if (o instanceof ListConfiguration) {
            if (mListLayoutManager != null) {
                mListLayoutManager.setListConfiguration((ListConfiguration) o);
            }
        } else if (o instanceof MapLayoutManager.MapConfiguration) {
            if (mListLayoutManager != null && mListLayoutManager instanceof MappedListLayoutManager) {
                ((MappedListLayoutManager) mListLayoutManager).setMapConfiguration((MapLayoutManager.MapConfiguration) o);
            }
        }
    }

    @Override
    public void onContentTypeClick(View anchor) {
        //nothing to do
    }

    @Override
    public void onFiltersClick() {
        //nothing to do
    }

    @Override
    public void onStartMoreDataLoad() {
        //nothing to do
    }

    @Override
    public void onSuccessMoreDataLoad() {
        //nothing to do
    }

    @Override
    public void onLangsSelectorClick(View languageSelector) {
        //nothing to do
    }

    @Override
    public void onSearchPredefinedItemClick(int position) {
        //nothing to do
    }

    @Override
    public void showScreen(IViewType viewId, Parameters parameters) {
        //nothing to do
    }

    @Override
    public void showScreen(String viewId, Parameters parameters) {
        //nothing to do
    }

    @Override
    public void showScreen(String viewId, Parameters parameters, SingleSubscriber<Boolean> onChangesCallBack) {
        //nothing to do
    }

    @Override
    public void showScreen(IMediaContainer content) {
        //nothing to do
    }

    @Override
    public void showScreen(List<IMediaContainer> contentList, @Nullable IMediaContainer current) {
        //nothing to do
    }

    @Override
    public void showChatGroupScreen(String groupId) {
        //nothing to do
    }

    @Override
    public void onAttach(Context context, IExplorableRouter router) {
        super.onAttach(context, router);
        mContext = context;
    }

    /**
     * Binds the adapter set earlier to the layout manager. The toolbar update here always goes
     * through the router, even when the toolbar handler has its own holder.
     */
    @Override
    public void onViewAttach() {
        super.onViewAttach();
        if (mListLayoutManager != null)
            mListLayoutManager.setAdapter(mAdapter);
        getRouter().requestToolbarUpdate(mToolbarHandler);
    }

    @Override
    public void onDetach() {
        // Timers and pending subscribers are cancelled first, so no search refresh or child-screen
        // callback runs after the layout manager and context are released below. Only subscribers
        // that are still live get unsubscribed.
        mCompositeSubscription.clear();
        for (Subscription subscription : mOwnSubscription) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        // Unbinds the adapter from the layout manager before dropping the manager.
        // setListLayoutManager and onViewAttach must run again after the next attach.
        if (mListLayoutManager != null)
            mListLayoutManager.setAdapter(null);
        mListLayoutManager = null;
        mOwnSubscription.clear();
        mContext = null;
        mChangesCallback = null;
        // The base class detach runs last, after this handler's own state has been released.
        super.onDetach();
    }
}

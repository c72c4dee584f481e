/*
 * Presenter for a content screen with no navigation of its own: it passes search, filter, item,
 * pick, delete, map, add and back events to the delegates of the matching interface. Every
 * navigation request is forwarded to the parent router. Some events reach at most one delegate
 * through getSingleDelegate and others reach every registered delegate of a type. Search stops at
 * the first delegate that handles it. Before an item click is forwarded, the click reaction is
 * tagged with a context built from this screen.
 */
package co.galtefen.alsma.presentation.controllers;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;
import android.view.View;

import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.IMediaContainer;
import co.galtefen.alsma.data.model.IPickable;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.utils.ContextConcatenation;
import co.galtefen.alsma.presentation.adapter.base2.adapter.delete.IDeleteViewClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IPickableClickListener;
import co.galtefen.alsma.presentation.controllers.delegate.add.IAddActionDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.content.IContentTypeDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.delete.IDeleteItemDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.filter.IFilterDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.load.EndlessListLoadDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.map.IMapHandlerDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.navigation.INavigationDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.pick.IPickChangeDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.search.IPredefinedSearchFilterClickDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.search.ISearchActionDelegate;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.MapLayoutManager;
import co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration;
import co.galtefen.alsma.presentation.router.IExplorableRouter;

import java.util.List;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.functions.Action0;

public class ContentPresenter extends BasePresenter implements SearchViewConfiguration.EventsListener,
        IClickableClickListener,
        IActivityClickListener,
        IPickableClickListener,
        IDeleteViewClickListener,
        MapLayoutManager.IMapReadyListener {

    private SearchViewConfiguration mSearchViewConfiguration;
    private String mSearchText;
    private Subscription mSearchDelaySubscription;

    public ContentPresenter(IViewType viewType, Parameters parameters) {
        super(viewType, parameters);
    }

    /**
     * Makes this presenter the events listener of the new configuration, so its search and filter
     * events reach the delegates; a null argument only clears the stored reference.
     */
    public void setSearchViewConfiguration(SearchViewConfiguration searchViewConfiguration) {
        mSearchViewConfiguration = searchViewConfiguration;
        if(mSearchViewConfiguration != null){
            mSearchViewConfiguration.setEventsListener(this);
        }
    }

    public SearchViewConfiguration getSearchViewConfiguration() {
        return mSearchViewConfiguration;
    }

    @Override
    public void performBackClick() {
        IExplorableRouter r = getParentRouter();
        if(r != null){
            r.performBackClick();
        }
    }

    /**
     * Offers the query to the search delegates in order and stops at the first one that returns
     * true, so later delegates never see it; onSearchClick below works the same way.
     */
    @Override
    public final void onSearch(String query) {
        getDelegates(ISearchActionDelegate.class)
            .anyMatch(delegate -> delegate.onSearchChanges(query));
    }

    @Override
    public void onSearchClick(String query) {
        getDelegates(ISearchActionDelegate.class)
                .anyMatch(delegate -> delegate.onStartSearchClick(query));
    }

    @Override
    public void onSearchPredefinedItemClick(int position) {
        // Handled only when a predefined-filter delegate is registered; otherwise the click is
        // dropped.
        getSingleDelegate(IPredefinedSearchFilterClickDelegate.class)
                .ifPresent(delegate -> delegate.onItemClick(position));
    }

    @Override
    public void onFiltersClick() {
        getSingleDelegate(IFilterDelegate.class)
                .ifPresent(IFilterDelegate::onFilterClick);
    }

    @Override
    public void onActionClick(Object source, AlsmaActivity action) {
        String acType = action.getTypeName();

        // A "network_switch" action is handled with a callback as its source, which reloads the
        // first endless-list load delegate if there is one; every other action keeps the original
        // source.
        if(acType.equals("network_switch")){
            handleAction((Action0) () -> getDelegates(EndlessListLoadDelegate.class)
                        .findFirst()
                        .executeIfPresent(EndlessListLoadDelegate::reload)
                    , action);
        }else{
            handleAction(source, action);
        }
    }

    @Override
    public void onItemClick(IClickable item) {
        IClickable.ClickReaction reaction = item.getClickReaction();

        // For every reaction type except none, the reaction's context is overwritten with one
        // combined from this screen's context, its view type and the item; the item's own reaction
        // object is changed before it goes to the parent router.
        if (reaction.getReactionType() != IClickable.ClickReaction.REACTION_NONE) {
            reaction.setContext(ContextConcatenation.combineContext(getParameters().getContext(),
                    getViewType(), item));
        }

        showScreen(item);
    }

    @Override
    public void onPickableViewClick(IPickable item) {
        getSingleDelegate(IPickChangeDelegate.class)
                .ifPresent(delegate -> delegate.onPickableViewClick(item));
    }

    @Override
    public void onDeleteClick(IIdentificable identificable) {
        getSingleDelegate(IDeleteItemDelegate.class)
                .ifPresent(delegate -> delegate.onDeleteClick(identificable));
    }

    ///////
    // CONTENT TYPE LIST DELEGATE
    ///////

    @Override
    public void onContentTypeClick(View requestView) {
        // Content-type, pick, delete, filter and map-ready events each go to the single delegate
        // of their type and have no effect when none is registered.
        getSingleDelegate(IContentTypeDelegate.class)
                .ifPresent(delegate -> delegate.onContentTypeClick(requestView));
    }

    ///////
    // MAP SUPPORT
    ///////

    @Override
    public void onMapReady() {
        getSingleDelegate(IMapHandlerDelegate.class)
                .ifPresent(MapLayoutManager.IMapReadyListener::onMapReady);
    }

    ///////
    // Navigation Delegate
    ///////

    @Override
    public boolean onBackPressed() {
        // Every navigation delegate is asked, because all are mapped before the OR is reduced, so
        // each one sees the back press even after another has handled it; the result is true if
        // any returned true and false when there are none.
        return getDelegates(INavigationDelegate.class)
                .map(INavigationDelegate::onBackPressed)
                .reduce((b1, b2) -> b1|b2)
                .orElse(false);

    }

    @Override
    public void onAddClick() {
        // Every add delegate gets the click, not just the first.
        getDelegates(IAddActionDelegate.class)
                .forEach(IAddActionDelegate::onAddClick);
    }

    @Override
    @CallSuper
    public void onViewAttach(LayoutManager layoutManager, Bundle savedState) {
        super.onViewAttach(layoutManager, savedState);
    }

    /*
    ROUTER
     */

    @Override
    public void showScreen(String id, Parameters parameters) {
        showScreen(id, parameters, (SingleSubscriber<Boolean>)null);
    }

    @Override
    public void showScreen(String viewId, Parameters parameters, SingleSubscriber<Boolean> action) {
        // Navigation here only forwards to the parent router; without a parent, the request is
        // dropped.
        IExplorableRouter r = getParentRouter();
        if(r != null){
            r.showScreen(viewId, parameters, action);
        }
    }

    @Override
    public int getStackPosition(Fragment fragment) throws IllegalArgumentException {
        // Content presenters report the largest possible stack position, whatever the fragment.
        return Integer.MAX_VALUE;
    }

    @Override
    public void showScreen(IViewType viewType, Parameters parameters) {
        showScreen(viewType, parameters, (SingleSubscriber<Boolean>)null);
    }

    @Override
    public void showScreen(IViewType viewType, Parameters parameters, SingleSubscriber<Boolean> action) {
        IExplorableRouter r = getParentRouter();
        if(r != null){
            // The action subscriber is forwarded, so a completion callback passed here is
            // invoked by the parent router.
            r.showScreen(viewType, parameters, action);
        }
    }

    @Override
    public void showEditModeScreen(View requestView) {
        IExplorableRouter r = getParentRouter();
        if(r != null){
            r.showEditModeScreen(requestView);
        }
    }

    @Override
    public void showScreen(Fragment screen) {
        IExplorableRouter r = getParentRouter();
        if(r != null){
            r.showScreen(screen);
        }
    }

    @Override
    public void showScreen(IClickable item) {
        IExplorableRouter r = getParentRouter();
        if(r != null){
            r.showScreen(item);
        }
    }

    @Override
    public void showScreen(IMediaContainer container) {
        // Unlike the other forwarding methods, the two media overloads call the parent router
        // without a null check, so a parent must be set before they are used.
        getParentRouter()
                .showScreen(container);
    }

    @Override
    public void showScreen(List<IMediaContainer> containers, IMediaContainer selected) {
        getParentRouter()
                .showScreen(containers, selected);
    }

    @Override
    public void showChatGroupScreen(String chatGroupId) {
        IExplorableRouter r = getParentRouter();
        if(r != null){
            r.showChatGroupScreen(chatGroupId);
        }
    }
}

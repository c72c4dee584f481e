/*
 * Builds an agenda screen that shows nested agenda items in a vertical list with search, filters,
 * an add action and a countdown. provideView wraps ConfigurationImpl in a ContentFragment. On the
 * first attach the configuration wires a ListPresenter to an AgendaExploreDataProvider, a toolbar
 * handler, a set of delegates and a tree load delegate. The load delegate is shared by the list
 * adapter and the presenter. Once attached, initLayoutManager assembles the list, toolbar, search
 * and countdown settings. Row display flags come from the view type's speaker, brief and rates
 * fields.
 */
package co.galtefen.alsma.presentation.model.view.type;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.DisplayType;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.agenda.IAgendaItem;
import co.galtefen.alsma.data.model.agenda.MultiLevelAgendaItem;
import co.galtefen.alsma.data.model.form.style.HideSearchStyle;
import co.galtefen.alsma.data.model.form.style.SocialNetworkStyle;
import co.galtefen.alsma.data.model.view.type.BaseViewType;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.response.MultiLevelAgendaResponse;
import co.galtefen.alsma.data.utils.ContextConcatenation;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.adapter.holder.agenda.MultiLevel.MultiLevelAgendaAdapter;
import co.galtefen.alsma.presentation.controllers.BaseEventsHandler;
import co.galtefen.alsma.presentation.controllers.BasePresenter;
import co.galtefen.alsma.presentation.controllers.ContentPresenter;
import co.galtefen.alsma.presentation.controllers.ListPresenter;
import co.galtefen.alsma.presentation.controllers.delegate.action.MultiLevelAgendaSubmitCalendarActivityDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.add.AddActionDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.data.AgendaChangesWatcher;
import co.galtefen.alsma.presentation.controllers.delegate.data.ListDataFirstAppearAnimationDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.filter.FilterDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.ClickSetupDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.ISetupViewHolderDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.load.IEndlessListLoadDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.load.TreeListLoadDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.search.AgendaSearchDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.search.SearchActionDelegateImpl;
import co.galtefen.alsma.presentation.controllers.delegate.toolbar.IToolbarDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.toolbar.SelectToolbarDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.toolbar.ViewToolbarDelegate;
import co.galtefen.alsma.presentation.fragment.content.ContentFragment;
import co.galtefen.alsma.presentation.fragment.content.configuration.BaseConfiguration;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ListLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.MapLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.list.CountDownViewConfigurationFactory;
import co.galtefen.alsma.presentation.fragment.list.ListConfiguration;
import co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandlerImpl;
import co.galtefen.alsma.presentation.provider.AgendaExploreDataProvider;
import co.galtefen.alsma.presentation.provider.ExploreDataProvider;
import co.galtefen.alsma.presentation.provider.IExploreDataProvider;
import co.galtefen.alsma.presentation.router.IExplorableRouter;

import com.annimon.stream.Stream;

import rx.SingleSubscriber;

public class MultiLevelAgendaViewType extends BaseViewType<MultiLevelAgendaResponse> {

    public static final String NAME = "multy_levels_agenda_style_ws_filters";

    /**
     * These flags are read only when the adapter is built. No shown code assigns them, so if
     * nothing else sets them they keep Java's default of false.
     */
    private boolean show_speaker;
    private boolean show_brief;
    private boolean show_rates;

    public boolean isShowSpeaker() {
        return show_speaker;
    }

    public boolean isShowBrief() {
        return show_brief;
    }

    public boolean isShowRates() {
        return show_rates;
    }

    @Override
    public boolean canContainEdit() {
        return false;
    }

    @Override
    public boolean isMultiLingual(ViewState viewState) {
        return true;
    }

    @Nullable
    @Override
    public Integer getItemsPerPage() {
        // Falls back to 100000 items per page when the base view type has no value, so a single
        // page usually holds the whole agenda. For example, a base value of 20 is returned as 20,
        // and a null base value becomes 100000.
        Integer itemsPerPage = super.getItemsPerPage();
        return itemsPerPage == null ? 100000 : itemsPerPage;
    }

    @Override
    public Fragment provideView(Parameters parameters, @Nullable SingleSubscriber<Boolean> departureChangeSubscriber) {
        return ContentFragment.newInstance(new ConfigurationImpl(this, parameters, departureChangeSubscriber));
    }

    @Override
    public Class<MultiLevelAgendaResponse> provideExploreResponseClass() {
        return MultiLevelAgendaResponse.class;
    }

    /**
     * Holds the presenter and the data provider for the lifetime of the fragment configuration,
     * and exposes the presenter as the router.
     */
    private static class ConfigurationImpl extends BaseConfiguration {

        private ListPresenter mPresenter;
        private IExploreDataProvider<? extends IAgendaItem> mDataProvider;
        private SingleSubscriber<Boolean> mChangesSubscriber;
        private MultiLevelAgendaViewType mViewType;
        private Parameters mParameters;

        ConfigurationImpl(MultiLevelAgendaViewType viewType, Parameters parameters, SingleSubscriber<Boolean> singleSubscriber) {
            mViewType = viewType;
            mParameters = parameters;
            mChangesSubscriber = singleSubscriber;
        }

        @Nullable
        @Override
        public String getScreenName() {
            return mViewType.getViewSymbolicName();
        }

        @Override
        public IViewType getViewType() {
            return mViewType;
        }

        @Override
        public void onAttach(Fragment fragment, ScreenComponent screenComponent, IExplorableRouter parentRouter) {
            // Setup runs once, and the order matters. The presenter must exist before it gets its
            // departure listener, data provider and toolbar handler. installListAdapter comes
            // after the delegates, so its load delegate is the last one added. Later attaches skip
            // this block and only forward to the presenter's onAttach.
            if (mPresenter == null) {
                mPresenter = providePresenter();
                mPresenter.setDepartureChangesListener(mChangesSubscriber);
                mDataProvider = provideDataProvider(screenComponent);
                mPresenter.setExploreDataProvider(mDataProvider);
                ToolbarHandlerImpl toolbarHandler = new ToolbarHandlerImpl();
                mPresenter.setToolbarHandler(toolbarHandler);
                installDelegates(mPresenter);
                installListAdapter(mPresenter);
            }
            mPresenter.onAttach(fragment, screenComponent, parentRouter);
        }

        @Override
        public ContentPresenter getPresenter() {
            return mPresenter;
        }

        @Override
        public LayoutManager initLayoutManager(Context context) {
            SearchViewConfiguration searchViewConfiguration = new SearchViewConfiguration();
            // This needs mPresenter, so it runs only after the first onAttach. The search view is
            // always hidden when any style is a HideSearchStyle. For example, an empty style list
            // leaves search visible.
            boolean isHidden = Stream.of(mViewType.getStyles())
                    .filter(iFieldStyle -> iFieldStyle instanceof HideSearchStyle)
                    .findFirst().isPresent();
            searchViewConfiguration.setAlwaysHidden(isHidden);
            mPresenter.setSearchViewConfiguration(searchViewConfiguration);

            // The toolbar style for both the toolbar and the countdown is read from the parent
            // router, which the presenter receives during onAttach. The list background is the
            // drawable returned by getListBackground.
            return ListLayoutManager.builder()
                    .setListConfiguration(provideListConfiguration(context))
                    .setToolbarConfiguration(provideToolbarConfiguration(mPresenter.getParentRouter().getToolbarStyle()))
                    .setSearchViewConfiguration(searchViewConfiguration)
                    .setBackground(getListBackground(context))
                    .setCountDownConfiguration(CountDownViewConfigurationFactory.createConfig(context, mViewType, mPresenter.getParentRouter().getToolbarStyle()))
                    .build();
        }

        protected Drawable getListBackground(Context context) {
            // opaque white
            return new ColorDrawable(0xFFFFFFFF);
        }

        /**
         * Every delegate added here is attached to the same presenter. ClickSetupDelegate is found
         * again later through getDelegates(ISetupViewHolderDelegate.class) when rows are set up.
         * The toolbar delegate depends on the view state.
         */
        protected void installDelegates(BasePresenter presenter) {
            presenter.addDelegate(new AgendaChangesWatcher());
            presenter.addDelegate(new AddActionDelegate(mViewType.getNewableViewId()));
            presenter.addDelegate(new ListDataFirstAppearAnimationDelegate(1));
            presenter.addDelegate(new SearchActionDelegateImpl());
            presenter.addDelegate(provideToolbarDelegate());
            presenter.addDelegate(new AgendaSearchDelegate());
            presenter.addDelegate(new ClickSetupDelegate());
            presenter.addDelegate(new MultiLevelAgendaSubmitCalendarActivityDelegate());
            presenter.addDelegate(new FilterDelegate(mViewType));
        }

        protected void installListAdapter(ListPresenter presenter) {
            // A single load delegate instance is passed both to the adapter and to the presenter,
            // so both work on the same item data. This method is only called with mPresenter, so
            // setting the adapter on mPresenter and adding the delegate to presenter affect the
            // same object.
            IEndlessListLoadDelegate<IAgendaItem> divideLoadDelegate = provideListLoadDelegate();
            mPresenter.setAdapter(provideAdapter(divideLoadDelegate));
            presenter.addDelegate(divideLoadDelegate);
        }

        private IEndlessListLoadDelegate<IAgendaItem> provideListLoadDelegate() {
            // Pagination follows the view type's hasPagination flag. The other two arguments are
            // fixed for every agenda built here.
            return new TreeListLoadDelegate<>(mViewType.hasPagination(), true, Integer.MAX_VALUE);
        }

        protected IToolbarDelegate provideToolbarDelegate() {
            ViewState viewState = mParameters.getViewState();
            // In ADD and EDIT states the toolbar becomes a selection toolbar, and every other
            // state gets the view toolbar with a social flag. Switching on a null view state would
            // throw a NullPointerException, so the parameters must always carry a state.
            switch (viewState) {
                case ADD:
                case EDIT:
                    return new SelectToolbarDelegate(1);
                default: {
                    boolean isSocialNetworkVisible = Stream.of(mViewType.getStyles())
                            .filter(iFieldStyle -> iFieldStyle instanceof SocialNetworkStyle)
                            .findFirst().isPresent();
                    return new ViewToolbarDelegate(isSocialNetworkVisible);
                }
            }
        }

        protected ListPresenter providePresenter() {
            return new ListPresenter(mViewType, mParameters);
        }

        private MapLayoutManager.MapConfiguration provideMapConfiguration(MapLayoutManager.IMapReadyListener listener) {
            return new MapLayoutManager.MapConfiguration(listener);
        }

        /**
         * With no decorations passed, as in initLayoutManager, the list gets an empty decoration
         * array and a vertical LinearLayoutManager.
         */
        private ListConfiguration provideListConfiguration(Context context, RecyclerView.ItemDecoration... decoration) {
            return ListConfiguration.builder()
                    .setLayoutManager(new LinearLayoutManager(context))
                    .setItemDecorations(decoration)
                    .build();
        }

        protected RecyclerView.Adapter provideAdapter(IEndlessListLoadDelegate<? extends IAgendaItem> model) {
            // The row setup callback looks up the presenter's ISetupViewHolderDelegate instances
            // each time it runs, not when the adapter is built. Any such delegate installed before
            // rows are bound therefore takes part. The current item id and the three display flags
            // are passed into the adapter.
            return new MultiLevelAgendaAdapter(mParameters.getItemId(), model, holder -> {
                mPresenter.getDelegates(ISetupViewHolderDelegate.class)
                        .forEach(setupViewHolderDelegate -> setupViewHolderDelegate.setupViewHolder(holder));
            }, mViewType.isShowSpeaker(), mViewType.isShowBrief(), mViewType.isShowRates());
        }

        @Override
        public IExplorableRouter provideRouter() {
            return mPresenter;
        }

        private ToolbarLayoutManager.ToolbarConfiguration provideToolbarConfiguration(ToolbarLayoutManager.ToolbarStyle toolbarStyle) {
            // A toolbar configuration is made only when the parent router is the root; otherwise
            // the builder receives null.
            return mPresenter.getParentRouter().isRoot() ? new ToolbarLayoutManager.ToolbarConfiguration(toolbarStyle) : null;
        }

        private IExploreDataProvider<? extends IAgendaItem> provideDataProvider(ScreenComponent screenComponent) {
            AlsmSDK model = screenComponent.getAlsmSdk();
            ExploreDataProvider<MultiLevelAgendaItem> provider = new AgendaExploreDataProvider(mViewType, model);
            // For an independent newable view the provider gets no item id, so its data is not
            // tied to the parent item. Otherwise it uses the item id from the parameters.
            provider.setItemId(mViewType.isIndependentNewable() ? null : mParameters.getItemId());
            provider.setViewId(mViewType.getViewId());
            provider.setFilterItems(mViewType.getFilters());
            provider.setSelectorId(mViewType.getSelectorId());
            provider.setDisplayType(DisplayType.LIST);
            // The provider's context combines the parameters' context with the view type's own
            // context through ContextConcatenation.
            provider.setContext(ContextConcatenation.combineContext(mParameters.getContext(), mViewType));
            return provider;
        }

        @Override
        protected BaseEventsHandler getEventsHandler() {
            return null;
        }

        @Override
        public void onAttach(Context context, ScreenComponent screenComponent, IExplorableRouter router) {}
    }
}

/*
 * Configures an agenda screen whose list shows top-level items with their child items beneath
 * them, loaded through the view type's filters. provideView wraps the view type, its parameters
 * and an optional subscriber in a ConfigurationImpl that is handed to ContentFragment. On the
 * first attach, that configuration builds a ListPresenter, an ExploreDataProvider and a two-level
 * adapter and wires them together; later attaches reuse all three. initLayoutManager dereferences
 * that presenter to set search, the toolbar handler and delegates, so onAttach(Fragment, ...) must
 * run before it. The three show flags on the view type go straight into the adapter to choose what
 * each row displays.
 */
package co.galtefen.alsma.presentation.model.view.type;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.DisplayType;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.agenda.IAgendaItem;
import co.galtefen.alsma.data.model.form.style.HideSearchStyle;
import co.galtefen.alsma.data.model.form.style.SocialNetworkStyle;
import co.galtefen.alsma.data.model.view.type.BaseViewType;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.response.TwoLevelsAgendaResponse;
import co.galtefen.alsma.data.utils.ContextConcatenation;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.adapter.holder.agenda.AgendaRootViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.agenda.TwoLevelsAgendaAdapter;
import co.galtefen.alsma.presentation.adapter.holder.agenda.TwoLevelsChildViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.IViewHolderFactory;
import co.galtefen.alsma.presentation.controllers.BaseEventsHandler;
import co.galtefen.alsma.presentation.controllers.BasePresenter;
import co.galtefen.alsma.presentation.controllers.ContentPresenter;
import co.galtefen.alsma.presentation.controllers.ListPresenter;
import co.galtefen.alsma.presentation.controllers.delegate.action.SubmitCalendarActivityDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.add.AddActionDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.data.AgendaChangesWatcher;
import co.galtefen.alsma.presentation.controllers.delegate.data.ListDataFirstAppearAnimationDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.filter.FilterDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.ClickSetupDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.ISetupViewHolderDelegate;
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
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataEndlessAdapterDataProvider;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandler;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandlerImpl;
import co.galtefen.alsma.presentation.provider.ExploreDataProvider;
import co.galtefen.alsma.presentation.provider.IExploreDataProvider;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.alsma.utils.ResourcesUtils;

import com.annimon.stream.Stream;

import rx.SingleSubscriber;

public class TwoLevelsAgendaVsFiltersViewType extends BaseViewType<TwoLevelsAgendaResponse> {

    public static final String NAME = "two_levels_agenda_style_ws_filters";

    /**
     * Each of these three flags is read only through its getter and passed to the
     * TwoLevelsAgendaAdapter constructor in provideAdapter, whose argument order is speaker,
     * brief, rates rather than the field order here.
     */
    private boolean show_speaker;

    private boolean show_rates;

    private boolean show_brief;
    
    public boolean isShowSpeaker() {
        return show_speaker;
    }

    public boolean isShowBrief() {
        return show_brief;
    }

    public boolean isShowRates() {
        return show_rates;
    }


    /**
     * Each call creates a new fragment with its own ConfigurationImpl, so presenter, adapter and
     * data provider belong to one fragment and are not shared between calls; successSingle may be
     * null.
     */
    @Override
    public Fragment provideView(Parameters parameters, @Nullable SingleSubscriber<Boolean> successSingle) {
        return ContentFragment.newInstance(new ConfigurationImpl(this, parameters, successSingle));
    }

    @Override
    public Class<TwoLevelsAgendaResponse> provideExploreResponseClass() {
        return TwoLevelsAgendaResponse.class;
    }

    /**
     * Reports no edit content even though provideToolbarDelegate still picks a select toolbar when
     * the parameters' view state is ADD or EDIT.
     */
    @Override
    public boolean canContainEdit() {
        return false;
    }

    /**
     * True for every view state, since the argument is not consulted.
     */
    @Override
    public boolean isMultiLingual(ViewState viewState) {
        return true;
    }

    /**
     * getPresenter and provideRouter return null, and initLayoutManager dereferences mPresenter,
     * until onAttach(Fragment, ...) has run once.
     */
    private static class ConfigurationImpl extends BaseConfiguration {

        private final TwoLevelsAgendaVsFiltersViewType mViewType;
        private final Parameters mParameters;
        /**
         * The caller's subscriber, held strongly so it stays alive as long as this configuration.
         */
        private final SingleSubscriber<Boolean> mChangesSubscriber;

        /**
         * Created on the first onAttach and kept across reattaches, so the adapter, data provider
         * and delegates set on it survive the fragment being attached again.
         */
        private ListPresenter mPresenter;
        private IExploreDataProvider<IAgendaItem> mDataProvider;

        ConfigurationImpl(TwoLevelsAgendaVsFiltersViewType agendaViewType, Parameters parameters, SingleSubscriber<Boolean> changesSubscriber) {
            mViewType = agendaViewType;
            mParameters = parameters;
            mChangesSubscriber = changesSubscriber;
        }

        @Override
        public @Nullable String getScreenName() {
            return mViewType.getViewSymbolicName();
        }

        @Override
        public IViewType getViewType() {
            return mViewType;
        }

        @Override
        public void onAttach(Fragment parentFragment, ScreenComponent screenComponent, IExplorableRouter parentPresenter) {
            // The null check makes setup happen once per configuration; a later attach only
            // forwards onAttach and keeps the existing adapter and loaded data.
            if (mPresenter == null) {
                mPresenter = providePresenter();
                // The subscriber is held strongly, so it is still present here; it may be null
                // only if the caller passed none.
                mPresenter.setDepartureChangesListener(mChangesSubscriber);
                // The same provider instance goes to the adapter, which draws rows from it, and to
                // the presenter, so both work on one data set.
                mDataProvider = provideDataProvider(screenComponent);
                RecyclerView.Adapter adapter = provideAdapter(mDataProvider);
                mPresenter.setAdapter(adapter);
                mPresenter.setExploreDataProvider(mDataProvider);
            }
            // Runs on every attach and always after the setup above, so the presenter already has
            // its adapter and provider when it attaches.
            mPresenter.onAttach(parentFragment, screenComponent, parentPresenter);
        }

        @Override
        public void onAttach(Context context, ScreenComponent screenComponent, IExplorableRouter parentPresenter) {

        }

        @Override
        public ContentPresenter getPresenter() {
            return mPresenter;
        }

        @Override
        public LayoutManager initLayoutManager(Context context) {
            SearchViewConfiguration searchViewConfiguration = new SearchViewConfiguration();
            // Search is hidden only when some style on the view type is a HideSearchStyle;
            // findFirst().isPresent() becomes true at the first match, and an empty style list
            // gives false, leaving search available.
            searchViewConfiguration.setAlwaysHidden(Stream.of(mViewType.getStyles())
                .filter(o -> o instanceof HideSearchStyle)
                    .findFirst()
                                                            .isPresent());
            mPresenter.setSearchViewConfiguration(searchViewConfiguration);

            // The handler goes onto the presenter before installDelegates runs, so delegates added
            // there find it already set.
            ToolbarHandlerImpl toolbarHandler = new ToolbarHandlerImpl();
            mPresenter.setToolbarHandler(toolbarHandler);
            installDelegates(mPresenter);

            // The countdown and toolbar configurations both take the parent router's toolbar
            // style, the toolbar configuration is null for a non-root parent, and the search
            // configuration is the same object already given to the presenter.
            ListLayoutManager listLayoutManager = ListLayoutManager.builder()
                    .setCountDownConfiguration(CountDownViewConfigurationFactory.createConfig(context, mViewType,
                            mPresenter.getParentRouter().getToolbarStyle()))
                    .setListConfiguration(provideListConfiguration(context))
                    .setToolbarConfiguration(
                            provideToolbarConfiguration(toolbarHandler, mPresenter.getParentRouter().getToolbarStyle()))
                    .setSearchViewConfiguration(searchViewConfiguration)
                    .setBackground(getListBackground(context))
                    .build();

            return listLayoutManager;
        }

        /**
         * Protected, like the other provide methods, so a subclass can swap the plain colour
         * background for another drawable.
         */
        protected Drawable getListBackground(Context context) {
            return new ColorDrawable(ResourcesUtils.getColorCompat(context, R.color.list_layout_bg_color));
        }

        /**
         * Delegates are added in this order on each call; the view type itself goes to
         * FilterDelegate and its newable view id to AddActionDelegate.
         */
        protected void installDelegates(BasePresenter presenter) {
            presenter.addDelegate(new AgendaChangesWatcher());
            presenter.addDelegate(new AddActionDelegate(mViewType.getNewableViewId()));
            presenter.addDelegate(new ListDataFirstAppearAnimationDelegate(1));
            presenter.addDelegate(new SearchActionDelegateImpl());
            presenter.addDelegate(provideToolbarDelegate());
            presenter.addDelegate(new AgendaSearchDelegate());
            presenter.addDelegate(new ClickSetupDelegate());
            presenter.addDelegate(new SubmitCalendarActivityDelegate());
            presenter.addDelegate(new FilterDelegate(mViewType));
        }

        /**
         * ADD and EDIT states get a SelectToolbarDelegate; every other state gets a
         * ViewToolbarDelegate, styled when any style is a SocialNetworkStyle. A null view state
         * makes the enum switch throw a NullPointerException.
         */
        protected IToolbarDelegate provideToolbarDelegate() {
            ViewState state = mParameters.getViewState();
            switch (state) {
                case ADD:
                case EDIT:
                    return new SelectToolbarDelegate(1);
                default:
                    boolean isStyled = Stream.of(mViewType.getStyles())
                            .filter(o -> o instanceof SocialNetworkStyle).findFirst().isPresent();
                    return new ViewToolbarDelegate(isStyled);
            }
        }

        /**
         * Protected so a subclass can supply a different ListPresenter; it is called only from the
         * first onAttach.
         */
        protected ListPresenter providePresenter() {
            return new ListPresenter(mViewType, mParameters);
        }

        private MapLayoutManager.MapConfiguration provideMapConfiguration(MapLayoutManager.IMapReadyListener mapReadyListener) {
            return new MapLayoutManager.MapConfiguration(mapReadyListener);
        }

        private ListConfiguration provideListConfiguration(Context context) {
            return ListConfiguration.builder()
                    .setLayoutManager(new LinearLayoutManager(context))
                    .build();
        }

        protected RecyclerView.Adapter provideAdapter(IDataEndlessAdapterDataProvider<IAgendaItem> dataProvider) {
            // mPresenter is read inside onCreateDataViewHolder when each holder is created, not
            // here, so this adapter must not create holders before onAttach has set the presenter.
            TwoLevelsAgendaAdapter adapter = new TwoLevelsAgendaAdapter(mViewType.isShowSpeaker(), mViewType.isShowBrief(), mViewType.isShowRates()) {
                @Override
                public BaseViewHolder<IAgendaItem> onCreateDataViewHolder(ViewGroup parent, int viewType) {
                    // The click setup delegates take each new row's clicks, so a calendar action reaches its submit.
                    BaseViewHolder<IAgendaItem> holder = super.onCreateDataViewHolder(parent, viewType);
                    mPresenter.getDelegates(ISetupViewHolderDelegate.class).forEach(d -> d.setupViewHolder(holder));
                    return holder;
                }
            };
            adapter.setHolderFactory(new IViewHolderFactory<BaseViewHolder<IAgendaItem>, IAgendaItem>() {
                @Override
                public int getViewType(IAgendaItem item) {
                    // An item with a parent becomes a child row and one without becomes a root
                    // row; provideViewHolder below must map these same two view type numbers back
                    // to holders.
                    return item.hasParent() ? TwoLevelsChildViewHolder.getViewType() : AgendaRootViewHolder.getViewType();
                }

                @Override
                public BaseViewHolder<IAgendaItem> provideViewHolder(ViewGroup parent, int viewType) {
                    // Any view type other than the root one yields a child holder, so an
                    // unexpected number also falls to TwoLevelsChildViewHolder.
                    return viewType == AgendaRootViewHolder.getViewType() ?
                            AgendaRootViewHolder.newInstance(parent) : TwoLevelsChildViewHolder.newInstance(parent);
                }
            });
            adapter.setDataProvider(dataProvider);
            return adapter;
        }

        @Override
        public IExplorableRouter provideRouter() {
            // The presenter acts as this screen's router, so this is null until the first
            // onAttach.
            return mPresenter;
        }

        private ToolbarLayoutManager.ToolbarConfiguration provideToolbarConfiguration(ToolbarHandler toolbarHandler,
                ToolbarLayoutManager.ToolbarStyle toolbarStyle) {
            // Only a root parent router gets a toolbar configuration; for a nested screen this
            // returns null, and the layout builder receives null.
            return mPresenter.getParentRouter().isRoot() ?
                    new ToolbarLayoutManager.ToolbarConfiguration(toolbarStyle) : null;
        }

        private IExploreDataProvider<IAgendaItem> provideDataProvider(ScreenComponent screenComponent) {
            AlsmSDK sdk = screenComponent.getAlsmSdk();
            final ExploreDataProvider<IAgendaItem> provider = new ExploreDataProvider<>(mViewType, sdk);
            // An independently newable view type loads with a null item id; otherwise the provider
            // is scoped to the item id in the parameters.
            provider.setItemId(
                    mViewType.isIndependentNewable() ? null : mParameters.getItemId());
            provider.setViewId(mViewType.getViewId());
            provider.setFilterItems(mViewType.getFilters());
            provider.setSelectorId(mViewType.getSelectorId());
            provider.setDisplayType(DisplayType.LIST);
            // Display type is fixed to LIST, and the provider's context merges the parameters'
            // context with the view type through ContextConcatenation.
            provider.setContext(ContextConcatenation.combineContext(mParameters.getContext(), mViewType));
            return provider;
        }

        @Override
        protected BaseEventsHandler getEventsHandler() {
            return null;
        }
    }
}

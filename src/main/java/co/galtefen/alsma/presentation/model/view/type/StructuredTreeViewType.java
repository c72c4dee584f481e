/*
 * Builds the screens for a tree-shaped list view type: a plain list, a list nested inside a form
 * field, and single- or multiple-pick lists. Each is returned as a ContentFragment driven by a
 * ConfigurationImpl or one of its subclasses. On the first fragment attach a configuration creates
 * a ListPresenter and gives it a data provider, a toolbar handler, a set of delegates and a
 * StructuredTreeAdapter, in that order. Later attaches reuse that presenter. Subclasses change
 * behaviour only by overriding the hooks that the base setup calls, such as the toolbar, add,
 * apply and search providers, the load amount and the nested flag. initLayoutManager reads the
 * presenter, so it depends on the fragment attach having run first.
 */
package co.galtefen.alsma.presentation.model.view.type;

import android.content.Context;
import android.graphics.Color;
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
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.field.IFormFieldModel;
import co.galtefen.alsma.data.model.form.style.ClickToSelectStyle;
import co.galtefen.alsma.data.model.form.style.HideSearchStyle;
import co.galtefen.alsma.data.model.form.style.SocialNetworkStyle;
import co.galtefen.alsma.data.model.view.type.BaseViewType;
import co.galtefen.alsma.data.model.view.type.INestedViewType;
import co.galtefen.alsma.data.model.view.type.IPickerViewType;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.response.StructuredTreeExploreResponse;
import co.galtefen.alsma.data.utils.ContextConcatenation;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.adapter.base3.ListEndlessAdapter;
import co.galtefen.alsma.presentation.adapter.holder.base.IViewHolderFactory;
import co.galtefen.alsma.presentation.adapter.tree.StructuredTreeAdapter;
import co.galtefen.alsma.presentation.adapter.tree.StructuredTreeViewHolder;
import co.galtefen.alsma.presentation.controllers.BaseEventsHandler;
import co.galtefen.alsma.presentation.controllers.BasePresenter;
import co.galtefen.alsma.presentation.controllers.IPresenter;
import co.galtefen.alsma.presentation.controllers.ListPresenter;
import co.galtefen.alsma.presentation.controllers.delegate.action.SubmitCalendarActivityDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.add.AddActionDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.add.IAddActionDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.add.ListAddActionDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.apply.IApplyDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.apply.ListAddApplyDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.apply.MultiplePickActionApplyDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.apply.NestedViewListAddApplyDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.apply.SinglePickActionApplyDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.data.ExcludedRemoveDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.data.ListDataFirstAppearAnimationDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.delete.DeleteItemDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.ClickSetupDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.ClickToSelectHandler;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.DeleteSetupDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.ISetupViewHolderDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.PickSetupDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.load.IEndlessListLoadDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.load.TreeListLoadDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.nested.NestedConnectionDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.pick.MultiplePickChangeDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.pick.SinglePickChangeDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.search.SearchActionDelegateImpl;
import co.galtefen.alsma.presentation.controllers.delegate.toolbar.FormToolbarDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.toolbar.IToolbarDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.toolbar.SelectToolbarDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.toolbar.ViewToolbarDelegate;
import co.galtefen.alsma.presentation.fragment.content.ContentFragment;
import co.galtefen.alsma.presentation.fragment.content.configuration.BaseConfiguration;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ListLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.list.ListConfiguration;
import co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandlerImpl;
import co.galtefen.alsma.presentation.provider.ExploreDataProvider;
import co.galtefen.alsma.presentation.provider.IExploreDataProvider;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.alsma.utils.ResourcesUtils;

import com.annimon.stream.Stream;

import java.util.Collections;
import java.util.List;

import rx.SingleSubscriber;

public class StructuredTreeViewType extends BaseViewType<StructuredTreeExploreResponse>
        implements IPickerViewType<StructuredTreeExploreResponse>, INestedViewType<StructuredTreeExploreResponse> {
    public static final String NAME = "structured_tree";

    @Override
    public Fragment provideView(Parameters params, @Nullable SingleSubscriber<Boolean> changesSubscriber) {
        // The optional subscriber is not used until the first fragment attach, where it becomes
        // the presenter's departure-changes listener.
        return ContentFragment.newInstance(new ConfigurationImpl(this, params, changesSubscriber));
    }

    @Override
    public Fragment provideNestedView(IFormFieldModel model, Parameters parameters) {
        // A nested view has no changes subscriber; the form field model decides its add target and
        // toolbar.
        return ContentFragment.newInstance(new NestedConfiguration(this, parameters, model));
    }

    @Override
    public Fragment pickMultiple(Parameters p, List<IIdentificable> preselected,
                                 List<IIdentificable> excluded, int minCount,
                                 SingleSubscriber<List<? extends IIdentificable>> subscriber) {
        // The excluded list is handed to the multiple pick configuration after it is built.
        MultiplePickConfiguration configuration = new MultiplePickConfiguration(this, p, preselected, minCount,
                subscriber);
        // installDelegates reads this field during the first fragment attach, so it has to be
        // assigned before the fragment is created and attached.
        configuration.mExcluded = excluded;
        return ContentFragment.newInstance(configuration);
    }

    @Override
    public Fragment pickSingle(Parameters p, IIdentificable preselected, List<IIdentificable> excluded,
                               int minCount, SingleSubscriber<IIdentificable> subscriber) {
        // The preselected item may be null; SinglePickConfiguration then passes null instead of a
        // one-item list.
        return ContentFragment.newInstance(new SinglePickConfiguration(this, p, preselected,
                excluded, minCount, subscriber));
    }

    @Override
    public Class<StructuredTreeExploreResponse> provideExploreResponseClass() {
        return StructuredTreeExploreResponse.class;
    }

    @Override
    public boolean canContainEdit() {
        return true;
    }

    /**
     * The view state argument is ignored, so every state counts as multilingual.
     */
    @Override
    public boolean isMultiLingual(ViewState viewState) {
        return true;
    }

    /**
     * A configuration for showing the tree inside a form field: no changes subscriber, a load
     * amount of 5, a white background, and a toolbar and add target taken from the form field
     * model.
     */
    private static class NestedConfiguration extends ConfigurationImpl {
        private final IFormFieldModel mFormFieldModel;

        NestedConfiguration(StructuredTreeViewType type, Parameters params,
                            IFormFieldModel mode) {
            super(type, params, null);
            mFormFieldModel = mode;
        }

        @Override
        protected void installDelegates(ListPresenter presenter, Context context) {
            // The base delegates go in first; the form-specific ones below are added after them.
            super.installDelegates(presenter, context);
            presenter.addDelegate(new NestedConnectionDelegate());
            // Add and delete handling for the form is installed in every state except VIEW, so a
            // read-only form row cannot change its selection.
            if (getParameters().getViewState() != ViewState.VIEW) {
                presenter.addDelegate(new NestedViewListAddApplyDelegate(mFormFieldModel.getSelectionViewId()));
                presenter.addDelegate(new DeleteSetupDelegate());
                presenter.addDelegate(new DeleteItemDelegate());
            }

            // The click-to-select handler is registered through doOnAvailableStyle, keyed on
            // ClickToSelectStyle of this view type.
            doOnAvailableStyle(getViewType(),
                    (x) -> presenter.addDelegate(new ClickToSelectHandler()), ClickToSelectStyle.class);
        }

        @Override
        public StructuredTreeViewType getViewType() {
            return (StructuredTreeViewType) super.getViewType();
        }

        @Override
        protected IAddActionDelegate provideAddDelegate() {
            // New items go to the form field's selection view, not to the view type's newable view
            // that the base uses.
            return new ListAddActionDelegate(mFormFieldModel.getSelectionViewId());
        }

        @Override
        protected void installListAdapter(ListPresenter presenter) {
            // In ADD state the adapter gets an inert callback that reports no more pages and a
            // total of 0 and ignores retry and list-end events. Because super.installListAdapter
            // is skipped, no TreeListLoadDelegate is created or registered in this state.
            if (getParameters().getViewState() == ViewState.ADD) {
                presenter.setAdapter(new StructuredTreeAdapter(
                        new ListEndlessAdapter.ListEndlessCallback() {
                            @Override
                            public void onTryAgainClick() {
                            }

                            @Override
                            public void onReachListEnd() {
                            }

                            @Override
                            public int getTotalAmount() {
                                return 0;
                            }

                            @Override
                            public boolean hasMore() {
                                return false;
                            }
                        }, provideViewHolderFactory(presenter)));
            } else {
                super.installListAdapter(presenter);
            }
        }

        @Override
        protected Drawable getListBackground(Context context) {
            return new ColorDrawable(Color.WHITE);
        }

        @Override
        protected IToolbarDelegate provideToolbarDelegate() {
            return new FormToolbarDelegate(mFormFieldModel);
        }

        @Override
        protected ToolbarLayoutManager.ToolbarConfiguration provideToolbarConfiguration(ToolbarLayoutManager.ToolbarStyle style) {
            // The toolbar is dropped (null) only when the field label is invisible and the state
            // is VIEW. In every other case it is shown, even for a non-root router, unlike the
            // base rule.
            return mFormFieldModel.isLabelIsInvisible() && getParameters().getViewState() == ViewState.VIEW ? null :
                    new ToolbarLayoutManager.ToolbarConfiguration(style);
        }

        @Nullable
        @Override
        public String getScreenName() {
            // Returns null, so a nested view does not report its own screen name.
            return null;
        }

        @Override
        protected int getViewLoadAmount() {
            // This value goes to TreeListLoadDelegate as the view load amount, in place of the
            // base Integer.MAX_VALUE.
            return 5;
        }

        @Override
        protected boolean isNested() {
            // Passed on to ListConfiguration.setNested when the layout manager is built.
            return true;
        }

        @Override
        protected IApplyDelegate provideApplyDelegate() {
            // Returns null: in non-VIEW states the NestedViewListAddApplyDelegate installed above
            // handles applying additions instead.
            return null;
        }

        @Override
        protected SearchViewConfiguration provideSearchConfiguration() {
            // Null means initLayoutManager skips the HideSearchStyle check and hands a null search
            // configuration to the presenter and layout.
            return null;
        }
    }

    /**
     * Collects several items and reports them to the subscriber, with a toolbar that enforces the
     * minimum count.
     */
    private static class MultiplePickConfiguration extends ConfigurationImpl {
        private final List<IIdentificable> mPreselected;
        private final int mMinimum;
        private final SingleSubscriber<List<? extends IIdentificable>> mSubscriber;
        /**
         * Not final because pickMultiple assigns it after construction.
         */
        private List<IIdentificable> mExcluded;

        MultiplePickConfiguration(StructuredTreeViewType type, Parameters params,
                                  List<IIdentificable> preselected, int minimum,
                                  SingleSubscriber<List<? extends IIdentificable>> subscriber) {
            super(type, params, null);
            mPreselected = preselected;
            mMinimum = minimum;
            mSubscriber = subscriber;
        }

        @Override
        protected IToolbarDelegate provideToolbarDelegate() {
            // The minimum count goes to the select toolbar here, where the base ADD and EDIT
            // states use a minimum of 1.
            return new SelectToolbarDelegate(mMinimum);
        }

        @Override
        protected void installDelegates(ListPresenter presenter, Context context) {
            super.installDelegates(presenter, context);
            // These are added after the base delegates. The base skips its own pick delegates
            // for this configuration, so only this set is registered.
            presenter.addDelegate(new MultiplePickActionApplyDelegate(mSubscriber));
            // Receives mExcluded as pickMultiple assigned it before the fragment was created.
            presenter.addDelegate(new ExcludedRemoveDelegate(mExcluded));
            // The preselected list becomes the starting selection of the multiple-pick change
            // handling.
            presenter.addDelegate(new MultiplePickChangeDelegate(mPreselected));
            presenter.addDelegate(new PickSetupDelegate());
            doOnAvailableStyle(getViewType(),
                    (x) -> presenter.addDelegate(new ClickToSelectHandler()), ClickToSelectStyle.class);
        }

        @Override
        public StructuredTreeViewType getViewType() {
            return (StructuredTreeViewType) super.getViewType();
        }

        @Override
        protected boolean isPickMode() {
            return true;
        }

        @Override
        protected IApplyDelegate provideApplyDelegate() {
            // The base installDelegates never calls this for pick configurations;
            // MultiplePickActionApplyDelegate does the applying instead.
            return null;
        }
    }

    /**
     * Picks one item and reports it to the subscriber. It mirrors the multiple-pick setup, but all
     * of its inputs arrive through the constructor.
     */
    private static class SinglePickConfiguration extends ConfigurationImpl {
        private final IIdentificable mPreselected;
        private final List<IIdentificable> mExcluded;
        private final int mMinimum;
        private final SingleSubscriber<IIdentificable> mSubscriber;

        SinglePickConfiguration(StructuredTreeViewType type, Parameters params,
                                IIdentificable preselected, List<IIdentificable> excluded,
                                int minimum, SingleSubscriber<IIdentificable> subscriber) {
            super(type, params, null);
            mPreselected = preselected;
            mExcluded = excluded;
            mMinimum = minimum;
            mSubscriber = subscriber;
        }

        @Override
        protected IToolbarDelegate provideToolbarDelegate() {
            return new SelectToolbarDelegate(mMinimum);
        }

        @Override
        public StructuredTreeViewType getViewType() {
            return (StructuredTreeViewType) super.getViewType();
        }

        @Override
        protected void installDelegates(ListPresenter presenter, Context context) {
            super.installDelegates(presenter, context);
            // The chosen item is delivered to mSubscriber through the single-pick apply delegate.
            presenter.addDelegate(new SinglePickActionApplyDelegate(mSubscriber));
            presenter.addDelegate(new ExcludedRemoveDelegate(mExcluded));
            // A missing preselection is passed as null, the same value the base uses for a plain
            // ADD-state list. An existing one is wrapped in an immutable one-item list.
            presenter.addDelegate(new SinglePickChangeDelegate(mPreselected == null ?
                    null : Collections.singletonList(mPreselected)));
            presenter.addDelegate(new PickSetupDelegate());
            doOnAvailableStyle(getViewType(),
                    (x) -> presenter.addDelegate(new ClickToSelectHandler()), ClickToSelectStyle.class);
        }

        @Override
        protected boolean isPickMode() {
            return true;
        }

        @Override
        protected IApplyDelegate provideApplyDelegate() {
            // Not consulted by the base setup for pick configurations, because its ADD-state
            // branch excludes them.
            return null;
        }
    }

    /**
     * The shared setup for every screen of this view type. It creates the presenter lazily and
     * exposes protected hooks that the subclasses override.
     */
    private static class ConfigurationImpl extends BaseConfiguration {
        final StructuredTreeViewType mViewType;
        final Parameters mParameters;
        /**
         * Null until the first fragment attach, so getPresenter and provideRouter return null
         * before that point.
         */
        private ListPresenter mPresenter;
        private final SingleSubscriber<Boolean> mChangesSubscriber;

        ConfigurationImpl(
                StructuredTreeViewType type,
                Parameters parameters,
                @Nullable SingleSubscriber<Boolean> changesSubscriber
        ) {
            mViewType = type;
            mParameters = parameters;
            mChangesSubscriber = changesSubscriber;
        }

        @Override
        protected IPresenter getPresenter() {
            return mPresenter;
        }

        @Nullable
        @Override
        public String getScreenName() {
            // The screen name comes from the view type's symbolic name; the nested subclass
            // overrides it with null.
            return mViewType.getViewTypeSymbolicName();
        }

        public Parameters getParameters() {
            return mParameters;
        }

        /**
         * Does nothing; all setup happens in the Fragment overload below.
         */
        @Override
        public void onAttach(
                Context context,
                ScreenComponent component,
                IExplorableRouter router
        ) {
        }

        @Override
        public void onAttach(
                Fragment fragment,
                ScreenComponent component,
                IExplorableRouter router
        ) {
            // The null check keeps setup to a single run, so a repeated attach does not register
            // delegates or set the adapter twice. The provider and toolbar handler are set before
            // the delegates, and the adapter comes last so its load delegate is registered after
            // all the others.
            if (mPresenter == null) {
                mPresenter = providePresenter();
                mPresenter.setDepartureChangesListener(mChangesSubscriber);
                mPresenter.setExploreDataProvider(provideDataProvider(component));
                mPresenter.setToolbarHandler(new ToolbarHandlerImpl());
                installDelegates(mPresenter, fragment.getContext());
                installListAdapter(mPresenter);
            }

            // Forwarded on every attach, including the first one just after setup.
            mPresenter.onAttach(fragment, component, router);
        }

        @Override
        public IExplorableRouter provideRouter() {
            return mPresenter;
        }

        @Override
        public IViewType getViewType() {
            return mViewType;
        }

        /**
         * Uses mPresenter and its parent router, so this must run after onAttach(Fragment, ...)
         * has created the presenter.
         */
        @Override
        protected LayoutManager initLayoutManager(Context context) {
            SearchViewConfiguration searchViewConfiguration = provideSearchConfiguration();
            if (searchViewConfiguration != null) {
                // Search is kept hidden when any style of the view type is a HideSearchStyle. A
                // null configuration skips this check and is still passed on.
                searchViewConfiguration.setAlwaysHidden(Stream.of(mViewType.getStyles())
                        .filter(x -> x instanceof HideSearchStyle).findFirst().isPresent());
            }

            mPresenter.setSearchViewConfiguration(searchViewConfiguration);

            return ListLayoutManager.builder()
                    .setToolbarConfiguration(provideToolbarConfiguration(
                            mPresenter.getParentRouter().getToolbarStyle()))
                    .setSearchViewConfiguration(searchViewConfiguration)
                    .setBackground(getListBackground(context))
                    .setListConfiguration(ListConfiguration.builder()
                            .setNested(isNested())
                            .setLayoutManager(new LinearLayoutManager(context))
                            .build())
                    .build();
        }

        @Override
        protected BaseEventsHandler getEventsHandler() {
            return null;
        }

        protected ListPresenter providePresenter() {
            return new ListPresenter(mViewType, mParameters);
        }

        protected IAddActionDelegate provideAddDelegate() {
            return new AddActionDelegate(mViewType.getNewableViewId());
        }

        protected void installDelegates(ListPresenter presenter, Context context) {
            presenter.addDelegate(provideToolbarDelegate());
            presenter.addDelegate(provideAddDelegate());
            presenter.addDelegate(new ListDataFirstAppearAnimationDelegate(10));
            presenter.addDelegate(new SearchActionDelegateImpl());
            presenter.addDelegate(new SubmitCalendarActivityDelegate());
            presenter.addDelegate(new ClickSetupDelegate());
            // Plain and nested lists in ADD state pick items themselves. A multi-selectable view
            // type gets multiple-pick change handling, otherwise single, both with no
            // preselection. Pick configurations are excluded because they install their own pick
            // delegates.
            if (mParameters.getViewState() == ViewState.ADD && !(this instanceof SinglePickConfiguration)
                    && !(this instanceof MultiplePickConfiguration)) {
                presenter.addDelegate(provideApplyDelegate());
                presenter.addDelegate(mViewType.isMultiSelectable() ?
                        new MultiplePickChangeDelegate(null) : new SinglePickChangeDelegate(null));
                presenter.addDelegate(new PickSetupDelegate());
            }
        }

        protected IApplyDelegate provideApplyDelegate() {
            return new ListAddApplyDelegate(false);
        }

        /**
         * The load delegate serves both as the adapter's endless callback and as a registered
         * presenter delegate. Here mPresenter and presenter are the same object when called from
         * onAttach.
         */
        protected void installListAdapter(ListPresenter presenter) {
            IEndlessListLoadDelegate<StructuredListItem> loadDelegate = provideListLoadDelegate();
            mPresenter.setAdapter(provideAdapter(loadDelegate, presenter));
            presenter.addDelegate(loadDelegate);
        }

        protected RecyclerView.Adapter provideAdapter(ListEndlessAdapter.ListEndlessCallback endlessCallback,
                                                      BasePresenter presenter) {
            return new StructuredTreeAdapter(
                    endlessCallback,
                    provideViewHolderFactory(presenter)
            );
        }

        protected IViewHolderFactory provideViewHolderFactory(BasePresenter basePresenter) {
            return new IViewHolderFactory() {
                @Override
                public RecyclerView.ViewHolder provideViewHolder(ViewGroup parent, int viewType) {
                    StructuredTreeViewHolder holder = StructuredTreeViewHolder.newInstance(parent);
                    // The delegates are looked up each time a holder is created, so every
                    // ISetupViewHolderDelegate registered by then configures the holder, including
                    // ones added after the factory was built.
                    basePresenter.getDelegates(ISetupViewHolderDelegate.class).forEach(
                            delegate -> delegate.setupViewHolder(holder)
                    );
                    return holder;
                }

                @Override
                public int getViewType(Object obj) {
                    // Every item uses view type 0, so all rows share one holder layout.
                    return 0;
                }
            };
        }

        protected IEndlessListLoadDelegate<StructuredListItem> provideListLoadDelegate() {
            // Pagination comes from the view type, explore-more is off here, and the load amount
            // comes from the hook below.
            return new TreeListLoadDelegate<>(mViewType.hasPagination(), hasExploreMore(), getViewLoadAmount());
        }

        protected int getViewLoadAmount() {
            // Integer.MAX_VALUE places no limit from this side; the nested configuration lowers it
            // to 5.
            return Integer.MAX_VALUE;
        }

        protected boolean hasExploreMore() {
            return false;
        }

        protected boolean isPickMode() {
            // Any state other than VIEW counts as pick mode; both pick subclasses force true.
            return mParameters.getViewState() != ViewState.VIEW;
        }

        protected Drawable getListBackground(Context context) {
            return new ColorDrawable(ResourcesUtils.getColorCompat(context, R.color.list_layout_bg_color));
        }

        protected IToolbarDelegate provideToolbarDelegate() {
            // ADD and EDIT use a select toolbar that needs at least one item. All other states use
            // a view toolbar whose flag is true when any style is a SocialNetworkStyle.
            switch (mParameters.getViewState()) {
                case ADD:
                case EDIT:
                    return new SelectToolbarDelegate(1);
                default:
                    boolean disabledBackOption = Stream.of(mViewType.getStyles())
                            .filter(x -> x instanceof SocialNetworkStyle).findFirst().isPresent();
                    return new ViewToolbarDelegate(disabledBackOption);
            }
        }

        protected SearchViewConfiguration provideSearchConfiguration() {
            // EDIT gets no search configuration; every other state gets a new one.
            return mParameters.getViewState() != ViewState.EDIT ? new SearchViewConfiguration() : null;
        }

        protected ToolbarLayoutManager.ToolbarConfiguration provideToolbarConfiguration(ToolbarLayoutManager.ToolbarStyle style) {
            // A toolbar is shown only when the parent router is the root; otherwise null leaves it
            // out of the layout.
            return mPresenter.getParentRouter().isRoot() ? new ToolbarLayoutManager.ToolbarConfiguration(style) : null;
        }

        private IExploreDataProvider provideDataProvider(ScreenComponent component) {
            AlsmSDK sdk = component.getAlsmSdk();
            ExploreDataProvider provider = new ExploreDataProvider<>(mViewType, sdk);
            // For an independently newable view type the item id is left null, so data is not
            // scoped to the current item.
            provider.setItemId(mViewType.isIndependentNewable() ? null : mParameters.getItemId());
            provider.setViewId(mViewType.getViewId());
            provider.setFilterItems(mViewType.getFilters());
            provider.setSelectorId(mViewType.getSelectorId());
            provider.setDisplayType(DisplayType.LIST);
            provider.setLanguageId(mParameters.getLanguageId());
            // The request context joins the parameters' context with this view type's context.
            provider.setContext(ContextConcatenation.combineContext(mParameters.getContext(), mViewType));

            return provider;
        }

        protected boolean isNested() {
            return false;
        }
    }
}

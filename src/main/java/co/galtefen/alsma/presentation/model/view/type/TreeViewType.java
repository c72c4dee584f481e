/*
 * Builds the screens for a tree-shaped list view type. Each public entry point wraps a
 * configuration object in a ContentFragment, and that configuration builds a ListPresenter on its
 * first attach to a fragment. It then wires in the explore data provider, the toolbar handler, a
 * set of delegates and a TreeAdapter. Three subclasses change the base setup by overriding its
 * protected hooks: one for single pick, one for multiple pick and one for a list nested in a form
 * field. initLayoutManager reads the presenter, so the fragment overload of onAttach has to run
 * before it.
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
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.response.TreeExploreResponse;
import co.galtefen.alsma.data.utils.ContextConcatenation;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.adapter.base3.ListEndlessAdapter;
import co.galtefen.alsma.presentation.adapter.holder.base.IViewHolderFactory;
import co.galtefen.alsma.presentation.adapter.tree.TreeAdapter;
import co.galtefen.alsma.presentation.adapter.tree.TreeViewHolder;
import co.galtefen.alsma.presentation.controllers.BaseEventsHandler;
import co.galtefen.alsma.presentation.controllers.BasePresenter;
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
import co.galtefen.alsma.presentation.fragment.list.CountDownViewConfigurationFactory;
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

/**
 * View type whose responses are TreeExploreResponse. It supplies a plain screen, single and
 * multiple pickers, and a nested form view, and each one differs only in the configuration it
 * hands to ContentFragment.
 */
public class TreeViewType extends BaseViewType<TreeExploreResponse> implements IPickerViewType<TreeExploreResponse>,
        INestedViewType<TreeExploreResponse> {
    public static final String NAME = "tree";

    /**
     * The changes subscriber may be null; it is stored and later given to the presenter as its
     * departure changes listener.
     */
    @Override
    public Fragment provideView(Parameters parameters, @Nullable SingleSubscriber<Boolean> changesSubscriber) {
        return ContentFragment.newInstance(new ConfigurationImpl(this, parameters, changesSubscriber));
    }

    /**
     * The preselected and excluded lists and minPicked are kept in the configuration and reach the
     * presenter only as delegates, once the fragment attaches.
     */
    @Override
    public Fragment pickMultiple(Parameters parameters, List<IIdentificable> preSelected, List<IIdentificable> excluded,
                                 int minPicked, SingleSubscriber<List<? extends IIdentificable>> applyAction) {
        return ContentFragment.newInstance(new MultiplePickConfiguration(this, parameters, preSelected, excluded,
                minPicked, applyAction));
    }

    /**
     * The form field model supplies the selection view id for the add and apply delegates and
     * drives the toolbar shown above the nested list.
     */
    @Override
    public Fragment provideNestedView(IFormFieldModel model, Parameters parameters) {
        return ContentFragment.newInstance(new NestedConfiguration(this, parameters, model));
    }

    /**
     * A null selection is allowed; it becomes a null preselection list for the single pick change
     * delegate.
     */
    @Override
    public Fragment pickSingle(Parameters parameters, IIdentificable selected, List<IIdentificable> excluded,
                               int minPicked, SingleSubscriber<IIdentificable> applyAction) {
        return ContentFragment.newInstance(new SinglePickConfiguration(this, parameters, selected, excluded, minPicked,
                applyAction));
    }

    /**
     * Tells callers which response class the explore data for this view type maps to.
     */
    @Override
    public Class<TreeExploreResponse> provideExploreResponseClass() {
        return TreeExploreResponse.class;
    }

    /**
     * Fixed answer for this view type; it does not depend on any parameters.
     */
    @Override
    public boolean canContainEdit() {
        return true;
    }

    /**
     * Returns true for every view state, so this view always counts as language dependent.
     */
    @Override
    public boolean isMultiLingual(ViewState viewState) { return true; }

    /**
     * Base configuration for the plain screen and parent of the pick and nested configurations.
     * Its protected methods are the hooks the subclasses override, and onAttach calls them in a
     * fixed order.
     */
    private static class ConfigurationImpl extends BaseConfiguration {
        final TreeViewType mViewType;
        private final SingleSubscriber<Boolean> mChangesSubscriber;
        /**
         * Null until the first fragment attach, then reused for every later attach of the same
         * configuration.
         */
        private ListPresenter mPresenter;
        private TreeAdapter.TreeAdapterDataProvider mDataProvider;
        final Parameters mParameters;

        ConfigurationImpl(TreeViewType viewType, Parameters parameters,
                          SingleSubscriber<Boolean> changesSubscriber) {
            mViewType = viewType;
            mParameters = parameters;
            mChangesSubscriber = changesSubscriber;
        }

        @Nullable
        @Override
        public String getScreenName() {
            return mViewType.getViewSymbolicName();
        }

        @Override
        public TreeViewType getViewType() {
            return mViewType;
        }

        public Parameters getParameters() {
            return mParameters;
        }

        @Override
        public ListPresenter getPresenter() {
            return mPresenter;
        }

        /**
         * The null guard keeps the presenter and its delegates from being built twice when the
         * same fragment attaches again; only the last call repeats. The data provider and toolbar
         * handler are set before the delegates, and the delegates are installed before the
         * adapter, so the list load delegate is added last.
         */
        @Override
        public void onAttach(Fragment fragment, ScreenComponent daggerComponent, IExplorableRouter router) {
            if(mPresenter == null) {
                mPresenter = providePresenter();
                // This may be null when no subscriber was given, as in every pick and nested
                // configuration.
                mPresenter.setDepartureChangesListener(mChangesSubscriber);
                mPresenter.setExploreDataProvider(provideDataProvider(daggerComponent));
                mPresenter.setToolbarHandler(new ToolbarHandlerImpl());
                installDelegates(mPresenter, fragment.getContext());
                installListAdapter(mPresenter);
            }
            mPresenter.onAttach(fragment, daggerComponent, router);
        }

        /**
         * Does nothing; all setup happens in the Fragment overload, which has the fragment's
         * context and the presenter to attach.
         */
        @Override
        public void onAttach(Context context, ScreenComponent daggerComponent, IExplorableRouter router) {
        }

        /**
         * Hook for building the presenter from the view type and parameters; it runs only once per
         * configuration.
         */
        protected ListPresenter providePresenter() {
            return new ListPresenter(mViewType, mParameters);
        }

        /**
         * The plain screen adds new items through the view type's newable view id; the nested
         * configuration swaps in the form field's selection view id.
         */
        protected IAddActionDelegate provideAddDelegate() {
            return new AddActionDelegate(mViewType.getNewableViewId());
        }

        /**
         * Shared delegates come first, and subclasses call this before adding their own. In ADD
         * state an apply delegate is added as well. The instanceof check stops the base from also
         * adding a pick change delegate and PickSetupDelegate for the two pick configurations,
         * because each adds its own with preselection. The plain and nested screens get one with
         * no preselection instead, multiple or single according to the view type.
         */
        protected void installDelegates(ListPresenter presenter, Context context) {
            presenter.addDelegate(provideToolbarDelegate());
            presenter.addDelegate(provideAddDelegate());
            presenter.addDelegate(new ListDataFirstAppearAnimationDelegate(10));
            presenter.addDelegate(new SearchActionDelegateImpl());
            presenter.addDelegate(new ClickSetupDelegate());
            presenter.addDelegate(new SubmitCalendarActivityDelegate());
            if (mParameters.getViewState() == ViewState.ADD) {
                presenter.addDelegate(provideApplyDelegate());
                if (!(this instanceof SinglePickConfiguration) && !(this instanceof MultiplePickConfiguration)) {
                    presenter.addDelegate(mViewType.isMultiSelectable()
                            ? new MultiplePickChangeDelegate(null)
                            : new SinglePickChangeDelegate(null));
                    presenter.addDelegate(new PickSetupDelegate());
                }
            }
        }

        /**
         * Apply delegate used only in ADD state; the pick and nested configurations replace it
         * with null.
         */
        protected IApplyDelegate provideApplyDelegate() {
            return new ListAddApplyDelegate(false);
        }

        /**
         * Builds the layout from the subclass hooks: toolbar, search, background and nested flag.
         * Search is forced hidden when any style of the view type is a HideSearchStyle. When the
         * search configuration is null, as in EDIT or in a nested list, the style check is
         * skipped.
         */
        @Override
        public LayoutManager initLayoutManager(Context context) {
            SearchViewConfiguration searchConfig = provideSearchConfiguration();
            if(searchConfig != null) {
                boolean isHidden = Stream.of(mViewType.getStyles())
                        .filter(s -> s instanceof HideSearchStyle)
                        .findFirst()
                        .isPresent();
                searchConfig.setAlwaysHidden(isHidden);
            }
            // The presenter gets the search configuration even when it is null, so it knows this
            // screen has no search view.
            mPresenter.setSearchViewConfiguration(searchConfig);
            return ListLayoutManager.builder()
                    .setToolbarConfiguration(provideToolbarConfiguration(
                            mPresenter.getParentRouter().getToolbarStyle()))
                    .setSearchViewConfiguration(searchConfig)
                    .setBackground(getListBackground(context))
                    .setCountDownConfiguration(CountDownViewConfigurationFactory
                            .createConfig(context, mViewType, mPresenter.getParentRouter().getToolbarStyle()))
                    .setListConfiguration(ListConfiguration.builder()
                            .setNested(isNested())
                            .setLayoutManager(new LinearLayoutManager(context))
                            .build())
                    .build();
        }

        /**
         * One load delegate serves two roles: it is the adapter's endless-list callback and it is
         * a presenter delegate. The nested configuration in ADD state skips this method and so
         * registers no load delegate.
         */
        protected void installListAdapter(ListPresenter presenter) {
            final IEndlessListLoadDelegate<StructuredListItem> delegate = provideListLoadDelegate();
            mPresenter.setAdapter(provideAdapter(delegate, presenter));
            presenter.addDelegate(delegate);
        }

        /**
         * The load delegate is passed in as the adapter's endless callback, which is how reaching
         * the list end gets back to loading.
         */
        protected RecyclerView.Adapter provideAdapter(ListEndlessAdapter.ListEndlessCallback delegate, BasePresenter presenter) {
            return new TreeAdapter(delegate, provideViewHolderFactory(presenter));
        }

        /**
         * Every item uses view type 0 and a TreeViewHolder. Each new holder is passed to every
         * ISetupViewHolderDelegate registered on the presenter when the holder is created, such as
         * ClickSetupDelegate, PickSetupDelegate or DeleteSetupDelegate.
         */
        protected IViewHolderFactory provideViewHolderFactory(BasePresenter presenter) {
            return new IViewHolderFactory() {
                @Override
                public RecyclerView.ViewHolder provideViewHolder(ViewGroup parent, int viewType) {
                    TreeViewHolder treeViewHolder = TreeViewHolder.newInstance(parent);
                    presenter.getDelegates(ISetupViewHolderDelegate.class)
                            .forEach(delegate -> delegate.setupViewHolder(treeViewHolder));
                    return treeViewHolder;
                }

                @Override
                public int getViewType(Object item) {
                    return 0;
                }
            };
        }

        /**
         * Pagination comes from the view type and the load amount from getViewLoadAmount, so a
         * subclass can cap how much is loaded without replacing this delegate.
         */
        protected IEndlessListLoadDelegate<StructuredListItem> provideListLoadDelegate() {
            return new TreeListLoadDelegate<>(
                    mViewType.hasPagination(), false, getViewLoadAmount());
        }

        /**
         * The base passes Integer.MAX_VALUE as the load amount; NestedConfiguration lowers it to
         * 5.
         */
        protected int getViewLoadAmount() {
            return Integer.MAX_VALUE;
        }

        protected boolean isNested() {
            return false;
        }

        /**
         * True for ADD and EDIT, false only for VIEW; both pick configurations force true.
         */
        protected boolean isPickMode() {
            return mParameters.getViewState() != ViewState.VIEW;
        }

        protected boolean hasExploreMore() {
            return false;
        }

        /**
         * The presenter also acts as the router, so this returns null before the first fragment
         * attach.
         */
        @Override
        public IExplorableRouter provideRouter() {
            return mPresenter;
        }

        /**
         * Looks up the list background colour from resources; the nested configuration uses plain
         * white instead.
         */
        protected Drawable getListBackground(Context context) {
            return new ColorDrawable(ResourcesUtils.getColorCompat(context, R.color.list_layout_bg_color));
        }

        /**
         * ADD and EDIT get a select toolbar with 1 as its argument, while the pick configurations
         * pass the caller's minimum instead. Every other state gets a view toolbar, whose flag is
         * true when any style of the view type is a SocialNetworkStyle.
         */
        protected IToolbarDelegate provideToolbarDelegate() {
            switch (mParameters.getViewState()) {
                case ADD:
                case EDIT:
                    return new SelectToolbarDelegate(1);
                default:
                    boolean isPresents = Stream.of(mViewType.getStyles())
                            .filter(s -> s instanceof SocialNetworkStyle)
                            .findFirst()
                            .isPresent();
                    return new ViewToolbarDelegate(isPresents);
            }
        }

        /**
         * Every state except EDIT gets a new search configuration; the nested configuration
         * returns null in every state.
         */
        @Nullable
        protected SearchViewConfiguration provideSearchConfiguration() {
            return mParameters.getViewState() != ViewState.EDIT ? new SearchViewConfiguration() : null;
        }

        /**
         * A toolbar is configured only when the parent router is the root; a screen under another
         * router gets null and so shows no toolbar of its own.
         */
        @Nullable
        protected ToolbarLayoutManager.ToolbarConfiguration provideToolbarConfiguration(
                ToolbarLayoutManager.ToolbarStyle style) {
            return mPresenter.getParentRouter().isRoot()
                    ? new ToolbarLayoutManager.ToolbarConfiguration(style)
                    : null;
        }

        /**
         * Builds a list-mode data provider from the SDK and the view type. For an independently
         * newable view type the item id is set to null, so the parameters' item id is left out.
         * The request context joins the caller's context with the view type through
         * ContextConcatenation.
         */
        private IExploreDataProvider provideDataProvider(ScreenComponent component) {
            AlsmSDK alsmSDK = component.getAlsmSdk();
            ExploreDataProvider dataProvider = new ExploreDataProvider<>(mViewType, alsmSDK);

            dataProvider.setItemId(mViewType.isIndependentNewable() ? null : mParameters.getItemId());
            dataProvider.setViewId(mViewType.getViewId());
            dataProvider.setFilterItems(mViewType.getFilters());
            dataProvider.setSelectorId(mViewType.getSelectorId());
            dataProvider.setDisplayType(DisplayType.LIST);
            dataProvider.setLanguageId(mParameters.getLanguageId());
            dataProvider.setContext(ContextConcatenation.combineContext(mParameters.getContext(), mViewType));
            return dataProvider;
        }

        /**
         * This configuration supplies no events handler.
         */
        @Override
        protected BaseEventsHandler getEventsHandler() {
            return null;
        }
    }

    /**
     * Picks one item and delivers it to the caller's subscriber. The changes subscriber is always
     * null here.
     */
    private static class SinglePickConfiguration extends ConfigurationImpl {
        private final IIdentificable mPreselected;
        private final List<IIdentificable> mExcluded;
        private final int mMinimum;
        private final SingleSubscriber<IIdentificable> mSubscriber;

        SinglePickConfiguration(TreeViewType viewType, Parameters parameters, IIdentificable preselected,
                                List<IIdentificable> excluded, int minimum,
                                SingleSubscriber<IIdentificable> applyAction) {
            super(viewType, parameters, null);
            mPreselected = preselected;
            mExcluded = excluded;
            mMinimum = minimum;
            mSubscriber = applyAction;
        }

        /**
         * The caller's minimum replaces the fixed 1 the base uses for ADD and EDIT, and it applies
         * in every view state.
         */
        @Override
        protected IToolbarDelegate provideToolbarDelegate() {
            return new SelectToolbarDelegate(mMinimum);
        }

        /**
         * Runs the base setup first, where the instanceof check skips the base pick delegates. It
         * then adds the apply delegate that feeds the subscriber, the removal of excluded items, a
         * single pick change delegate and the pick setup. A null preselection gives a null list;
         * otherwise it is wrapped in a one-element list. ClickToSelectHandler is tied to
         * ClickToSelectStyle through doOnAvailableStyle.
         */
        @Override
        protected void installDelegates(ListPresenter presenter, Context context) {
            super.installDelegates(presenter, context);
            presenter.addDelegate(new SinglePickActionApplyDelegate(mSubscriber));
            presenter.addDelegate(new ExcludedRemoveDelegate(mExcluded));
            presenter.addDelegate(new SinglePickChangeDelegate(
                    mPreselected == null ? null : Collections.singletonList(mPreselected)));
            presenter.addDelegate(new PickSetupDelegate());
            doOnAvailableStyle(getViewType(), s -> presenter.addDelegate(new ClickToSelectHandler()),
                    ClickToSelectStyle.class);
        }

        /**
         * Always true, whatever the view state in the parameters.
         */
        @Override
        protected boolean isPickMode() {
            return true;
        }

        /**
         * The picked item goes to the caller through SinglePickActionApplyDelegate, so the base
         * list apply delegate is replaced with null.
         */
        @Override
        protected IApplyDelegate provideApplyDelegate() {
            return null;
        }
    }

    /**
     * Multiple-choice form of the single pick configuration: the subscriber receives a list, and
     * the preselected list is passed through without being wrapped.
     */
    private static class MultiplePickConfiguration extends ConfigurationImpl {
        private final List<IIdentificable> mPreselected;
        private final List<IIdentificable> mExcluded;
        private final int mMinimum;
        private final SingleSubscriber<List<? extends IIdentificable>> mSubscriber;

        MultiplePickConfiguration(TreeViewType viewType, Parameters parameters, List<IIdentificable> preselected,
                                  List<IIdentificable> excluded, int minimum,
                                  SingleSubscriber<List<? extends IIdentificable>> applyAction) {
            super(viewType, parameters, null);
            mPreselected = preselected;
            mExcluded = excluded;
            mMinimum = minimum;
            mSubscriber = applyAction;
        }

        /**
         * As in the single pick configuration, the caller's minimum sets the select toolbar in
         * every view state.
         */
        @Override
        protected IToolbarDelegate provideToolbarDelegate() {
            return new SelectToolbarDelegate(mMinimum);
        }

        /**
         * Same order as the single pick configuration: base delegates first, then the apply,
         * exclusion, change and pick setup delegates. The multiple pick change delegate takes the
         * preselected list as given.
         */
        @Override
        protected void installDelegates(ListPresenter presenter, Context context) {
            super.installDelegates(presenter, context);
            presenter.addDelegate(new MultiplePickActionApplyDelegate(mSubscriber));
            presenter.addDelegate(new ExcludedRemoveDelegate(mExcluded));
            presenter.addDelegate(new MultiplePickChangeDelegate(mPreselected));
            presenter.addDelegate(new PickSetupDelegate());
            doOnAvailableStyle(getViewType(), s -> presenter.addDelegate(new ClickToSelectHandler()),
                    ClickToSelectStyle.class);
        }

        /**
         * Always true, whatever the view state in the parameters.
         */
        @Override
        protected boolean isPickMode() {
            return true;
        }

        /**
         * The result is delivered through MultiplePickActionApplyDelegate, so no base apply
         * delegate is provided.
         */
        @Override
        protected IApplyDelegate provideApplyDelegate() {
            return null;
        }
    }

    /**
     * List shown inside a form field. It gets its add and apply view id, toolbar and label
     * handling from the field model, and it has no search, a white background and a load amount of
     * 5.
     */
    private static class NestedConfiguration extends ConfigurationImpl {
        private final IFormFieldModel mFormFieldModel;

        NestedConfiguration(TreeViewType viewType, Parameters parameters, IFormFieldModel formFieldModel) {
            super(viewType, parameters, null);
            mFormFieldModel = formFieldModel;
        }

        /**
         * The nested connection delegate is always added. The add, apply and delete delegates are
         * added only outside VIEW, so a read-only form gets no edit controls. In ADD state the
         * base has already added a pick change delegate with no preselection and a
         * PickSetupDelegate.
         */
        @Override
        protected void installDelegates(ListPresenter presenter, Context context) {
            super.installDelegates(presenter, context);
            presenter.addDelegate(new NestedConnectionDelegate());
            if(getParameters().getViewState() != ViewState.VIEW) {
                presenter.addDelegate(new NestedViewListAddApplyDelegate(mFormFieldModel.getSelectionViewId()));
                presenter.addDelegate(new DeleteSetupDelegate());
                presenter.addDelegate(new DeleteItemDelegate());
            }
            doOnAvailableStyle(getViewType(), s -> presenter.addDelegate(new ClickToSelectHandler()),
                    ClickToSelectStyle.class);
        }

        /**
         * New items are added through the form field's selection view id instead of the view
         * type's newable view id.
         */
        @Override
        protected IAddActionDelegate provideAddDelegate() {
            return new ListAddActionDelegate(mFormFieldModel.getSelectionViewId());
        }

        /**
         * In ADD state the adapter gets a do-nothing callback: it reports no more pages and a
         * total of 0, so reaching the list end starts no load. No load delegate is registered in
         * that state. Every other state uses the base adapter with its TreeListLoadDelegate.
         */
        @Override
        protected void installListAdapter(ListPresenter presenter) {
            if (getParameters().getViewState() == ViewState.ADD) {
                presenter.setAdapter(new TreeAdapter(new ListEndlessAdapter.ListEndlessCallback() {
                        @Override
                        public void onReachListEnd() {

                        }

                        @Override
                        public void onTryAgainClick() {

                        }

                        @Override
                        public boolean hasMore() {
                            return false;
                        }

                        @Override
                        public int getTotalAmount() {
                            return 0;
                        }
                    }, provideViewHolderFactory(presenter)));
            } else {
                super.installListAdapter(presenter);
            }
        }

        /**
         * Plain white replaces the resource colour used by the base.
         */
        @Override
        protected Drawable getListBackground(Context context) {
            return new ColorDrawable(Color.WHITE);
        }

        /**
         * The toolbar is built from the form field model instead of the view state.
         */
        @Override
        protected IToolbarDelegate provideToolbarDelegate() {
            return new FormToolbarDelegate(mFormFieldModel);
        }

        /**
         * The toolbar is hidden only when the field label is invisible and the state is VIEW. For
         * example, ADD with an invisible label still gets a toolbar. Unlike the base, this does
         * not check whether the parent router is the root.
         */
        @Nullable
        @Override
        protected ToolbarLayoutManager.ToolbarConfiguration provideToolbarConfiguration(
                ToolbarLayoutManager.ToolbarStyle style) {
            return mFormFieldModel.isLabelIsInvisible() &&
                    getParameters().getViewState() == ViewState.VIEW ? null : new ToolbarLayoutManager.ToolbarConfiguration(style);
        }

        /**
         * A nested list reports no screen name of its own.
         */
        @Nullable
        @Override
        public String getScreenName() {
            return null;
        }

        /**
         * Reaches ListConfiguration.setNested in initLayoutManager.
         */
        @Override
        protected boolean isNested() {
            return true;
        }

        /**
         * Applying goes through NestedViewListAddApplyDelegate, which is added outside VIEW, so
         * the base ADD-state apply delegate is replaced with null.
         */
        @Override
        protected IApplyDelegate provideApplyDelegate() {
            return null;
        }

        /**
         * With no search configuration, initLayoutManager skips the hide-search style check and
         * the presenter gets null.
         */
        @Nullable
        @Override
        protected SearchViewConfiguration provideSearchConfiguration() {
            return null;
        }

        /**
         * Passed to TreeListLoadDelegate in place of the base's Integer.MAX_VALUE, in every state
         * that installs that delegate.
         */
        @Override
        protected int getViewLoadAmount() {
            return 5;
        }
    }
}

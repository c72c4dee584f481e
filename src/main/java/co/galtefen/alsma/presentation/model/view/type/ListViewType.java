/*
 * Supplies the fragments for a list-shaped view type in four modes: plain display, multiple pick,
 * single pick, and a list nested inside a form field. Each entry point wraps a configuration
 * object in a ContentFragment. On the first fragment attach, the configuration builds one
 * ListPresenter, gives it a data provider, a toolbar handler, a set of delegates and an endless
 * adapter, and then forwards every attach to it. The pick and nested subclasses reuse that path.
 * They override only hooks such as the supported display modes, the toolbar and apply delegates,
 * and the search configuration, and they append their own delegates after the base ones.
 * initLayoutManager reads the presenter that onAttach(Fragment, ...) creates, so the fragment must
 * attach before it asks for its layout manager.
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
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.DisplayType;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.ListItem;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.field.FormFieldModel;
import co.galtefen.alsma.data.model.form.field.IFormFieldModel;
import co.galtefen.alsma.data.model.form.style.HideSearchStyle;
import co.galtefen.alsma.data.model.form.style.SocialNetworkStyle;
import co.galtefen.alsma.data.model.view.type.BaseViewType;
import co.galtefen.alsma.data.model.view.type.INestedViewType;
import co.galtefen.alsma.data.model.view.type.IPickerViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.response.ListExploreResponse;
import co.galtefen.alsma.data.utils.ContextConcatenation;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.adapter.base3.ListAdapter;
import co.galtefen.alsma.presentation.adapter.base3.ListEndlessAdapter;
import co.galtefen.alsma.presentation.adapter.holder.ListItemViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.IViewHolderFactory;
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
import co.galtefen.alsma.presentation.controllers.delegate.content.ContentTypeDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.content.IContentTypeDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.data.ExcludedRemoveDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.data.ListDataFirstAppearAnimationDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.delete.DeleteItemDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.ClickSetupDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.DeleteSetupDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.ISetupViewHolderDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.PickSetupDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.load.EndlessListLoadDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.load.IEndlessListLoadDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.map.ShowItemsMapDelegate;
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
import co.galtefen.alsma.presentation.fragment.content.layout.MapLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.MappedListLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.list.CountDownViewConfigurationFactory;
import co.galtefen.alsma.presentation.fragment.list.ListConfiguration;
import co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration;
import co.galtefen.alsma.presentation.fragment.mosaic.MosaicLayoutHandler;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandlerImpl;
import co.galtefen.alsma.presentation.provider.ExploreDataProvider;
import co.galtefen.alsma.presentation.provider.IExploreDataProvider;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.alsma.presentation.view.DividerItemDecoration;
import co.galtefen.alsma.utils.ResourcesUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.SingleSubscriber;

/**
 * Acts as the plain view provider, the picker and the nested view provider at once. Every
 * configuration it creates keeps this same instance as its view type and reads styles, fields, ids
 * and display types from it.
 */
public class ListViewType extends BaseViewType<ListExploreResponse> implements IPickerViewType<ListExploreResponse>, INestedViewType<ListExploreResponse> {
    public static final String NAME = "list";

    @Override
    public Fragment provideView(Parameters parameters, @Nullable SingleSubscriber<Boolean> changesSubscriber) {
        // A null changesSubscriber is allowed; it becomes the presenter's departure-changes
        // listener as given.
        return ContentFragment.newInstance(new ConfigurationImpl(this, parameters, changesSubscriber));
    }

    @Override
    public Class<ListExploreResponse> provideExploreResponseClass() {
        return ListExploreResponse.class;
    }

    @Override
    public Fragment pickMultiple(Parameters parameters, List<IIdentificable> preselected, List<IIdentificable> excluded, int minimum, SingleSubscriber<List<? extends IIdentificable>> subscriber) {
        // The picked items are delivered to subscriber through MultiplePickActionApplyDelegate,
        // not through a changes subscriber. preselected seeds the selection, excluded goes to
        // ExcludedRemoveDelegate, and minimum goes to the select toolbar.
        return ContentFragment.newInstance(new MultiplePickConfiguration(this, parameters, preselected, excluded, minimum, subscriber));
    }

    @Override
    public Fragment pickSingle(Parameters parameters, IIdentificable preselected, List<IIdentificable> excluded, int minimum, SingleSubscriber<IIdentificable> subscriber) {
        // preselected may be null. Otherwise it is wrapped in a one-element list for the
        // single-pick change delegate.
        return ContentFragment.newInstance(new SinglePickConfiguration(this, parameters, preselected, excluded, minimum, subscriber));
    }

    @Override
    public Fragment provideNestedView(IFormFieldModel formFieldModel, Parameters parameters) {
        // formFieldModel supplies the selection view id for adding and applying, the toolbar
        // delegate, and the label-visibility rule for the toolbar.
        return ContentFragment.newInstance(new NestedConfiguration(this, parameters, formFieldModel));
    }

    @Override
    public boolean canContainEdit() {
        return true;
    }

    @Override
    public boolean isMultiLingual(ViewState viewState) {
        // Returns false for every view state; the argument is not consulted.
        return false;
    }

    /**
     * Base configuration for the plain list. It holds the view type and parameters and owns the
     * presenter it creates lazily. Subclasses change behaviour only through the protected provide,
     * install, isNested, isPickMode and supportDisplayMode hooks. These hooks run inside the first
     * onAttach(Fragment, ...) or inside initLayoutManager.
     */
    private static class ConfigurationImpl extends BaseConfiguration {
        private final ListViewType mViewType;
        private final Parameters mParameters;
        /**
         * Not final, but assigned only in the constructor.
         */
        private SingleSubscriber<Boolean> mChangesSubscriber;
        /**
         * Null until the first onAttach(Fragment, ...), so getPresenter and provideRouter return
         * null before then.
         */
        private ListPresenter mPresenter;

        ConfigurationImpl(ListViewType viewType, Parameters parameters, SingleSubscriber<Boolean> changesSubscriber) {
            mViewType = viewType;
            mParameters = parameters;
            // Null is stored when the pick and nested subclasses pass no subscriber.
            mChangesSubscriber = changesSubscriber;
        }

        @Override
        public ListViewType getViewType() {
            return mViewType;
        }

        public Parameters getParameters() {
            return mParameters;
        }

        @Override
        public void onAttach(Context context, ScreenComponent screenComponent, IExplorableRouter router) {
        }

        @Override
        public void onAttach(Fragment fragment, ScreenComponent component, IExplorableRouter router) {
            // The guard keeps one presenter per configuration. A re-attached fragment therefore
            // keeps its delegates, adapter and data provider instead of getting a second set.
            if (mPresenter == null) {
                mPresenter = providePresenter();
                // The subscriber is read at first attach.
                mPresenter.setDepartureChangesListener(mChangesSubscriber);
                final IExploreDataProvider<ListItem> dataProvider = provideDataProvider(component);
                mPresenter.setExploreDataProvider(dataProvider);
                mPresenter.setToolbarHandler(new ToolbarHandlerImpl());
                // fragment.getContext() is used for the tab labels and the layout managers built
                // while the content-type delegate is installed.
                installDelegates(mPresenter, fragment.getContext());
                // Runs after installDelegates, so the list load delegate is registered after every
                // delegate added there, subclass additions included.
                installListAdapter(mPresenter);
            }
            // Forwarded on every attach, the first one included.
            mPresenter.onAttach(fragment, component, router);
        }

        @Override
        protected IPresenter getPresenter() {
            return mPresenter;
        }

        @Override
        protected BaseEventsHandler getEventsHandler() {
            return null;
        }

        @Override
        @Nullable
        public String getScreenName() {
            // Uses the view type's symbolic name; the nested subclass returns null instead.
            return mViewType.getViewSymbolicName();
        }

        @Override
        public LayoutManager initLayoutManager(Context context) {
            // The nested subclass returns null here. The hide check is then skipped and null is
            // passed to both the presenter and the layout builder.
            final SearchViewConfiguration searchViewConfiguration = provideSearchConfiguration();
            if (searchViewConfiguration != null) {
                // Search is always hidden when any style of the view type is a HideSearchStyle.
                // Only presence matters, and findFirst stops at the first match.
                searchViewConfiguration.setAlwaysHidden(Stream.of(mViewType.getStyles()).filter(s -> s instanceof HideSearchStyle).findFirst().isPresent());
            }
            // mPresenter is dereferenced here and in the builder calls below, so
            // onAttach(Fragment, ...) must already have run.
            mPresenter.setSearchViewConfiguration(searchViewConfiguration);
            // The toolbar style comes from the parent router, and provideToolbarConfiguration may
            // yield null. The list configuration is left null here; the list, map and grid layouts
            // are built in provideContentTypeDelegate.
            return MappedListLayoutManager.builder()
                    .setToolbarConfiguration(provideToolbarConfiguration(mPresenter.getParentRouter().getToolbarStyle()))
                    .setSearchViewConfiguration(searchViewConfiguration)
                    .setCountDownConfiguration(CountDownViewConfigurationFactory.createConfig(context, mViewType, mPresenter.getParentRouter().getToolbarStyle()))
                    .setListConfiguration(null).build();
        }

        /**
         * Delegates are registered in call order. Subclasses call super first and then append
         * theirs, so the base delegates always come before the subclass ones.
         */
        protected void installDelegates(BasePresenter presenter, Context context) {
            presenter.addDelegate(provideToolbarDelegate());
            presenter.addDelegate(provideAddDelegate());
            presenter.addDelegate(new ListDataFirstAppearAnimationDelegate(10));
            // The cast holds because installDelegates is called from onAttach with mPresenter,
            // which is a ListPresenter.
            presenter.addDelegate(provideContentTypeDelegate(context, (ListPresenter) presenter));
            presenter.addDelegate(new ShowItemsMapDelegate());
            presenter.addDelegate(new SearchActionDelegateImpl());
            presenter.addDelegate(new ClickSetupDelegate());
            presenter.addDelegate(new SubmitCalendarActivityDelegate());

            // Only the plain and nested configurations pass the instanceof checks, and only in ADD
            // state; the pick subclasses install their own apply, change and setup delegates. For
            // example, a plain list in ADD state with a multi-selectable view type gets
            // ListAddApplyDelegate(false), MultiplePickChangeDelegate(null) and PickSetupDelegate.
            if (mParameters.getViewState() == ViewState.ADD && !(this instanceof SinglePickConfiguration)
                    && !(this instanceof MultiplePickConfiguration)) {
                presenter.addDelegate(provideApplyDelegate());
                // Passing null means no item starts out selected.
                presenter.addDelegate(mViewType.isMultiSelectable() ? new MultiplePickChangeDelegate(null) : new SinglePickChangeDelegate(null));
                presenter.addDelegate(new PickSetupDelegate());
            }
        }

        /**
         * Overridden by the pick and nested subclasses to return null.
         */
        protected IApplyDelegate provideApplyDelegate() {
            return new ListAddApplyDelegate(false);
        }

        protected void installListAdapter(ListPresenter presenter) {
            // The load delegate is also the adapter's ListEndlessCallback, so the adapter and the
            // presenter share one loader.
            final IEndlessListLoadDelegate<ListItem> listLoadDelegate = provideListLoadDelegate();
            // The adapter is set through mPresenter while the delegate goes through the parameter.
            // Both are the same object when the call comes from onAttach.
            mPresenter.setAdapter(provideAdapter(listLoadDelegate));
            presenter.addDelegate(listLoadDelegate);
        }

        protected IEndlessListLoadDelegate<ListItem> provideListLoadDelegate() {
            return new EndlessListLoadDelegate<>();
        }

        /**
         * ADD and EDIT get SelectToolbarDelegate(1), the same class to which the pick subclasses
         * pass their minimum. Every other state gets a view toolbar, with sharing on when any
         * style is a SocialNetworkStyle.
         */
        protected IToolbarDelegate provideToolbarDelegate() {
            switch (mParameters.getViewState()) {
                case ADD:
                case EDIT:
                    return new SelectToolbarDelegate(1);

                default: {
                    final boolean isShare = Stream.of(mViewType.getStyles()).filter(s -> s instanceof SocialNetworkStyle).findFirst().isPresent();
                    return new ViewToolbarDelegate(isShare);
                }
            }
        }

        protected IAddActionDelegate provideAddDelegate() {
            // The new-item view id comes from the view type; the nested subclass uses the form
            // field's selection view id instead.
            return new AddActionDelegate(mViewType.getNewableViewId());
        }

        protected SearchViewConfiguration provideSearchConfiguration() {
            return new SearchViewConfiguration();
        }

        /**
         * Builds the switchable tabs, the default tab and the search tab. Worked case: a pick
         * configuration, where only LIST passes supportDisplayMode, and a view whose display type
         * is MAP. defaultType stays null, and MAP is removed from the candidates and not added.
         * LIST is added if isSupport accepts it, and the fallback below then makes that LIST entry
         * the default.
         */
        protected IContentTypeDelegate provideContentTypeDelegate(Context context, ListPresenter presenter) {
            final List<ContentTypeDelegate.ContentType> contentTypes = new ArrayList<>();
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and the
            // remove call below would throw on it.
            final List<DisplayType> supportedTypes = new ArrayList<>(Arrays.asList(DisplayType.values()));
            ContentTypeDelegate.ContentType defaultType = null;
            final DisplayType viewDisplayType = mViewType.getDisplayType();
            // When the view has no display type, nothing in this method sets defaultType, so it is
            // passed on as null.
            if (viewDisplayType != null) {
                if (supportDisplayMode(viewDisplayType)) {
                    defaultType = createConfiguration(context, presenter, viewDisplayType);
                }
                // The view's own display type is taken out of the candidates. This keeps it from
                // being added twice and places it first in contentTypes. defaultType is still
                // returned even when this type is filtered out of contentTypes by isSupport.
                supportedTypes.remove(viewDisplayType);
                if (viewDisplayType.isSupport(mViewType) && supportDisplayMode(viewDisplayType)) {
                    contentTypes.add(defaultType);
                }
            }
            // The remaining types are tried in DisplayType.values() order, so after the view's own
            // type the tab order follows the enum declaration.
            for (DisplayType displayType : supportedTypes) {
                if (displayType.isSupport(mViewType) && supportDisplayMode(displayType)) {
                    contentTypes.add(createConfiguration(context, presenter, displayType));
                }
            }
            // Fallback for when supportDisplayMode rejected the view's own type: the first
            // accepted tab becomes the default. If no tab was accepted, defaultType stays null.
            if (viewDisplayType != null && !supportDisplayMode(viewDisplayType) && !contentTypes.isEmpty()) {
                defaultType = contentTypes.get(0);
            }
            final DisplayType searchDisplayType = getViewType().getSearchDisplayType();
            // The search layout is built whenever the view names a search display type; neither
            // isSupport nor supportDisplayMode is consulted for it.
            final ContentTypeDelegate.ContentType searchType = searchDisplayType != null ? createConfiguration(context, presenter, getViewType().getSearchDisplayType()) : null;
            return new ContentTypeDelegate(contentTypes, defaultType, searchType);
        }

        /**
         * The base class accepts every display type; the pick subclasses narrow this to LIST.
         */
        protected boolean supportDisplayMode(DisplayType displayMode) {
            return true;
        }

        /**
         * Pairs each display type with its icon, its localized label and its layout. Any
         * DisplayType constant other than LIST, MAP or GRID yields null.
         */
        private ContentTypeDelegate.ContentType createConfiguration(Context context, ListPresenter presenter, DisplayType displayType) {
            switch (displayType) {
                case LIST:
                    return new ContentTypeDelegate.ContentType(
                            R.drawable.ic_content_type_list,
                            App.getString(context, SR.list_select_btn),
                            DisplayType.LIST,
                            provideListConfiguration(context, presenter)
                    );
                case MAP:
                    // The presenter itself is passed as the listener for the map becoming ready.
                    return new ContentTypeDelegate.ContentType(
                            R.drawable.ic_content_type_map,
                            App.getString(context, SR.map_select_btn),
                            DisplayType.MAP,
                            provideMapConfiguration(presenter)
                    );
                case GRID:
                    return new ContentTypeDelegate.ContentType(
                            R.drawable.ic_content_type_grid,
                            App.getString(context, SR.grid_select_btn),
                            DisplayType.GRID,
                            provideGridConfiguration(context, presenter)
                    );
            }
            return null;
        }

        protected Drawable getListBackground(Context context) {
            // The nested subclass overrides this with plain white.
            return new ColorDrawable(ResourcesUtils.getColorCompat(context, R.color.list_layout_bg_color));
        }

        protected ContentTypeDelegate.IContentConfiguration provideListConfiguration(Context context, ListPresenter presenter) {
            final Optional<String> optName;
            // The list title comes from the name of the first field, a
            // FormFieldModel. With no fields, or a null name, the Optional is empty.
            if (!mViewType.getFields().isEmpty()) {
                final FormFieldModel field = mViewType.getFields().get(0);
                optName = Optional.ofNullable(field.getName());
            } else optName = Optional.empty();

            final ListConfiguration configuration = ListConfiguration.builder()
                    .setLayoutManager(new LinearLayoutManager(context))
                    .setItemDecorations(new DividerItemDecoration(context))
                    .setNested(isNested())
                    .build();

            // Every item reports the same view type, so one holder kind serves the whole list.
            // Setup delegates are looked up each time a holder is created, so delegates that
            // subclasses append after super.installDelegates still apply.
            IViewHolderFactory<ListItemViewHolder, ListItem> viewHolderFactory = new IViewHolderFactory<ListItemViewHolder, ListItem>() {
                @Override
                public int getViewType(ListItem item) {
                    return ListItemViewHolder.getViewType();
                }

                @Override
                public ListItemViewHolder provideViewHolder(ViewGroup parent, int viewType) {
                    final ListItemViewHolder viewHolder = ListItemViewHolder.newInstance(parent);
                    presenter.getDelegates(ISetupViewHolderDelegate.class).forEach(d -> d.setupViewHolder(viewHolder));
                    return viewHolder;
                }
            };
            // The plain list uses the selector id, while the grid uses the iconic selector id.
            return new ContentTypeDelegate.ListContentConfiguration(
                    configuration,
                    viewHolderFactory,
                    mViewType.getSelectorId(),
                    DisplayType.LIST,
                    getListBackground(context),
                    optName
            );
        }

        /**
         * Uses the same title rule as the list, taken from the first field's name. The layout and
         * holder kinds come from a MosaicLayoutHandler built from the view type.
         */
        private ContentTypeDelegate.IContentConfiguration provideGridConfiguration(Context context, ListPresenter presenter) {
            final Optional<String> optName;
            if (!mViewType.getFields().isEmpty()) {
                final FormFieldModel field = mViewType.getFields().get(0);
                optName = Optional.ofNullable(field.getName());
            } else {
                optName = Optional.empty();
            }

            final MosaicLayoutHandler mosaicLayoutHandler = MosaicLayoutHandler.create(mViewType);
            final IViewHolderFactory pureHolderFactory = mosaicLayoutHandler.provideViewHolderFactory();
            // The raw IViewHolderFactory wraps the mosaic factory so that every holder it makes
            // passes through the presenter's setup delegates, as in the list factory.
            IViewHolderFactory holderFactory = new IViewHolderFactory() {
                @Override
                public int getViewType(Object item) {
                    return pureHolderFactory.getViewType(item);
                }

                @Override
                public RecyclerView.ViewHolder provideViewHolder(ViewGroup parent, int viewType) {
                    final RecyclerView.ViewHolder viewHolder = pureHolderFactory.provideViewHolder(parent, viewType);
                    presenter.getDelegates(ISetupViewHolderDelegate.class).forEach(d -> d.setupViewHolder(viewHolder));
                    return viewHolder;
                }
            };
            return new ContentTypeDelegate.ListContentConfiguration(
                    mosaicLayoutHandler.provideListConfiguration(context),
                    holderFactory,
                    mViewType.getIconicSelectorId(),
                    DisplayType.GRID,
                    new ColorDrawable(ResourcesUtils.getColorCompat(context, R.color.mosaic_layout_bg_color)),
                    optName
            );
        }

        /**
         * Called with the presenter, which therefore must implement IMapReadyListener.
         */
        private ContentTypeDelegate.MapContentConfiguration provideMapConfiguration(MapLayoutManager.IMapReadyListener mapReadyListener) {
            return new ContentTypeDelegate.MapContentConfiguration(
                    new MapLayoutManager.MapConfiguration(mapReadyListener),
                    mViewType.getSelectorId()
            );
        }

        @Override
        public IExplorableRouter provideRouter() {
            // The presenter doubles as the router; this is null before the first
            // onAttach(Fragment, ...).
            return mPresenter;
        }

        /**
         * Passed to the list configuration; only the nested subclass returns true.
         */
        protected boolean isNested() {
            return false;
        }

        /**
         * ADD and EDIT count as pick mode; the pick subclasses return true in every state.
         */
        protected boolean isPickMode() {
            return mParameters.getViewState() == ViewState.ADD || mParameters.getViewState() == ViewState.EDIT;
        }

        protected RecyclerView.Adapter provideAdapter(ListEndlessAdapter.ListEndlessCallback callback) {
            // The callback is the endless load delegate created in installListAdapter.
            return new ListEndlessAdapter<>(callback);
        }

        protected ToolbarLayoutManager.ToolbarConfiguration provideToolbarConfiguration(ToolbarLayoutManager.ToolbarStyle style) {
            // A toolbar is built only when the parent router is the root; an embedded list gets
            // none.
            return mPresenter.getParentRouter().isRoot() ? new ToolbarLayoutManager.ToolbarConfiguration(style) : null;
        }

        protected ListPresenter providePresenter() {
            return new ListPresenter(mViewType, mParameters);
        }

        /**
         * Configures the explore provider from the view type and the parameters before it is
         * handed to the presenter.
         */
        protected IExploreDataProvider<ListItem> provideDataProvider(ScreenComponent component) {
            final AlsmSDK alsmSDK = component.getAlsmSdk();
            final ExploreDataProvider<ListItem> dataProvider = new ExploreDataProvider<>(mViewType, alsmSDK);
            // An independently newable view type gets a null item id; otherwise the parameters'
            // item id is passed on.
            dataProvider.setItemId(mViewType.isIndependentNewable() ? null : mParameters.getItemId());
            dataProvider.setViewId(mViewType.getViewId());
            dataProvider.setFilterItems(mViewType.getFilters());
            dataProvider.setLanguageId(mParameters.getLanguageId());
            // The parameters' context is merged with the view type's through ContextConcatenation.
            dataProvider.setContext(ContextConcatenation.combineContext(mParameters.getContext(), mViewType));
            return dataProvider;
        }
    }

    /**
     * Multiple pick. It is list-only, its select toolbar uses the caller's minimum, and results go
     * to its own subscriber.
     */
    private static class MultiplePickConfiguration extends ConfigurationImpl {
        private final List<IIdentificable> mPreselected;
        private final List<IIdentificable> mExcluded;
        private final int mMinimum;
        private final SingleSubscriber<List<? extends IIdentificable>> mSubscriber;

        MultiplePickConfiguration(ListViewType viewType, Parameters parameters, List<IIdentificable> preselected, List<IIdentificable> excluded, int minimum, SingleSubscriber<List<? extends IIdentificable>> subscriber) {
            // No changes subscriber, so the presenter's departure-changes listener is set to null.
            super(viewType, parameters, null);
            mPreselected = preselected;
            mExcluded = excluded;
            mMinimum = minimum;
            mSubscriber = subscriber;
        }

        @Override
        protected boolean supportDisplayMode(DisplayType displayMode) {
            return displayMode == DisplayType.LIST;
        }

        @Override
        protected IToolbarDelegate provideToolbarDelegate() {
            // Replaces the base SelectToolbarDelegate(1) with the caller's minimum in every view
            // state.
            return new SelectToolbarDelegate(mMinimum);
        }

        @Override
        protected void installDelegates(BasePresenter presenter, Context context) {
            // The base ADD block skips this class, so the delegates below are its only apply,
            // change and pick-setup delegates.
            super.installDelegates(presenter, context);
            presenter.addDelegate(new MultiplePickActionApplyDelegate(mSubscriber));
            presenter.addDelegate(new ExcludedRemoveDelegate(mExcluded));
            // The preselected list is passed to the change delegate as given, null included.
            presenter.addDelegate(new MultiplePickChangeDelegate(mPreselected));
            presenter.addDelegate(new PickSetupDelegate());
        }

        @Override
        protected boolean isPickMode() {
            return true;
        }

        @Override
        protected IApplyDelegate provideApplyDelegate() {
            // Never reached from installDelegates for this class, because the base ADD block
            // excludes the pick configurations.
            return null;
        }
    }

    /**
     * Single pick. It follows the same rules as multiple pick, but with a single preselected item
     * and a subscriber that receives one item.
     */
    private static class SinglePickConfiguration extends ConfigurationImpl {
        private final IIdentificable mPreselected;
        private final List<IIdentificable> mExcluded;
        private final int mMinimum;
        private final SingleSubscriber<IIdentificable> mSubscriber;

        SinglePickConfiguration(ListViewType viewType, Parameters parameters, IIdentificable preselected, List<IIdentificable> excluded, int minimum, SingleSubscriber<IIdentificable> subscriber) {
            super(viewType, parameters, null);
            mPreselected = preselected;
            mExcluded = excluded;
            mMinimum = minimum;
            mSubscriber = subscriber;
        }

        @Override
        protected boolean supportDisplayMode(DisplayType displayMode) {
            return displayMode == DisplayType.LIST;
        }

        @Override
        protected IToolbarDelegate provideToolbarDelegate() {
            return new SelectToolbarDelegate(mMinimum);
        }

        @Override
        protected void installDelegates(BasePresenter presenter, Context context) {
            super.installDelegates(presenter, context);
            presenter.addDelegate(new SinglePickActionApplyDelegate(mSubscriber));
            presenter.addDelegate(new ExcludedRemoveDelegate(mExcluded));
            // A null preselection is passed as null, not as an empty list. Otherwise it becomes a
            // one-element immutable list.
            presenter.addDelegate(new SinglePickChangeDelegate(mPreselected == null ? null : Collections.singletonList(mPreselected)));
            presenter.addDelegate(new PickSetupDelegate());
        }

        @Override
        protected boolean isPickMode() {
            return true;
        }

        @Override
        protected IApplyDelegate provideApplyDelegate() {
            // Not reached from installDelegates, for the same instanceof reason as in the
            // multiple-pick class.
            return null;
        }
    }

    /**
     * A list embedded in a form field. It has no search bar and no screen name, a white background
     * and a form-field toolbar, and items are added through the field's selection view.
     */
    private static class NestedConfiguration extends ConfigurationImpl {
        private final IFormFieldModel mFormFieldModel;

        NestedConfiguration(ListViewType viewType, Parameters parameters, IFormFieldModel formFieldModel) {
            super(viewType, parameters, null);
            mFormFieldModel = formFieldModel;
        }

        @Override
        protected void installDelegates(BasePresenter presenter, Context context) {
            super.installDelegates(presenter, context);
            presenter.addDelegate(new NestedConnectionDelegate());
            // The add action and the apply step both use the field's selection view id.
            presenter.addDelegate(new NestedViewListAddApplyDelegate(mFormFieldModel.getSelectionViewId()));
            // Delete support is installed in every state except VIEW, so ADD and EDIT lists can
            // remove rows.
            if (getParameters().getViewState() != ViewState.VIEW) {
                presenter.addDelegate(new DeleteSetupDelegate());
                presenter.addDelegate(new DeleteItemDelegate());
            }
        }

        @Override
        protected boolean isNested() {
            // Reaches ListConfiguration through setNested when the list tab is built.
            return true;
        }

        @Override
        protected IApplyDelegate provideApplyDelegate() {
            return null;
        }

        @Override
        protected IAddActionDelegate provideAddDelegate() {
            return new ListAddActionDelegate(mFormFieldModel.getSelectionViewId());
        }

        @Override
        protected void installListAdapter(ListPresenter presenter) {
            // The endless adapter and its load delegate, as in the base list: the delegates above
            // add to, delete from and submit that adapter's items.
            super.installListAdapter(presenter);
        }

        @Override
        protected SearchViewConfiguration provideSearchConfiguration() {
            // A null search configuration makes initLayoutManager skip the hide-style check and
            // pass null on.
            return null;
        }

        @Override
        protected IToolbarDelegate provideToolbarDelegate() {
            // The toolbar is driven by the form field model instead of the view state.
            return new FormToolbarDelegate(mFormFieldModel);
        }

        @Override
        protected Drawable getListBackground(Context context) {
            return new ColorDrawable(Color.WHITE);
        }

        @Override
        protected ToolbarLayoutManager.ToolbarConfiguration provideToolbarConfiguration(ToolbarLayoutManager.ToolbarStyle style) {
            // The toolbar is dropped only when the field hides its label and the state is VIEW.
            // Unlike the base class, this override does not check whether the parent router is the
            // root.
            if (mFormFieldModel.isLabelIsInvisible() && getParameters().getViewState() == ViewState.VIEW) {
                return null;
            } else {
                return new ToolbarLayoutManager.ToolbarConfiguration(style);
            }
        }

        @Override
        @Nullable
        public String getScreenName() {
            return null;
        }
    }
}

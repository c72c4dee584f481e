/*
 * Builds the content screens for one list-style view type: each public entry point wraps the view
 * type and its parameters in a configuration object and hands it to ContentFragment.newInstance.
 * The base configuration assembles a ListPresenter on the first fragment attach, in a fixed order:
 * departure listener, data provider, toolbar handler, delegates, and finally the endless adapter
 * with its load delegate. After that, initLayoutManager builds the layout and relies on that
 * presenter already existing. Subclasses override small hooks to turn the browsing screen into a
 * nested, multi-pick, single-pick, delete or offline single-pick screen. Across pages, the data
 * provider's response transformation trims some ad placements in grid mode and clears items once a
 * MAIN_GRID ad has appeared.
 */
package co.galtefen.alsma.presentation.model.view.type;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.BannerItem;
import co.galtefen.alsma.data.model.DefaultExploreData;
import co.galtefen.alsma.data.model.DisplayType;
import co.galtefen.alsma.data.model.IExploreListModel;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.LinksItem;
import co.galtefen.alsma.data.model.ListItem;
import co.galtefen.alsma.data.model.MediaType;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.ad.CarouselAdIdea;
import co.galtefen.alsma.data.model.ad.GridAdIdea;
import co.galtefen.alsma.data.model.ad.IAdIdea;
import co.galtefen.alsma.data.model.ad.ImageAdIdea;
import co.galtefen.alsma.data.model.ad.ObjectAdIdea;
import co.galtefen.alsma.data.model.ad.SingleItemAdIdea;
import co.galtefen.alsma.data.model.ad.ViewAdIdea;
import co.galtefen.alsma.data.model.form.field.FormFieldModel;
import co.galtefen.alsma.data.model.form.field.IFormFieldModel;
import co.galtefen.alsma.data.model.form.style.ClickToSelectStyle;
import co.galtefen.alsma.data.model.form.style.HideSearchStyle;
import co.galtefen.alsma.data.model.form.style.IGridSizeStyle;
import co.galtefen.alsma.data.model.form.style.ListItemOpenStyle;
import co.galtefen.alsma.data.model.form.style.RefreshStyle;
import co.galtefen.alsma.data.model.form.style.SocialNetworkStyle;
import co.galtefen.alsma.data.model.form.style.UnreadColorStyle;
import co.galtefen.alsma.data.model.form.style.ad.ItemsPerSpace;
import co.galtefen.alsma.data.model.view.type.BaseViewType;
import co.galtefen.alsma.data.model.view.type.IDeletePickerViewType;
import co.galtefen.alsma.data.model.view.type.INestedViewType;
import co.galtefen.alsma.data.model.view.type.IOfflinePickerViewType;
import co.galtefen.alsma.data.model.view.type.IPickerViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.response.StructuredListExploreResponse;
import co.galtefen.alsma.data.response.base.BaseExploreResponse;
import co.galtefen.alsma.data.response.base.IExploreResponse;
import co.galtefen.alsma.data.utils.ContextConcatenation;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.adapter.base3.ListEndlessAdapter;
import co.galtefen.alsma.presentation.adapter.holder.AdObjectViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.GridItemAdViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.ImageAdViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.ListItemViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.SingleItemAdIdeaViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.StructuredListViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.VideoViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.IViewHolderFactory;
import co.galtefen.alsma.presentation.adapter.holder.carousel.CarouselViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.mosaic.BannerViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.mosaic.MosaicLinksViewHolder;
import co.galtefen.alsma.presentation.controllers.BaseEventsHandler;
import co.galtefen.alsma.presentation.controllers.BasePresenter;
import co.galtefen.alsma.presentation.controllers.IPresenter;
import co.galtefen.alsma.presentation.controllers.ListPresenter;
import co.galtefen.alsma.presentation.controllers.delegate.action.ListItemOpenDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.action.RefreshOnBackActionDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.action.SubmitCalendarActivityDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.add.AddActionDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.add.IAddActionDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.add.ListAddActionDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.apply.IApplyDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.apply.ListAddApplyDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.apply.MultipleDeleteActionApplyDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.apply.MultiplePickActionApplyDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.apply.NestedViewListAddApplyDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.apply.SinglePickActionApplyDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.content.ContentTypeDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.content.IContentTypeDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.data.ExcludedRemoveDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.data.ListDataFirstAppearAnimationDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.delete.DeleteItemDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.delete.MultipleDeleteItemDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.filter.FilterDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.ClickSetupDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.ClickToSelectHandler;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.DeleteSetupDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.ISetupViewHolderDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.LongClickSetupDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.PickSetupDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.load.EndlessListLoadDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.load.IEndlessListLoadDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.map.ShowItemsMapDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.nested.NestedConnectionDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.pick.MultiplePickChangeDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.pick.SinglePickChangeDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.search.SearchActionDelegateImpl;
import co.galtefen.alsma.presentation.controllers.delegate.toolbar.DeleteToolbarDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.toolbar.EditableListToolbarDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.toolbar.FormToolbarDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.toolbar.IToolbarDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.toolbar.SelectToolbarDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.toolbar.ViewToolbarDelegate;
import co.galtefen.alsma.presentation.fragment.content.ContentFragment;
import co.galtefen.alsma.presentation.fragment.content.configuration.BaseConfiguration;
import co.galtefen.alsma.presentation.fragment.content.layout.FiltersLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ListLayoutManager;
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
import co.galtefen.alsma.presentation.provider.OfflineExploreDataProvider;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.alsma.presentation.view.DividerItemDecoration;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.alsma.utils.ResourcesUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.SingleSubscriber;
import rx.functions.Action1;

/**
 * Each picker or nested entry point below builds its own configuration subclass, so adding a
 * screen mode means adding a configuration and a factory method, not changing the presenter code.
 */
public class StructuredListViewType extends BaseViewType<StructuredListExploreResponse> implements
        IPickerViewType<StructuredListExploreResponse>,
        INestedViewType<StructuredListExploreResponse>,
        IOfflinePickerViewType<StructuredListExploreResponse>,
        IDeletePickerViewType<StructuredListExploreResponse> {
    public static final String NAME = "structured_list";
    /**
     * Symbolic view name compared in installDelegates; only a view whose getViewSymbolicName
     * equals this exact string gets a LongClickSetupDelegate.
     */
    public static final String LONG_CLICK_SN = "chat_contacts";

    /**
     * Raw values exposed through the nullable getters below; items_per_space is held as text and
     * is only parsed when getItemsPerSpace runs.
     */
    private String banner_image_url;
    private String internal_desc;
    private String bg_image_url;
    private String items_per_space;

    @Nullable
    public String getInternalDescription() {
        return internal_desc;
    }

    /**
     * An ItemsPerSpace style takes precedence over the raw field. Without that style, a null or
     * empty string yields null and any other text goes through Integer.parseInt. For example "3"
     * returns 3, while text such as "three" throws NumberFormatException to the caller.
     */
    @Nullable
    public Integer getItemsPerSpace() {
        Optional<ItemsPerSpace> spaceOptional = Stream.of(getStyles()).filter(value -> value instanceof ItemsPerSpace).map(value -> (ItemsPerSpace) value).findFirst();
        if (spaceOptional.isPresent()) {
            return spaceOptional.get().getValue();
        } else if (TextUtils.isEmpty(items_per_space)) {
            return null;
        } else {
            return Integer.parseInt(items_per_space);
        }
    }

    @Nullable
    public String getBackgroundImage() {
        return bg_image_url;
    }

    @Nullable
    public String getTileIcon() {
        return banner_image_url;
    }

    /**
     * True when at least one field has the DELETE_ACTIVITY_BUTTON type name;
     * provideToolbarDelegate uses this to choose the editable toolbar for screens outside ADD and
     * EDIT states. With no fields it returns false.
     */
    @Override
    public boolean canContainEdit() {
        return Stream.of(getFields()).filter(field -> field.getTypeName().equals(FormFieldModel.TypeName.DELETE_ACTIVITY_BUTTON)).findFirst().isPresent();
    }

    /**
     * Plain browsing screen; changesListener may be null and is passed to the presenter as its
     * departure changes listener on first attach.
     */
    @Override
    public Fragment provideView(Parameters parameters, @Nullable SingleSubscriber<Boolean> changesListener) {
        return ContentFragment.newInstance(new ConfigurationImpl(this, parameters, changesListener));
    }

    /**
     * min is forwarded to SelectToolbarDelegate as the selection threshold. Preselected and
     * excluded items become a change delegate and an excluded-item remover.
     */
    @Override
    public Fragment pickMultiple(Parameters parameters,
                                 List<IIdentificable> preselectedItems,
                                 List<IIdentificable> excludedItems,
                                 int min,
                                 SingleSubscriber<List<? extends IIdentificable>> applySubscriber) {
        return ContentFragment.newInstance(new MultiplePickConfiguration(this, parameters, preselectedItems, excludedItems, min, applySubscriber));
    }

    @Override
    public Fragment pickSingle(Parameters parameters,
                               IIdentificable preselectedItem,
                               List<IIdentificable> excludedItems,
                               int min,
                               SingleSubscriber<IIdentificable> applySubscriber) {
        // A null preselectedItem is allowed; SinglePickConfiguration then starts the change
        // delegate with no selection.
        return ContentFragment.newInstance(new SinglePickConfiguration(this, parameters, preselectedItem, excludedItems, min, applySubscriber));
    }

    /**
     * The form field model drives toolbar visibility, the add target and the nested apply delegate
     * through the selection view id.
     */
    @Override
    public Fragment provideNestedView(IFormFieldModel fieldModel, Parameters parameters) {
        return ContentFragment.newInstance(new NestedConfiguration(this, parameters, fieldModel));
    }

    @Override
    public Fragment provideDeletePickerViewType(Parameters parameters,
                                                SingleSubscriber<List<? extends IIdentificable>> applySubscriber) {
        // Delete picker: the subscriber receives the chosen items through
        // MultipleDeleteActionApplyDelegate.
        return ContentFragment.newInstance(new DeleteConfiguration(this, parameters, applySubscriber));
    }

    /**
     * The data list is cast unchecked to List<IExploreListModel>. It is served by an offline
     * provider, so this screen shows the supplied items instead of requesting them.
     */
    @Override
    public <T extends List<? extends IExploreListModel>> Fragment provideOfflineSinglePick(
            Parameters parameters,
            T data,
            SingleSubscriber<IIdentificable> applySubscriber) {
        return ContentFragment.newInstance(new OfflineSinglePickConfiguration(this, parameters, applySubscriber, (List<IExploreListModel>) data));
    }

    @Override
    public Class<StructuredListExploreResponse> provideExploreResponseClass() {
        return StructuredListExploreResponse.class;
    }

    @Override
    public boolean isMultiLingual(ViewState parentState) {
        // Returns true for every parentState, including null.
        return true;
    }

    /**
     * Base screen configuration shared by all modes. Subclasses change behaviour only through the
     * protected hooks, and the presenter built here is owned by this configuration for its whole
     * life.
     */
    private static class ConfigurationImpl extends BaseConfiguration {

        private final StructuredListViewType mViewType;
        private final Parameters mParameters;
        /**
         * Passed to the presenter once, when it is first created; later changes to this field have
         * no effect.
         */
        private SingleSubscriber<Boolean> mChangesSubscriber;

        /**
         * Set to true by the request transformation the first time a response carries a MAIN_GRID
         * ad. Nothing in this class resets it, so it affects every later page and search handled
         * by the same provider.
         */
        private boolean hasMainGrid;
        /**
         * Created on the first onAttach and reused on later attaches, so delegates and the adapter
         * are installed exactly once per configuration. It is null until then, and provideRouter,
         * getPresenter and initLayoutManager all read it.
         */
        private ListPresenter mPresenter;

        ConfigurationImpl(StructuredListViewType viewType,
                          Parameters parameters,
                          SingleSubscriber<Boolean> changesListener) {
            mViewType = viewType;
            mParameters = parameters;
            mChangesSubscriber = changesListener;
        }

        @Nullable
        @Override
        public String getScreenName() {
            return mViewType.getViewSymbolicName();
        }

        /**
         * Intentionally empty; all setup happens in the Fragment overload below.
         */
        @Override
        public void onAttach(Context context, ScreenComponent component, IExplorableRouter router) {
        }

        @Override
        public StructuredListViewType getViewType() {
            return mViewType;
        }

        public Parameters getParameters() {
            return mParameters;
        }

        /**
         * Only the first call builds the presenter. Later calls, such as after the fragment is
         * recreated, just re-attach it. installListAdapter writes through the mPresenter field, so
         * the field must be assigned before it runs. The load delegate is also added after the
         * other delegates, which keeps it last in the presenter's delegate order.
         */
        @Override
        public void onAttach(Fragment fragment, ScreenComponent component, IExplorableRouter router) {
            if (mPresenter == null) {
                mPresenter = providePresenter();
                // Subclasses always pass null here.
                mPresenter.setDepartureChangesListener(mChangesSubscriber);
                // The provider needs the component's SDK, which is why it is created here rather
                // than in the constructor.
                mPresenter.setExploreDataProvider(provideDataProvider(component));
                ToolbarHandlerImpl toolbarHandler = new ToolbarHandlerImpl();
                mPresenter.setToolbarHandler(toolbarHandler);
                installDelegates(mPresenter, fragment.getContext());
                installListAdapter(mPresenter);
            }
            mPresenter.onAttach(fragment, component, router);
        }

        @Override
        protected IPresenter getPresenter() {
            return mPresenter;
        }

        /**
         * Needs mPresenter, so it must run after onAttach(Fragment, ...). A HideSearchStyle keeps
         * the search view hidden. Visible filters add a filter button and an empty
         * FiltersConfiguration. The list configuration is left null here because the actual list,
         * grid or map setups come from the content-type delegate.
         */
        @Override
        public LayoutManager initLayoutManager(Context context) {
            SearchViewConfiguration searchConfiguration = provideSearchConfiguration();
            if (searchConfiguration != null) {
                searchConfiguration.setAlwaysHidden(Stream.of(mViewType.getStyles()).filter(value -> value instanceof HideSearchStyle).findFirst().isPresent());
            }
            FiltersLayoutManager.FiltersConfiguration filtersConfig = null;
            // Dereferences searchConfiguration, so any subclass that returns null search
            // configuration must also return false from hasFilters, as NestedConfiguration does.
            if (hasFilters()) {
                searchConfiguration.setHasFiltersButton(true);
                filtersConfig = new FiltersLayoutManager.FiltersConfiguration();
            }
            mPresenter.setSearchViewConfiguration(searchConfiguration);
            // The toolbar configuration is null when the parent router is not root (see
            // provideToolbarConfiguration), which omits the toolbar from the layout.
            ListLayoutManager layoutManager = MappedListLayoutManager.builder()
                    .setToolbarConfiguration(provideToolbarConfiguration(mPresenter.getParentRouter().getToolbarStyle()))
                    .setSearchViewConfiguration(searchConfiguration)
                    .setCountDownConfiguration(CountDownViewConfigurationFactory.createConfig(context, mViewType, mPresenter.getParentRouter().getToolbarStyle()))
                    .setFiltersConfiguration(filtersConfig)
                    .setListConfiguration(null)
                    .build();
            layoutManager.setListBgColor(getBgColor());
            return layoutManager;
        }

        /**
         * False when the filter list is null or every filter is hidden. For example, three filters
         * with one visible give true.
         */
        protected boolean hasFilters() {
            return mViewType.getFilters() != null
                    && Stream.of(mViewType.getFilters()).anyMatch(value -> !value.isHidden());
        }

        /**
         * Fixed light grey for the list area. Subclasses return 0, which as an ARGB int is fully
         * transparent.
         */
        protected int getBgColor() {
            return Color.parseColor("#efedee");
        }

        /**
         * Delegates are added in this order, and the presenter keeps that order. The
         * refresh-on-back and list-item-open delegates appear only when the matching style is
         * present. The ADD-state block is skipped for the three pick configurations because they
         * install their own apply, change and pick-setup delegates, so nothing is registered
         * twice.
         */
        protected void installDelegates(BasePresenter presenter, Context context) {
            presenter.addDelegate(provideToolbarDelegate());
            presenter.addDelegate(provideAddDelegate());
            presenter.addDelegate(new ListDataFirstAppearAnimationDelegate(10));
            presenter.addDelegate(new FilterDelegate(mViewType));
            presenter.addDelegate(provideContentTypeDelegate(context, (ListPresenter) presenter));
            presenter.addDelegate(new ShowItemsMapDelegate());
            presenter.addDelegate(new SearchActionDelegateImpl());
            presenter.addDelegate(new ClickSetupDelegate());
            presenter.addDelegate(new SubmitCalendarActivityDelegate());
            doOnAvailableStyle(getViewType(), style -> presenter.addDelegate(new RefreshOnBackActionDelegate()), RefreshStyle.class);
            doOnAvailableStyle(getViewType(), style -> presenter.addDelegate(new ListItemOpenDelegate()), ListItemOpenStyle.class);
            if (mViewType.getViewSymbolicName().equals(LONG_CLICK_SN)) {
                presenter.addDelegate(new LongClickSetupDelegate());
            }
            if (mParameters.getViewState() == ViewState.ADD && !(this instanceof SinglePickConfiguration)
                    && !(this instanceof MultiplePickConfiguration) && !(this instanceof OfflineSinglePickConfiguration)) {
                presenter.addDelegate(provideApplyDelegate());
                // In ADD state the selection mode follows isMultiSelectable, and both change
                // delegates start with no preselection.
                presenter.addDelegate(mViewType.isMultiSelectable() ? new MultiplePickChangeDelegate(null) : new SinglePickChangeDelegate(null));
                presenter.addDelegate(new PickSetupDelegate());
            }
        }

        /**
         * Consulted only in the ADD-state branch above; nested and pick subclasses override it to
         * return null.
         */
        protected IApplyDelegate provideApplyDelegate() {
            return new ListAddApplyDelegate(false);
        }

        /**
         * The same load delegate object is both the adapter's endless callback and a presenter
         * delegate, so paging requests from the adapter and data loading share one instance.
         */
        protected void installListAdapter(ListPresenter presenter) {
            IEndlessListLoadDelegate<StructuredListItem> loadDelegate = provideListLoadDelegate();
            mPresenter.setAdapter(provideAdapter(loadDelegate));
            presenter.addDelegate(loadDelegate);
        }

        /**
         * Pagination follows the view type's flag, and the amount shown comes from
         * getViewMoreCount (unbounded in the base class, 5 when nested). Each non-empty page is
         * passed through every available IGridSizeStyle before it reaches the adapter, applying
         * that style to every item. Null or empty pages pass through untouched.
         */
        protected IEndlessListLoadDelegate<StructuredListItem> provideListLoadDelegate() {
            return new EndlessListLoadDelegate<StructuredListItem>(mViewType.hasPagination(), false, getViewMoreCount()) {
                @Override
                protected Observable<? extends IExploreResponse<? extends StructuredListItem>> getSource(int pageNumber) {
                    return super.getSource(pageNumber).doOnNext(r -> {
                        if (r != null && r.getItems() != null && !r.getItems().isEmpty()) {
                            Action1<IGridSizeStyle> action = mosaicGridSizeStyle -> Stream.of(r.getItems()).forEach(mosaicGridSizeStyle::apply);
                            ConfigurationImpl.this.doOnAvailableStyles(ConfigurationImpl.this.getViewType(), action, IGridSizeStyle.class);
                        }
                    });
                }
            };
        }

        /**
         * ADD and EDIT states both get a select toolbar with threshold 1. Other states check for a
         * SocialNetworkStyle and use the editable toolbar only when canContainEdit is true.
         */
        protected IToolbarDelegate provideToolbarDelegate() {
            ViewState parentState = mParameters.getViewState();
            switch (parentState) {
                case ADD:
                case EDIT:
                    return new SelectToolbarDelegate(1);
                default:
                    boolean isSocial = Stream.of(mViewType.getStyles()).filter(value -> value instanceof SocialNetworkStyle).findFirst().isPresent();
                    return mViewType.canContainEdit() ? new EditableListToolbarDelegate(isSocial, mViewType) : new ViewToolbarDelegate(isSocial);
            }
        }

        /**
         * New items open the view whose id getNewableViewId returns.
         */
        protected IAddActionDelegate provideAddDelegate() {
            return new AddActionDelegate(mViewType.getNewableViewId());
        }

        /**
         * A fresh configuration per screen. Returning null, as the nested mode does, skips search
         * setup in initLayoutManager.
         */
        protected SearchViewConfiguration provideSearchConfiguration() {
            return new SearchViewConfiguration();
        }

        /**
         * Builds the switchable display types. The main type is created whenever the view type
         * sets one, but it joins the selectable list only if it is supported by both the view type
         * and supportDisplayMode. It is then removed from the remaining enum values so it is not
         * added twice. Example: a pick screen whose main type is GRID keeps GRID as the main type,
         * but only LIST can become selectable. The LIST fallback applies only when no main type is
         * set, so an unsupported main type can leave the selectable list empty.
         */
        protected IContentTypeDelegate provideContentTypeDelegate(Context context, ListPresenter presenter) {
            List<ContentTypeDelegate.ContentType> mStyledDisplayTypes = new ArrayList<>();

            List<DisplayType> displayTypes = new ArrayList<>(Arrays.asList(DisplayType.values()));

            ContentTypeDelegate.ContentType mMainDisplayType = null;
            if (mViewType.getDisplayType() != null) {
                mMainDisplayType = createConfiguration(context, presenter, mViewType.getDisplayType());
                displayTypes.remove(mViewType.getDisplayType());
                if (mViewType.getDisplayType().isSupport(mViewType) && supportDisplayMode(mViewType.getDisplayType())) {
                    mStyledDisplayTypes.add(mMainDisplayType);
                }
            }
            for (DisplayType displayType : displayTypes) {
                if (displayType.isSupport(mViewType) && supportDisplayMode(displayType)) {
                    mStyledDisplayTypes.add(createConfiguration(context, presenter, displayType));
                }
            }
            // Add list display type by default
            if (mStyledDisplayTypes.isEmpty() && mViewType.getDisplayType() == null) {
                mStyledDisplayTypes.add(createConfiguration(context, presenter, DisplayType.LIST));
            }

            // The search display type is built independently of the filtering above, so it can be
            // a mode that supportDisplayMode rejects.
            ContentTypeDelegate.ContentType mSearchDisplayType = getViewType().getSearchDisplayType() != null ?
                    createConfiguration(context, presenter, getViewType().getSearchDisplayType()) : null;
            return new ContentTypeDelegate(mStyledDisplayTypes, mMainDisplayType, mSearchDisplayType);
        }

        /**
         * Maps a display type to its icon, localized label and content setup. The presenter serves
         * as the map-ready listener. For any enum value other than LIST, GRID or MAP it returns
         * null.
         */
        private ContentTypeDelegate.ContentType createConfiguration(Context context, ListPresenter presenter, DisplayType displayType) {
            switch (displayType) {
                case LIST:
                    return new ContentTypeDelegate.ContentType(R.drawable.ic_content_type_list, App.getString(context, SR.list_select_btn), DisplayType.LIST, provideListConfiguration(context, presenter));
                case GRID:
                    return new ContentTypeDelegate.ContentType(R.drawable.ic_content_type_grid, App.getString(context, SR.grid_select_btn), DisplayType.GRID, provideGridConfiguration(context, presenter));
                case MAP:
                    return new ContentTypeDelegate.ContentType(R.drawable.ic_content_type_map, App.getString(context, SR.map_select_btn), DisplayType.MAP, provideMapConfiguration(presenter));
            }
            return null;
        }

        /**
         * Base list background from a colour resource; the nested mode replaces it with plain
         * white.
         */
        protected Drawable getListBackground(Context context) {
            return new ColorDrawable(ResourcesUtils.getColorCompat(context, R.color.list_layout_bg_color));
        }

        /**
         * Margins are percentages of screen width. With an inner margin of 2 on a 1080 px screen,
         * the left and right padding are each (int) 21.6 = 21 px. The top padding uses the top
         * margin the same way, and the bottom padding is 0. The selector name is the first field's
         * name, and it is empty when there are no fields or that name is null.
         */
        protected ContentTypeDelegate.IContentConfiguration provideListConfiguration(Context context, ListPresenter presenter) {
            final int screenWidth = DeviceUtils.getScreenSize(context).x;
            float leftPadding = mViewType.getInnerMargin();
            float topPadding = mViewType.getTopMargin();
            Optional<String> currentLayout = Optional.empty();
            Optional<String> selectorName = !mViewType.getFields().isEmpty() ? Optional.ofNullable(mViewType.getFields().get(0).getName()) : currentLayout;
            Optional<UnreadColorStyle> unreadColorStyle = Stream.of(mViewType.getStyles()).filter(value -> value instanceof UnreadColorStyle).map(value -> (UnreadColorStyle) value).findFirst();
            return new ContentTypeDelegate.ListContentConfiguration(ListConfiguration.builder()
                    .setLayoutManager(new LinearLayoutManager(context))
                    .setItemDecorations(new DividerItemDecoration(context), new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
                            if (holder instanceof StructuredListViewHolder || holder.getAdapterPosition() == 0)
                                return;
                            outRect.top = outRect.bottom = (int) (mViewType.getInnerMargin() * parent.getWidth() / 100);
                        }
                    })
                    .setPadding(new Rect((int) (leftPadding * screenWidth / 100), (int) (topPadding * screenWidth / 100), (int) (leftPadding * screenWidth / 100), 0))
                    .setNested(isNested())
                    .build(),
                    new IViewHolderFactory<BaseViewHolder<Object>, Object>() {
                        @Override
                        public int getViewType(Object item) {
                            if (item instanceof ImageAdIdea)
                                return ImageAdViewHolder.getViewType();
                            if (item instanceof BannerItem)
                                return BannerViewHolder.getViewType();
                            if (item instanceof ListItem)
                                return ListItemViewHolder.getViewType();
                            if (item instanceof LinksItem)
                                return MosaicLinksViewHolder.getViewType();
                            if (item instanceof StructuredListItem)
                                return StructuredListViewHolder.getViewType();
                            if (item instanceof ObjectAdIdea)
                                return AdObjectViewHolder.getViewType((ObjectAdIdea) item);
                            if (item instanceof CarouselAdIdea)
                                return CarouselViewHolder.getViewType();
                            if (item instanceof GridAdIdea)
                                return GridItemAdViewHolder.getViewType();
                            if (item instanceof SingleItemAdIdea) {
                                if (((SingleItemAdIdea) item).getMediaType() == MediaType.VIDEO) {

                                    return VideoViewHolder.getViewType();
                                } else {

                                    return SingleItemAdIdeaViewHolder.getViewType();
                                }
                            }
                            throw new IllegalArgumentException("Unknown entity " + item.getClass().getName());
                        }

                        @Override
                        public BaseViewHolder<Object> provideViewHolder(ViewGroup parent, int viewType) {
                            BaseViewHolder<Object> result;
                            if (AdObjectViewHolder.isViewType(viewType))
                                result = (BaseViewHolder) AdObjectViewHolder.newInstance(parent, viewType);
                            else if (viewType == ImageAdViewHolder.getViewType()) {
                                result = (BaseViewHolder) ImageAdViewHolder.newInstance(parent);
                            } else if (viewType == BannerViewHolder.getViewType()) {
                                result = (BaseViewHolder) BannerViewHolder.newInstance(parent);
                            } else if (viewType == ListItemViewHolder.getViewType()) {
                                result = (BaseViewHolder) ListItemViewHolder.newInstance(parent);
                            } else if (viewType == MosaicLinksViewHolder.getViewType()) {
                                // Links rows in list mode are created with the value 2 passed to
                                // MosaicLinksViewHolder.newInstance.
                                result = (BaseViewHolder) MosaicLinksViewHolder.newInstance(parent, 2);
                            } else if (viewType == GridItemAdViewHolder.getViewType()) {
                                // List mode sizes grid ads with the view type's inner margin; grid
                                // mode passes the mosaic side padding instead.
                                result = (BaseViewHolder) GridItemAdViewHolder.newInstance(parent, GridItemAdViewHolder.MODE_LIST, mViewType.getInnerMargin(), mPresenter.getParentRouter(), mParameters);
                            } else if (viewType == SingleItemAdIdeaViewHolder.getViewType()) {
                                result = (BaseViewHolder) SingleItemAdIdeaViewHolder.newInstance(parent, mPresenter.getParentRouter(), mParameters);
                            } else if (viewType == CarouselViewHolder.getViewType()) {
                                result = (BaseViewHolder) CarouselViewHolder.newInstance(parent, true);
                            } else if (viewType == VideoViewHolder.getViewType()) {
                                result = (BaseViewHolder) VideoViewHolder.newInstance(parent);
                            } else {
                                StructuredListViewHolder listItemViewHolder = StructuredListViewHolder.newInstance(parent);
                                listItemViewHolder.setParentSelectorName(ConfigurationImpl.this.getViewType().getSelectorName());

                                unreadColorStyle.executeIfPresent(value -> listItemViewHolder.setUnreadColor(value.getValue()));
                                result = (BaseViewHolder) listItemViewHolder;
                            }

                            // Every ISetupViewHolderDelegate the presenter holds at creation time
                            // configures the holder, for example for clicks or picking. Holders
                            // are created lazily, so delegates added anywhere in installDelegates
                            // are included.
                            BaseViewHolder<Object> objectBaseViewHolder = result;
                            presenter.getDelegates(ISetupViewHolderDelegate.class).forEach(v -> v.setupViewHolder(objectBaseViewHolder));

                            return objectBaseViewHolder;
                        }
                    }, mViewType.getSelectorId(), DisplayType.LIST, getListBackground(context), selectorName);
        }

        /**
         * Ad items are handled here, and every other item's view type and holder come from the
         * mosaic factory for this view type. The carousel is created with false here and with true
         * in list mode. The grid ad uses the mosaic side padding.
         */
        private ContentTypeDelegate.IContentConfiguration provideGridConfiguration(Context context, ListPresenter presenter) {
            MosaicLayoutHandler layoutHandler = MosaicLayoutHandler.create(mViewType);
            IViewHolderFactory mosaicViewHolderFactory = layoutHandler.provideViewHolderFactory();
            IViewHolderFactory viewHolderFactory = new IViewHolderFactory() {
                @Override
                public int getViewType(Object item) {
                    if (item instanceof ImageAdIdea)
                        return ImageAdViewHolder.getViewType();
                    if (item instanceof CarouselAdIdea)
                        return CarouselViewHolder.getViewType();
                    if (item instanceof GridAdIdea)
                        return GridItemAdViewHolder.getViewType();
                    if (item instanceof SingleItemAdIdea) {
                        if (((SingleItemAdIdea) item).getMediaType() == MediaType.VIDEO) {
                            return VideoViewHolder.getViewType();
                        } else {
                            return SingleItemAdIdeaViewHolder.getViewType();
                        }
                    }
                    // Non-ad items are fully delegated, so unknown item handling is whatever the
                    // mosaic factory does.
                    return mosaicViewHolderFactory.getViewType(item);
                }

                @Override
                public RecyclerView.ViewHolder provideViewHolder(ViewGroup parent, int viewType) {
                    RecyclerView.ViewHolder result;
                    if (viewType == ImageAdViewHolder.getViewType()) {
                        result = ImageAdViewHolder.newInstance(parent);
                    } else if (viewType == CarouselViewHolder.getViewType()) {
                        result = CarouselViewHolder.newInstance(parent, false);
                    } else if (viewType == GridItemAdViewHolder.getViewType()) {
                        result = GridItemAdViewHolder.newInstance(parent, GridItemAdViewHolder.MODE_GRID, layoutHandler.getSidePadding(), mPresenter.getParentRouter(), mParameters);
                    } else if (viewType == SingleItemAdIdeaViewHolder.getViewType()) {
                        result = SingleItemAdIdeaViewHolder.newInstance(parent, mPresenter.getParentRouter(), mParameters);
                    } else if (viewType == VideoViewHolder.getViewType()) {
                        result = (BaseViewHolder) VideoViewHolder.newInstance(parent);
                    } else {
                        result = mosaicViewHolderFactory.provideViewHolder(parent, viewType);
                    }

                    RecyclerView.ViewHolder objectBaseViewHolder = result;
                    // Same setup pass as in list mode, so grid holders get the same click and pick
                    // behaviour.
                    presenter.getDelegates(ISetupViewHolderDelegate.class).forEach(v -> v.setupViewHolder(objectBaseViewHolder));

                    return objectBaseViewHolder;
                }
            };
            Optional<String> currentLayout = Optional.empty();
            // Same selector-name rule as list mode: the first field's name, or empty.
            Optional<String> selectorName = !mViewType.getFields().isEmpty() ? Optional.ofNullable(mViewType.getFields().get(0).getName()) : currentLayout;

            return new ContentTypeDelegate.ListContentConfiguration(layoutHandler.provideListConfiguration(context),
                    viewHolderFactory, mViewType.getSelectorId(),
                    DisplayType.GRID,
                    new ColorDrawable(ResourcesUtils.getColorCompat(context, R.color.mosaic_layout_bg_color)),
                    selectorName);
        }

        /**
         * The listener is the presenter (see createConfiguration), which is notified when the map
         * is ready.
         */
        private ContentTypeDelegate.MapContentConfiguration provideMapConfiguration(MapLayoutManager.IMapReadyListener mapReadyListener) {
            return new ContentTypeDelegate.MapContentConfiguration(new MapLayoutManager.MapConfiguration(mapReadyListener), mViewType.getSelectorId());
        }

        @Override
        public IExplorableRouter provideRouter() {
            return mPresenter;
        }

        protected boolean isPickMode() {
            // True in ADD or EDIT state; the pick configurations force true regardless of state.
            return mParameters.getViewState() == ViewState.ADD || mParameters.getViewState() == ViewState.EDIT;
        }

        protected boolean isNested() {
            // Feeds ListConfiguration.setNested; only NestedConfiguration returns true.
            return false;
        }

        /**
         * The callback is the load delegate from installListAdapter.
         */
        protected RecyclerView.Adapter provideAdapter(ListEndlessAdapter.ListEndlessCallback callback) {
            return new ListEndlessAdapter<>(callback);
        }

        /**
         * Only a root screen gets a toolbar; nested screens inside another router get null here.
         */
        protected ToolbarLayoutManager.ToolbarConfiguration provideToolbarConfiguration(ToolbarLayoutManager.ToolbarStyle style) {
            return mPresenter.getParentRouter().isRoot() ? new ToolbarLayoutManager.ToolbarConfiguration(style) : null;
        }

        protected ListPresenter providePresenter() {
            return new ListPresenter(mViewType, mParameters);
        }

        /**
         * Each configuration gets its own provider. The item id is dropped (set to null) when the
         * view type is independently newable. The request context combines the parameters' context
         * with the view type. The transformation runs on every response before it reaches the
         * presenter.
         */
        protected IExploreDataProvider<IExploreListModel> provideDataProvider(ScreenComponent component) {
            AlsmSDK alsmSdk = component.getAlsmSdk();
            ExploreDataProvider<IExploreListModel> dataProvider = new ExploreDataProvider<>(mViewType, alsmSdk);
            dataProvider.setItemId(mViewType.isIndependentNewable() ? null : mParameters.getItemId());
            dataProvider.setViewId(mViewType.getViewId());
            dataProvider.setContext(ContextConcatenation.combineContext(mParameters.getContext(), mViewType));
            dataProvider.setLanguageId(mParameters.getLanguageId());
            dataProvider.setRequestTransformation(observable -> observable.doOnNext(r -> {
                List<IAdIdea> adIdeas = r.getAdIdeas();
                Stream.of(adIdeas).filter(value -> value instanceof ViewAdIdea).forEach(value -> {
                    ViewAdIdea viewAdIdea = (ViewAdIdea) value;
                    viewAdIdea.getOccupiedRows();
                });
                // In grid mode, SERP_TOP, SERP_INLINE and SERP_BOTTOM ads are removed from the ad
                // list in place. Iterating from the end keeps unvisited indices valid. With three
                // ads where indices 0 and 2 are SERP placements, index 2 is removed first and
                // index 0 is still correct afterwards.
                if (dataProvider.getDisplayType() == DisplayType.GRID && !adIdeas.isEmpty()) {
                    for (int i = adIdeas.size() - 1; i >= 0; i--) {
                        if (adIdeas.isEmpty())
                            break;
                        IAdIdea adIdea = adIdeas.get(i);
                        if (adIdea.getPosition() == IAdIdea.Position.SERP_BOTTOM ||
                                adIdea.getPosition() == IAdIdea.Position.SERP_INLINE ||
                                adIdea.getPosition() == IAdIdea.Position.SERP_TOP) {
                            adIdeas.remove(i);
                        }
                    }
                }
                // Only list and grid modes react to MAIN_GRID ads. A response containing one turns
                // off further paging and has its items cleared, leaving only ads. Later responses
                // are also cleared when the search text is empty. A search for "abc" without its
                // own MAIN_GRID ad keeps its items, because && binds tighter than ||.
                if (dataProvider.getDisplayType() == DisplayType.LIST || dataProvider.getDisplayType() == DisplayType.GRID) {
                    boolean mainGrid = Stream.of(adIdeas).anyMatch(value -> value.getPosition() == IAdIdea.Position.MAIN_GRID);
                    if (mainGrid) {
                        hasMainGrid = true;
                        if (r instanceof BaseExploreResponse) {
                            ((BaseExploreResponse) r).setHasMore(false);
                        }
                    }
                    if ((mainGrid || hasMainGrid && TextUtils.isEmpty(dataProvider.getSearchData())) && r.getItems() != null && !r.getItems().isEmpty()) {
                        r.getItems().clear();
                    }
                }
            }));

            return dataProvider;
        }

        @Override
        protected BaseEventsHandler getEventsHandler() {
            return null;
        }

        protected int getViewMoreCount() {
            // The base list has no display cap; the nested mode caps it at 5.
            return Integer.MAX_VALUE;
        }

        protected boolean supportDisplayMode(DisplayType displayType) {
            // Accepts every display type; the pick and offline-pick modes restrict this to LIST.
            return true;
        }
    }


    /**
     * List embedded in a form field. It has no changes listener, no search, no filters and no
     * screen name. It adds nested connection and nested add-apply delegates keyed by the field's
     * selection view id. Delete delegates are added in every state except VIEW.
     */
    private static class NestedConfiguration extends ConfigurationImpl {

        private final IFormFieldModel mFormFieldModel;

        NestedConfiguration(StructuredListViewType viewType, Parameters parameters, IFormFieldModel model) {
            super(viewType, parameters, null);
            mFormFieldModel = model;
        }

        @Override
        protected ToolbarLayoutManager.ToolbarConfiguration provideToolbarConfiguration(ToolbarLayoutManager.ToolbarStyle style) {
            // Unlike the base rule, a toolbar is shown whether or not the router is root. It is
            // hidden only when the field's label is invisible and the state is VIEW.
            return mFormFieldModel.isLabelIsInvisible() && getParameters().getViewState() == ViewState.VIEW ? null : new ToolbarLayoutManager.ToolbarConfiguration(style);
        }

        @Override
        protected Drawable getListBackground(Context context) {
            return new ColorDrawable(Color.WHITE);

        }

        @Override
        protected int getBgColor() {
            // Transparent, so the surrounding form shows through the list area.
            return 0;
        }

        @Override
        protected void installDelegates(BasePresenter presenter, Context context) {
            super.installDelegates(presenter, context);
            presenter.addDelegate(new NestedConnectionDelegate());
            presenter.addDelegate(new NestedViewListAddApplyDelegate(mFormFieldModel.getSelectionViewId()));

            // Tapping to select is enabled only when the view type carries a ClickToSelectStyle.
            doOnAvailableStyle(getViewType(), style -> {
                presenter.addDelegate(new ClickToSelectHandler());
            }, ClickToSelectStyle.class);

            if (getParameters().getViewState() != ViewState.VIEW) {
                presenter.addDelegate(new DeleteSetupDelegate());
                presenter.addDelegate(new DeleteItemDelegate());
            }
        }

        @Override
        protected IAddActionDelegate provideAddDelegate() {
            // Adds go through the form field's selection view instead of the view type's newable
            // view.
            return new ListAddActionDelegate(mFormFieldModel.getSelectionViewId());
        }

        @Override
        protected RecyclerView.Adapter provideAdapter(ListEndlessAdapter.ListEndlessCallback callback) {
            // Item count comes from getLoadedAmount instead of the base adapter's count.
            return new ListEndlessAdapter(callback) {
                @Override
                public int getItemCount() {
                    return getLoadedAmount();
                }
            };
        }

        @Override
        protected void installListAdapter(ListPresenter presenter) {
            super.installListAdapter(presenter);
        }

        @Nullable
        @Override
        public String getScreenName() {
            return null;
        }

        @Override
        protected boolean hasFilters() {
            return false;
        }

        @Override
        protected int getViewMoreCount() {
            // Caps how many rows the nested list shows, passed into the endless load delegate.
            return 5;
        }

        @Override
        protected SearchViewConfiguration provideSearchConfiguration() {
            return null;
        }

        @Override
        protected boolean isNested() {
            return true;
        }

        @Override
        protected IToolbarDelegate provideToolbarDelegate() {
            // The toolbar is tied to the form field rather than the view state.
            return new FormToolbarDelegate(mFormFieldModel);
        }

        @Override
        protected IApplyDelegate provideApplyDelegate() {
            return null;
        }
    }

    /**
     * Multi-select picker that offers only the list display. The subscriber receives the selection
     * through the apply delegate. Excluded items are filtered out, and preselected items seed the
     * change delegate. The base class's ADD-state delegates are skipped for this class, so its
     * change and pick-setup delegates are not duplicated.
     */
    private static class MultiplePickConfiguration extends ConfigurationImpl {

        private final List<IIdentificable> mPreselected;
        private final List<IIdentificable> mExcluded;
        private final int mMinimum;
        private final SingleSubscriber<List<? extends IIdentificable>> mSubscriber;

        MultiplePickConfiguration(StructuredListViewType viewType,
                                  Parameters parameters,
                                  List<IIdentificable> preselected,
                                  List<IIdentificable> excluded,
                                  int min,
                                  SingleSubscriber<List<? extends IIdentificable>> applySubscriber) {
            super(viewType, parameters, null);
            mPreselected = preselected;
            mExcluded = excluded;
            mMinimum = min;
            mSubscriber = applySubscriber;
        }

        @Override
        protected int getBgColor() {
            return 0;
        }

        @Override
        protected boolean supportDisplayMode(DisplayType displayType) {
            return displayType == DisplayType.LIST;
        }

        @Override
        protected IToolbarDelegate provideToolbarDelegate() {
            // The caller's minimum becomes the select toolbar's threshold instead of the base
            // value of 1.
            return new SelectToolbarDelegate(mMinimum);
        }

        @Override
        protected boolean isPickMode() {
            return true;
        }

        @Override
        protected void installDelegates(BasePresenter presenter, Context context) {
            super.installDelegates(presenter, context);
            presenter.addDelegate(new MultiplePickActionApplyDelegate(mSubscriber));
            presenter.addDelegate(new ExcludedRemoveDelegate(mExcluded));
            presenter.addDelegate(new MultiplePickChangeDelegate(mPreselected));
            presenter.addDelegate(new PickSetupDelegate());

            doOnAvailableStyle(getViewType(), style -> {
                presenter.addDelegate(new ClickToSelectHandler());
            }, ClickToSelectStyle.class);
        }

        @Override
        protected IApplyDelegate provideApplyDelegate() {
            return null;
        }
    }

    /**
     * Single-select counterpart of the multiple picker, with the same list-only display and
     * exclusion handling.
     */
    private static class SinglePickConfiguration extends ConfigurationImpl {

        private final IIdentificable mPreselected;
        private final List<IIdentificable> mExcluded;
        private final int mMinimum;
        private final SingleSubscriber<IIdentificable> mSubscriber;

        SinglePickConfiguration(StructuredListViewType viewType,
                                Parameters parameters,
                                IIdentificable preselected,
                                List<IIdentificable> excluded,
                                int min,
                                SingleSubscriber<IIdentificable> applySubscriber) {
            super(viewType, parameters, null);
            mPreselected = preselected;
            mExcluded = excluded;
            mMinimum = min;
            mSubscriber = applySubscriber;
        }

        @Override
        protected int getBgColor() {
            return 0;
        }

        @Override
        protected IToolbarDelegate provideToolbarDelegate() {
            return new SelectToolbarDelegate(mMinimum);
        }

        @Override
        protected boolean isPickMode() {
            return true;
        }

        @Override
        protected boolean supportDisplayMode(DisplayType displayType) {
            return displayType == DisplayType.LIST;
        }

        @Override
        protected void installDelegates(BasePresenter presenter, Context context) {
            super.installDelegates(presenter, context);
            presenter.addDelegate(new SinglePickActionApplyDelegate(mSubscriber));
            presenter.addDelegate(new ExcludedRemoveDelegate(mExcluded));
            // A null preselection stays null; otherwise it is wrapped as a one-element list for
            // the change delegate.
            presenter.addDelegate(new SinglePickChangeDelegate(mPreselected == null ? null : Collections.singletonList(mPreselected)));
            presenter.addDelegate(new PickSetupDelegate());

            doOnAvailableStyle(getViewType(), style -> {
                presenter.addDelegate(new ClickToSelectHandler());
            }, ClickToSelectStyle.class);
        }

        @Override
        protected IApplyDelegate provideApplyDelegate() {
            return null;
        }
    }

    /**
     * Multi-delete picker. It keeps every supported display mode and swaps in a delete toolbar. It
     * adds delete setup, multiple-delete selection and an apply delegate that reports chosen items
     * to the subscriber. This class is not excluded by the base ADD-state check, so in ADD state
     * the base add delegates are installed as well.
     */
    private static class DeleteConfiguration extends ConfigurationImpl {

        private final StructuredListViewType mViewType;
        private final Parameters mParameters;
        private final SingleSubscriber<List<? extends IIdentificable>> mSubscriber;

        DeleteConfiguration(StructuredListViewType viewType, Parameters parameters, SingleSubscriber<List<? extends IIdentificable>> applySubscriber) {
            super(viewType, parameters, null);
            mViewType = viewType;
            // These fields shadow the base class fields with the same values; the subscriber is
            // read once, when delegates are installed.
            mParameters = parameters;
            mSubscriber = applySubscriber;
        }

        @Override
        protected IToolbarDelegate provideToolbarDelegate() {
            return new DeleteToolbarDelegate();
        }

        @Override
        protected void installDelegates(BasePresenter presenter, Context context) {
            // Base delegates are installed first, and the delete-specific ones follow them in the
            // presenter's order.
            super.installDelegates(presenter, context);

            presenter.addDelegate(new DeleteSetupDelegate());
            presenter.addDelegate(new MultipleDeleteItemDelegate());
            presenter.addDelegate(new MultipleDeleteActionApplyDelegate(mSubscriber));

            doOnAvailableStyle(getViewType(), style -> {
                presenter.addDelegate(new ClickToSelectHandler());
            }, ClickToSelectStyle.class);
        }
    }

    /**
     * Single picker over a caller-supplied list. It uses an offline provider fixed to list
     * display, a select toolbar with threshold 1 and no preselection. It is excluded from the base
     * ADD-state delegates like the other pickers.
     */
    private static class OfflineSinglePickConfiguration extends ConfigurationImpl {

        private final SingleSubscriber<IIdentificable> mSubscriber;
        private final List<IExploreListModel> mData;

        OfflineSinglePickConfiguration(StructuredListViewType viewType,
                                       Parameters parameters,
                                       SingleSubscriber<IIdentificable> applySubscriber,
                                       List<IExploreListModel> data) {
            super(viewType, parameters, null);
            mSubscriber = applySubscriber;
            mData = data;
        }

        @Override
        protected IApplyDelegate provideApplyDelegate() {
            return null;
        }

        @Override
        protected int getBgColor() {
            return 0;
        }

        @Override
        protected boolean supportDisplayMode(DisplayType displayType) {
            return displayType == DisplayType.LIST;
        }

        @Override
        protected IToolbarDelegate provideToolbarDelegate() {
            return new SelectToolbarDelegate(1);
        }

        @Override
        protected void installDelegates(BasePresenter presenter, Context context) {
            super.installDelegates(presenter, context);
            presenter.addDelegate(new SinglePickActionApplyDelegate(mSubscriber));
            presenter.addDelegate(new SinglePickChangeDelegate(null));
            presenter.addDelegate(new PickSetupDelegate());

            doOnAvailableStyle(getViewType(), style -> {
                presenter.addDelegate(new ClickToSelectHandler());
            }, ClickToSelectStyle.class);
        }

        @Override
        protected boolean isPickMode() {
            return true;
        }

        @Override
        protected IExploreDataProvider<IExploreListModel> provideDataProvider(ScreenComponent component) {
            DefaultExploreData exploreData = new DefaultExploreData(mData.size(), 0, mData, null, null);
            IExploreDataProvider<IExploreListModel> dataProvider = new OfflineExploreDataProvider<>(exploreData);
            dataProvider.setDisplayType(DisplayType.LIST);
            return dataProvider;
        }
    }
}

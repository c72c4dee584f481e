/*
 * Supplies a horizontal media list that is built only as a view nested inside a form field:
 * provideNestedView wraps the view type, parameters and field model in NestedConfiguration and
 * hands it to ContentFragment. On the first fragment attach the configuration creates a
 * ListPresenter and wires a media data provider and a toolbar handler into it. It then installs
 * the delegates, and after them the endless-list adapter, whose load delegate is also the
 * adapter's callback. Each view holder is configured at creation by every ISetupViewHolderDelegate
 * on the presenter, so the installed delegates decide how items behave. The view state in
 * Parameters chooses between viewing and editing delegates, toolbars and spacing.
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
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.MediaItem;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.field.IFormFieldModel;
import co.galtefen.alsma.data.model.form.style.SocialNetworkStyle;
import co.galtefen.alsma.data.model.view.type.BaseViewType;
import co.galtefen.alsma.data.model.view.type.INestedViewType;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.response.MediaItemsExploreResponse;
import co.galtefen.alsma.data.utils.ContextConcatenation;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.adapter.base3.ListEndlessAdapter;
import co.galtefen.alsma.presentation.adapter.holder.MediaItemViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.IViewHolderFactory;
import co.galtefen.alsma.presentation.controllers.BaseEventsHandler;
import co.galtefen.alsma.presentation.controllers.BasePresenter;
import co.galtefen.alsma.presentation.controllers.ListPresenter;
import co.galtefen.alsma.presentation.controllers.delegate.add.AddActionDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.add.IAddActionDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.add.ListAddActionDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.apply.IApplyDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.apply.NestedViewListAddApplyDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.data.ListDataFirstAppearAnimationDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.delete.DeleteItemDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.ClickSetupDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.DeleteSetupDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.ISetupViewHolderDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.ListMediaSetupDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.load.EndlessListLoadDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.load.IEndlessListLoadDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.load.ItemIdFilterDataLoadDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.map.ShowItemsMapDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.nested.NestedConnectionDelegate;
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
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandler;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandlerImpl;
import co.galtefen.alsma.presentation.provider.ExploreDataProvider;
import co.galtefen.alsma.presentation.provider.IExploreDataProvider;
import co.galtefen.alsma.presentation.provider.MediaItemsExploreDataProvider;
import co.galtefen.alsma.presentation.router.IExplorableRouter;

import com.annimon.stream.Stream;

import rx.SingleSubscriber;

/**
 * Reports that it can contain edits and is multilingual in every view state.
 */
public class MediaListViewType extends BaseViewType<MediaItemsExploreResponse> implements
        INestedViewType<MediaItemsExploreResponse> {
    public final static String NAME = "media_list";
    public final static int PAGE_LOAD_LIMIT = 20;

    @Override
    public Class<MediaItemsExploreResponse> provideExploreResponseClass() {
        return MediaItemsExploreResponse.class;
    }

    @Override
    public boolean canContainEdit() {
        return true;
    }

    @Override
    public boolean isMultiLingual(ViewState viewState) {
        return true;
    }

    @Override
    public Fragment provideView(final Parameters context, final @Nullable SingleSubscriber<Boolean> dataLoadingSingle) {
        // Only the nested entry point builds a fragment; this entry point returns null.
        return null;
    }

    @Override
    public Fragment provideNestedView(final IFormFieldModel formFieldModel, final Parameters context) {
        return ContentFragment.newInstance(new NestedConfiguration(this, context, formFieldModel));
    }

    /**
     * Abstract base that owns the presenter and builds the list layout; subclasses supply the
     * background, apply delegate and search configuration, and may override any provide or install
     * hook.
     */
    private abstract static class ConfigurationImpl extends BaseConfiguration {
        private final Parameters mParameters;
        private final MediaListViewType mViewType;
        private ListPresenter mPresenter;

        public ConfigurationImpl(final MediaListViewType viewType, final Parameters parameters) {
            mViewType = viewType;
            mParameters = parameters;
        }

        @Nullable
        @Override
        public String getScreenName() {
            return mViewType.getViewSymbolicName();
        }

        public Parameters getParameters() {
            return mParameters;
        }

        @Override
        protected LayoutManager initLayoutManager(final Context context) {
            // Reads mPresenter's parent router, so it must run after onAttach(Fragment, ...);
            // padding and decorations stay null unless a subclass overrides their hooks.
            return ListLayoutManager.builder()
                    .setListConfiguration(
                            ListConfiguration.builder()
                                    .setLayoutManager(provideListManager(context))
                                    .setItemDecorations(provideItemDecorations(context))
                                    .setPadding(provideListSidePadding(context))
                                    .build())
                    .setToolbarConfiguration(provideToolbarConfiguration(mPresenter.getParentRouter()
                            .getToolbarStyle()))
                    .build();
        }

        protected Rect provideListSidePadding(final Context context) {
            return null;
        }

        protected RecyclerView.ItemDecoration[] provideItemDecorations(Context context) {
            return null;
        }

        @Override
        public void onAttach(final Fragment fragment, final ScreenComponent screenComponent,
                             final IExplorableRouter parentRouter) {
            // Built once per configuration; a later attach skips this block and only rebinds the
            // presenter below.
            if (mPresenter == null) {
                mPresenter = new ListPresenter(mViewType, mParameters);
                final IExploreDataProvider<MediaItem> dataProvider = provideDataProvider(screenComponent);
                mPresenter.setExploreDataProvider(dataProvider);
                final ToolbarHandlerImpl toolbarHandler = new ToolbarHandlerImpl();
                mPresenter.setToolbarHandler(toolbarHandler);
                // Delegates go in before the adapter, so the list load delegate is the last one
                // added; the fragment's context is handed to the install hook.
                installDelegates(mPresenter, fragment.getContext());
                installListAdapter(mPresenter);
            }
            mPresenter.onAttach(fragment, screenComponent, parentRouter);
        }

        protected void installListAdapter(final ListPresenter listPresenter) {
            // One object fills two roles: it is the adapter's endless-scroll callback and a
            // delegate on the presenter.
            final IEndlessListLoadDelegate<MediaItem> listLoadDelegate = provideListLoadDelegate();
            mPresenter.setAdapter(provideAdapter(listLoadDelegate));
            listPresenter.addDelegate(listLoadDelegate);
        }

        protected IEndlessListLoadDelegate<MediaItem> provideListLoadDelegate() {
            return new EndlessListLoadDelegate<>();
        }

        protected RecyclerView.Adapter provideAdapter(
                final ListEndlessAdapter.ListEndlessCallback callback) {
            final IViewHolderFactory viewHolderFactory = provideViewHolderFactory();
            final ListEndlessAdapter listEndlessAdapter = new ListEndlessAdapter<>(callback);
            listEndlessAdapter.setViewHolderFactory(viewHolderFactory);
            return listEndlessAdapter;
        }

        /**
         * An inner factory that reads mPresenter each time a holder is created, not when the
         * factory itself is made.
         */
        IViewHolderFactory provideViewHolderFactory() {
            return new IViewHolderFactory<MediaItemViewHolder, MediaItem>() {
                @Override
                public MediaItemViewHolder provideViewHolder(ViewGroup parentView, int viewType) {
                    final MediaItemViewHolder viewHolder = MediaItemViewHolder.newInstance(parentView);
                    // Every ISetupViewHolderDelegate registered at that moment configures the new
                    // holder; setup runs only here, so a delegate added later does not reach
                    // holders that already exist.
                    mPresenter.getDelegates(ISetupViewHolderDelegate.class)
                            .forEach(setupDelegate -> setupDelegate.setupViewHolder(viewHolder));
                    return viewHolder;
                }

                @Override
                public int getViewType(MediaItem Data) {
                    // A single holder type is used for every item.
                    return 0;
                }
            };
        }

        protected void installDelegates(final BasePresenter presenter, final Context context) {
            presenter.addDelegate(provideToolbarDelegate());
            presenter.addDelegate(provideAddDelegate());
            presenter.addDelegate(new ListDataFirstAppearAnimationDelegate(10));
            presenter.addDelegate(new ShowItemsMapDelegate());
            presenter.addDelegate(new SearchActionDelegateImpl());
            // In VIEW state items get ListMediaSetupDelegate; in ADD, EDIT or any other state they
            // get ClickSetupDelegate instead.
            presenter.addDelegate(
                    mParameters.getViewState() == ViewState.VIEW ?
                            new ListMediaSetupDelegate() :
                            new ClickSetupDelegate());
        }

        protected IAddActionDelegate provideAddDelegate() {
            // The target comes from the view type's newable view id; NestedConfiguration replaces
            // this with the field's selection view.
            return new AddActionDelegate(mViewType.getNewableViewId());
        }

        protected RecyclerView.LayoutManager provideListManager(final Context context) {
            // Items scroll sideways in natural order, not reversed.
            final LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                    LinearLayoutManager.HORIZONTAL, false);
            return layoutManager;
        }

        protected IToolbarDelegate provideToolbarDelegate() {
            // ADD and EDIT get a select toolbar with a count of 1; every other state falls out of
            // the switch to the view toolbar, which uses the social header flag when any style is
            // a SocialNetworkStyle.
            switch (mParameters.getViewState()) {
                case ADD:
                case EDIT:
                    return new SelectToolbarDelegate(1);
            }
            final boolean useSocialHeader =
                    Stream.of(mViewType.getStyles())
                            .filter(style -> style instanceof SocialNetworkStyle)
                            .findFirst()
                            .isPresent();
            return new ViewToolbarDelegate(useSocialHeader);
        }

        protected ToolbarLayoutManager.ToolbarConfiguration provideToolbarConfiguration(final ToolbarLayoutManager.ToolbarStyle defaultHeaderStyle) {
            return new ToolbarLayoutManager.ToolbarConfiguration(defaultHeaderStyle);
        }

        protected ToolbarHandler provideToolbarHandler() {
            return new ToolbarHandlerImpl();
        }

        @Override
        public IExplorableRouter provideRouter() {
            return mPresenter;
        }

        @Override
        public ListPresenter getPresenter() {
            return mPresenter;
        }

        @Override
        public IViewType getViewType() {
            return mViewType;
        }

        protected IExploreDataProvider<MediaItem> provideDataProvider(
                final ScreenComponent screenComponent) {
            final AlsmSDK alsmSdk = screenComponent.getAlsmSdk();
            final ExploreDataProvider<MediaItem> provider = new MediaItemsExploreDataProvider(mViewType, alsmSdk, mParameters);
            // An independently newable type gets a null item id; otherwise the item id from the
            // parameters is passed on.
            provider.setItemId(mViewType.isIndependentNewable() ? null : mParameters.getItemId());
            provider.setViewId(mViewType.getViewId());
            provider.setFilterItems(mViewType.getFilters());
            provider.setSelectorId(mViewType.getSelectorId());
            // The parameters' context and the view type are merged into a single context for the
            // provider.
            provider.setContext(ContextConcatenation.combineContext(mParameters.getContext(), mViewType));
            return provider;
        }

        @Override
        protected BaseEventsHandler getEventsHandler() {
            return null;
        }

        protected abstract Drawable getListBackground(final Context context);

        /**
         * Returns false unless a subclass overrides it.
         */
        protected boolean isPickMode() {
            return false;
        }

        @Override
        public void onAttach(final Context context, final ScreenComponent screenComponent,
                             final IExplorableRouter parentRouter) {

        }

        protected abstract IApplyDelegate provideApplyDelegate();

        protected abstract SearchViewConfiguration provideSearchConfiguration();
    }

    /**
     * Configuration for a media list embedded in a form field: the field model supplies the
     * selection view used for adding and applying, the toolbar delegate, and whether the toolbar
     * is shown in VIEW state.
     */
    private static class NestedConfiguration
            extends ConfigurationImpl {
        private final IFormFieldModel mFormFieldModel;

        NestedConfiguration(final MediaListViewType viewType, final Parameters parameters,
                            final IFormFieldModel fieldModel) {
            super(viewType, parameters);
            mFormFieldModel = fieldModel;
        }

        @Override
        protected void installDelegates(final BasePresenter presenter, Context context) {
            // Base delegates come first; the base step calls provideAddDelegate and
            // provideToolbarDelegate, so this class's overrides take effect there.
            super.installDelegates(presenter, context);
            presenter.addDelegate(new NestedConnectionDelegate());
            presenter.addDelegate(new NestedViewListAddApplyDelegate(mFormFieldModel.getSelectionViewId()));

            // Outside VIEW state the list gets delete handling and the item id filter on loading;
            // in VIEW state none of these three delegates is added.
            if (getParameters().getViewState() != ViewState.VIEW) {
                presenter.addDelegate(new DeleteSetupDelegate());
                presenter.addDelegate(new DeleteItemDelegate());
                presenter.addDelegate(new ItemIdFilterDataLoadDelegate());
            }
        }

        @Override
        protected IApplyDelegate provideApplyDelegate()
        {
            // This hook gives no apply delegate; the nested apply delegate is added directly in
            // installDelegates.
            return null;
        }

        @Override
        protected SearchViewConfiguration provideSearchConfiguration()
        {
            return null;
        }

        @Override
        protected IAddActionDelegate provideAddDelegate() {
            return new ListAddActionDelegate(mFormFieldModel.getSelectionViewId());
        }

        @Override
        protected void installListAdapter(final ListPresenter listPresenter) {
            super.installListAdapter(listPresenter);
        }

        @Override
        protected Drawable getListBackground(final Context context) {
            // A solid white background for the nested list.
            return new ColorDrawable(Color.WHITE);
        }

        @Override
        protected IToolbarDelegate provideToolbarDelegate() {
            // Replaces the base toolbar choice in every view state, including ADD and EDIT.
            return new FormToolbarDelegate(mFormFieldModel);
        }

        @Override
        protected ToolbarLayoutManager.ToolbarConfiguration provideToolbarConfiguration(final ToolbarLayoutManager.ToolbarStyle defaultHeaderStyle) {
            // Example: an invisible label in VIEW state yields null, which the layout builder
            // receives as the toolbar configuration; an invisible label in EDIT state still gets a
            // toolbar configuration.
            if (mFormFieldModel.isLabelIsInvisible() && getParameters().getViewState() == ViewState.VIEW)
                return null;
            else
                return new ToolbarLayoutManager.ToolbarConfiguration(defaultHeaderStyle);
        }

        @Override
        protected RecyclerView.ItemDecoration[] provideItemDecorations(final Context context) {
            return new RecyclerView.ItemDecoration[]{new RecyclerView.ItemDecoration() {
                // Both margins are read once, when the decoration is created, not on each layout
                // pass.
                int side_margin = context.getResources().getDimensionPixelSize(R.dimen.media_list_nested_item_side_margin);
                // VIEW state has no vertical spacing; other states read the nested vertical
                // padding resource.
                int verticalMargin = getParameters().getViewState() == ViewState.VIEW ? 0 :
                        context.getResources().getDimensionPixelSize(R.dimen.media_list_nested_vertical_padding);

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Each item gets the same margin on both sides, so neighbors are separated by
                    // twice that margin; with a side margin of 8 px the gap between two items is
                    // 16 px.
                    outRect.left = outRect.right = side_margin;
                    outRect.top = outRect.bottom = verticalMargin;
                }
            }};
        }
    }
}

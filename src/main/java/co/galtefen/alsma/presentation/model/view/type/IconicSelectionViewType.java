/*
 * provideView wraps a new ConfigurationImpl in a ContentFragment. On its first fragment attach,
 * the configuration builds a ListPresenter with an explore data provider, a toolbar handler, a
 * toolbar delegate, a click delegate, an endless load delegate and an adapter. The adapter's
 * holder factory hands each new holder to the presenter's setup delegates. Each holder binds one
 * item and loads its icon with Glide. On a tap it passes that item, with an app_mode activity, to
 * whatever activity click listener it was given. Plain item clicks are ignored.
 */
package co.galtefen.alsma.presentation.model.view.type;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.DisplayType;
import co.galtefen.alsma.data.model.IconicSelectionItem;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.style.SocialNetworkStyle;
import co.galtefen.alsma.data.model.view.type.BaseViewType;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.response.IconicSelectionExploreResponse;
import co.galtefen.alsma.data.utils.ContextConcatenation;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.adapter.base3.ListEndlessAdapter;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.IViewHolderFactory;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.controllers.BaseEventsHandler;
import co.galtefen.alsma.presentation.controllers.ListPresenter;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.ClickSetupDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.ISetupViewHolderDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.load.EndlessListLoadDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.load.IEndlessListLoadDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.toolbar.ViewToolbarDelegate;
import co.galtefen.alsma.presentation.fragment.content.ContentFragment;
import co.galtefen.alsma.presentation.fragment.content.configuration.BaseConfiguration;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ListLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.list.ListConfiguration;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandlerImpl;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.provider.ExploreDataProvider;
import co.galtefen.alsma.presentation.provider.IExploreDataProvider;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.databinding.ItemIconicSelectionBinding;

import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;

import rx.SingleSubscriber;

/**
 * View type "iconic_selection_view": a grid of icons to choose from, such as the application
 * modes. Choosing an icon raises the "app_mode" action with the chosen item.
 */
public class IconicSelectionViewType extends BaseViewType<IconicSelectionExploreResponse> {

    public static final String NAME = "iconic_selection_view";

    /**
     * The action a chosen item is handed on with.
     */
    private static final String ACTIVITY_APP_MODE = "app_mode";
    /**
     * Icons per grid row, passed to the GridLayoutManager; seven items would fill rows of 3, 3 and
     * 1.
     */
    private static final int COLUMNS = 3;

    @Override
    public Fragment provideView(Parameters parameters, @Nullable SingleSubscriber<Boolean> changesSubscriber) {
        // Each call builds a fresh configuration, so each fragment gets its own presenter, created
        // on that configuration's first attach.
        return ContentFragment.newInstance(new ConfigurationImpl(this, parameters));
    }

    @Override
    public Class<IconicSelectionExploreResponse> provideExploreResponseClass() {
        return IconicSelectionExploreResponse.class;
    }

    @Override
    public boolean canContainEdit() {
        // Reports that this grid only offers choices and holds no editable content.
        return false;
    }

    @Override
    public boolean isMultiLingual(ViewState viewState) {
        return false;
    }

    private static class ConfigurationImpl extends BaseConfiguration {
        private final IconicSelectionViewType mViewType;
        private final Parameters mParameters;
        /**
         * Null until the first fragment onAttach. getPresenter, provideRouter, initLayoutManager
         * and the holder factory all read it, so none of them may run before that.
         */
        private ListPresenter mPresenter;

        ConfigurationImpl(IconicSelectionViewType viewType, Parameters parameters) {
            mViewType = viewType;
            mParameters = parameters;
        }

        @Nullable
        @Override
        public String getScreenName() {
            return mViewType.getViewSymbolicName();
        }

        @Override
        public void onAttach(Fragment fragment, ScreenComponent screenComponent, IExplorableRouter router) {
            // Built once; later attaches reuse the presenter, its delegates and adapter.
            if (mPresenter == null) {
                // The presenter gets the view type and parameters, and is also this screen's
                // router through provideRouter.
                mPresenter = new ListPresenter(mViewType, mParameters);
                mPresenter.setExploreDataProvider(provideDataProvider(screenComponent.getAlsmSdk()));
                mPresenter.setToolbarHandler(new ToolbarHandlerImpl());
                // True as soon as any of the view type's styles is a SocialNetworkStyle. Styles of
                // [A, SocialNetworkStyle] give true; an empty style list gives false. The flag
                // only goes to the toolbar delegate.
                final boolean isSocialNetwork = Stream.of(mViewType.getStyles())
                        .filter(style -> style instanceof SocialNetworkStyle)
                        .findFirst()
                        .isPresent();
                mPresenter.addDelegate(new ViewToolbarDelegate(isSocialNetwork));
                mPresenter.addDelegate(new ClickSetupDelegate());
                // Holders are set up by the delegates above, so the adapter comes after them.
                final IEndlessListLoadDelegate<IconicSelectionItem> loadDelegate = new EndlessListLoadDelegate<>();
                mPresenter.setAdapter(provideAdapter(loadDelegate));
                // The same object is both the adapter's endless callback and a presenter delegate.
                mPresenter.addDelegate(loadDelegate);
            }
            // Runs on every attach, including those that reuse the presenter, and hands it the
            // current fragment, component and router.
            mPresenter.onAttach(fragment, screenComponent, router);
        }

        @Override
        public void onAttach(Context context, ScreenComponent screenComponent, IExplorableRouter router) {
        }

        /**
         * Reads mPresenter, so onAttach must have created it first.
         */
        @Override
        protected LayoutManager initLayoutManager(Context context) {
            // Only a screen whose parent router is the root gets a toolbar configuration, built
            // with that router's toolbar style. Other screens pass null. The list always has a
            // white background and a grid of COLUMNS columns.
            return ListLayoutManager.builder()
                    .setToolbarConfiguration(mPresenter.getParentRouter().isRoot()
                            ? new ToolbarLayoutManager.ToolbarConfiguration(mPresenter.getParentRouter().getToolbarStyle())
                            : null)
                    .setBackground(new ColorDrawable(Color.WHITE))
                    .setListConfiguration(ListConfiguration.builder()
                            .setLayoutManager(new GridLayoutManager(context, COLUMNS))
                            .build())
                    .build();
        }

        private RecyclerView.Adapter provideAdapter(ListEndlessAdapter.ListEndlessCallback callback) {
            return new ListEndlessAdapter(callback, new IViewHolderFactory<IconicSelectionViewHolder, IconicSelectionItem>() {
                @Override
                public IconicSelectionViewHolder provideViewHolder(ViewGroup parent, int viewType) {
                    // Every ISetupViewHolderDelegate registered on the presenter sets up each new
                    // holder before the holder is returned.
                    final IconicSelectionViewHolder holder = IconicSelectionViewHolder.newInstance(parent);
                    mPresenter.getDelegates(ISetupViewHolderDelegate.class)
                            .forEach(delegate -> delegate.setupViewHolder(holder));
                    return holder;
                }

                @Override
                public int getViewType(IconicSelectionItem item) {
                    // All items share one row layout, so the view type is always 0.
                    return 0;
                }
            });
        }

        private IExploreDataProvider<IconicSelectionItem> provideDataProvider(AlsmSDK alsmSDK) {
            final ExploreDataProvider<IconicSelectionItem> provider = new ExploreDataProvider<>(mViewType, alsmSDK);
            // When isIndependentNewable holds, no item id is sent. Otherwise the list is loaded
            // for the item id given in the parameters.
            provider.setItemId(mViewType.isIndependentNewable() ? null : mParameters.getItemId());
            provider.setViewId(mViewType.getViewId());
            provider.setFilterItems(mViewType.getFilters());
            provider.setSelectorId(mViewType.getSelectorId());
            // Asks for grid display, matching the GridLayoutManager built in initLayoutManager.
            provider.setDisplayType(DisplayType.GRID);
            provider.setLanguageId(mParameters.getLanguageId());
            // The request context is built by combineContext from the parameters' context and this
            // view type.
            provider.setContext(ContextConcatenation.combineContext(mParameters.getContext(), mViewType));
            return provider;
        }

        @Override
        protected ListPresenter getPresenter() {
            return mPresenter;
        }

        @Override
        protected BaseEventsHandler getEventsHandler() {
            // Returns null; this screen has no events handler of its own.
            return null;
        }

        @Override
        public IExplorableRouter provideRouter() {
            // The presenter doubles as the router, so this is also null before onAttach.
            return mPresenter;
        }

        @Override
        public IViewType getViewType() {
            return mViewType;
        }
    }

    /**
     * An icon with its name; the active choice shows checked.
     */
    static class IconicSelectionViewHolder extends BaseViewHolder<IconicSelectionItem> {
        private final ItemIconicSelectionBinding mBinding;
        private IconicSelectionItem mItem;
        /**
         * Null until setActivityClickListener is called; taps before then are dropped.
         */
        private IActivityClickListener mActivityClickListener;

        static IconicSelectionViewHolder newInstance(ViewGroup parent) {
            // Inflated without attaching to the parent, because the RecyclerView adds the row
            // itself.
            return new IconicSelectionViewHolder(ItemIconicSelectionBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        }

        private IconicSelectionViewHolder(ItemIconicSelectionBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            // The item is read at click time, so a reused holder reports its current item.
            mBinding.getRoot().setOnClickListener(v -> {
                if (mActivityClickListener != null && mItem != null) {
                    // Each tap builds a new AlsmaActivity named app_mode, with null as its second
                    // argument, and sends it together with the bound item.
                    mActivityClickListener.onActionClick(mItem, new AlsmaActivity(ACTIVITY_APP_MODE, null));
                }
            });
        }

        @Override
        public void setClickListener(IClickableClickListener clickListener) {
            // a choice is handed on as an action, not as an item click
        }

        @Override
        public void setActivityClickListener(IActivityClickListener listener) {
            mActivityClickListener = listener;
        }

        @Override
        public void bind(IconicSelectionItem item) {
            mItem = item;
            mBinding.setItem(item);
            // Loading into the same image view replaces the request a recycled holder started for
            // its old item. The brand placeholder shows until the new icon arrives, with no
            // cross-fade.
            Glide.with(mBinding.getRoot().getContext())
                    .load(ImageData.ofImaginable(item))
                    .placeholder(R.drawable.ic_brand_placeholder)
                    .dontAnimate()
                    .into(mBinding.image);
            // Applies the binding at once instead of on the next frame, so a rebound holder does
            // not briefly show the previous item's text.
            mBinding.executePendingBindings();
        }
    }
}

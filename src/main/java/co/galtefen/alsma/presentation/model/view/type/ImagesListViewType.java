/*
 * Builds the screen for a view type that shows an endlessly loaded vertical list of images on a
 * black background. provideView wraps a ConfigurationImpl in a ContentFragment. On the first
 * attach the configuration creates a ListPresenter and gives it an explore data provider and a
 * toolbar handler. It then installs the toolbar and first-appear animation delegates, followed by
 * the endless load delegate and the images adapter. Later attaches reuse that presenter, and the
 * layout built in initLayoutManager reads the toolbar style through it, so that layout depends on
 * the presenter already existing.
 */
package co.galtefen.alsma.presentation.model.view.type;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.FileItem;
import co.galtefen.alsma.data.model.MediaItem;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.style.SocialNetworkStyle;
import co.galtefen.alsma.data.model.view.type.BaseViewType;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.request.models.ExploreRequest;
import co.galtefen.alsma.data.response.ImagesListExploreResponse;
import co.galtefen.alsma.data.utils.ContextConcatenation;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.adapter.ImagesListAdapter;
import co.galtefen.alsma.presentation.adapter.base3.ListEndlessAdapter;
import co.galtefen.alsma.presentation.adapter.holder.FileItemViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.IViewHolderFactory;
import co.galtefen.alsma.presentation.controllers.BaseEventsHandler;
import co.galtefen.alsma.presentation.controllers.BasePresenter;
import co.galtefen.alsma.presentation.controllers.IPresenter;
import co.galtefen.alsma.presentation.controllers.ListPresenter;
import co.galtefen.alsma.presentation.controllers.delegate.data.ListDataFirstAppearAnimationDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.listeners.ISetupViewHolderDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.load.EndlessListLoadDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.load.IEndlessListLoadDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.toolbar.IToolbarDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.toolbar.ViewToolbarDelegate;
import co.galtefen.alsma.presentation.fragment.content.ContentFragment;
import co.galtefen.alsma.presentation.fragment.content.configuration.BaseConfiguration;
import co.galtefen.alsma.presentation.fragment.content.layout.ImagesListLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.list.ListConfiguration;
import co.galtefen.alsma.presentation.fragment.list.adapter.data.IDataEndlessAdapterDataProvider;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandlerImpl;
import co.galtefen.alsma.presentation.provider.ExploreDataProvider;
import co.galtefen.alsma.presentation.provider.IExploreDataProvider;
import co.galtefen.alsma.presentation.router.IExplorableRouter;

import com.annimon.stream.Stream;

import rx.SingleSubscriber;

public class ImagesListViewType extends BaseViewType<ImagesListExploreResponse> {

    public static final String NAME = "image_list";

    @Override
    public Fragment provideView(Parameters parameters,
                                @Nullable SingleSubscriber<Boolean> dismissCallback) {
        // Each call builds a new configuration bound to this view type and the given parameters,
        // so presenter state lives per fragment rather than per view type.
        return ContentFragment.newInstance(new ConfigurationImpl(this, parameters));
    }

    @Override
    public Class<ImagesListExploreResponse> provideExploreResponseClass() {
        return ImagesListExploreResponse.class;
    }

    @Override
    public boolean canContainEdit() {
        return false;
    }

    @Override
    public boolean isMultiLingual(ViewState viewState) {
        return false;
    }

    /**
     * Holds the per-screen setup: the presenter and data provider are created lazily in onAttach
     * and then kept for the life of this configuration.
     */
    private static class ConfigurationImpl extends BaseConfiguration {

        private final ImagesListViewType mViewType;

        private final Parameters mParameters;

        private IDataEndlessAdapterDataProvider<FileItem> mDataProvider;

        private ListPresenter mPresenter;

        public ConfigurationImpl(ImagesListViewType menuItem,
                                 Parameters params) {
            mViewType = menuItem;
            mParameters = params;
        }

        public Parameters getParameters(){
            return mParameters;
        }

        @Override
        public void onAttach(Fragment fragment,
                             ScreenComponent screenComponent,
                             IExplorableRouter router) {
            // The null check limits setup to the first attach, so attaching the same configuration
            // again does not add delegates or an adapter a second time.
            if (mPresenter == null) {
                mPresenter = new ListPresenter(mViewType, mParameters);
                mPresenter.setExploreDataProvider(provideExploreData(screenComponent));
                mPresenter.setToolbarHandler(new ToolbarHandlerImpl());

                // The adapter's view holder factory asks the presenter for
                // ISetupViewHolderDelegate instances each time it creates a holder, so delegates
                // registered here reach every holder.
                installDelegates(mPresenter, fragment.getContext());
                mDataProvider = provideDataProvider(screenComponent);
                installListAdapter(mPresenter);
            }

            // Runs on every attach, including the first one after setup.
            mPresenter.onAttach(fragment, screenComponent, router);
        }

        @Nullable
        @Override
        public String getScreenName() {
            return mViewType.getViewSymbolicName();
        }

        @Override
        protected LayoutManager initLayoutManager(Context context) {
            // Reads mPresenter, so this must run after onAttach has created it; otherwise
            // getParentRouter would be called on null.
            return ImagesListLayoutManager.builder()
                    .setListConfiguration(
                            ListConfiguration.builder()
                                    .setLayoutManager(provideLayoutManager(context))
                                    .setItemDecorations(provideItemsDecoration(context))
                                    .setPadding(provideListPadding(context))
                                    .build())
                    .setToolbarConfiguration(provideToolbarConfiguration
                            (mPresenter.getParentRouter().getToolbarStyle()))
                    .setBackground(new ColorDrawable(Color.BLACK))
                    .build();
        }

        private RecyclerView.LayoutManager provideLayoutManager(Context context) {
            return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        }

        private void installListAdapter(ListPresenter presenter) {
            // The same EndlessListLoadDelegate instance is handed to the adapter as its endless
            // callback and registered with the presenter, so both work with one object.
            final IEndlessListLoadDelegate<MediaItem> delegate = provideListLoadDelegate();
            mPresenter.setAdapter(provideAdapter(delegate));
            presenter.addDelegate(delegate);
        }

        private IEndlessListLoadDelegate<MediaItem> provideListLoadDelegate() {
            return new EndlessListLoadDelegate<>();
        }

        protected RecyclerView.Adapter provideAdapter(ListEndlessAdapter.ListEndlessCallback endlessCallback) {
            final ListEndlessAdapter adapter = new ImagesListAdapter(endlessCallback);
            adapter.setViewHolderFactory(new IViewHolderFactory<FileItemViewHolder, FileItem>() {
                @Override
                public FileItemViewHolder provideViewHolder(ViewGroup parent, int viewType) {
                    final FileItemViewHolder holder = FileItemViewHolder.newInstance(parent);
                    // Every setup delegate registered on the presenter gets to configure each new
                    // holder before it is returned.
                    mPresenter.getDelegates(ISetupViewHolderDelegate.class)
                            .forEach(delegate -> delegate.setupViewHolder(holder));
                    return holder;
                }

                @Override
                public int getViewType(FileItem item) {
                    // Every item maps to view type 0, so one holder kind serves all rows.
                    return 0;
                }
            });
            return adapter;
        }

        protected void installDelegates(BasePresenter presenter, Context context) {
            presenter.addDelegate(provideToolbarDelegate());
            presenter.addDelegate(new ListDataFirstAppearAnimationDelegate(10));
        }

        @Override
        protected IPresenter getPresenter() {
            return mPresenter;
        }

        @Override
        protected BaseEventsHandler getEventsHandler() {
            // This screen supplies no events handler, so callers of getEventsHandler receive null.
            return null;
        }

        @Override
        public IExplorableRouter provideRouter() {
            // The presenter itself serves as the router for this screen.
            return mPresenter;
        }

        @Override
        public IViewType getViewType() {
            return mViewType;
        }

        private IToolbarDelegate provideToolbarDelegate() {
            // True when at least one of the view type's styles is a SocialNetworkStyle; findFirst
            // stops at the first match.
            boolean isSocialNetwork = Stream.of(mViewType.getStyles())
                    .filter(it -> it instanceof SocialNetworkStyle)
                    .findFirst()
                    .isPresent();
            return new ViewToolbarDelegate(isSocialNetwork);
        }

        protected ToolbarLayoutManager.ToolbarConfiguration provideToolbarConfiguration(ToolbarLayoutManager.ToolbarStyle toolbarStyle) {
            return new ToolbarLayoutManager.ToolbarConfiguration(toolbarStyle);
        }

        private Rect provideListPadding(Context context) {
            final int pad = context.getResources().getDimensionPixelSize(R.dimen.images_list_side_padding);
            // Horizontal padding only: the same dimension on the left and right, zero on the top
            // and bottom.
            return new Rect(pad, 0, pad, 0);
        }

        private RecyclerView.ItemDecoration provideItemsDecoration(Context context) {
            return new RecyclerView.ItemDecoration() {
                // Read once from resources when the decoration is created, not on each layout
                // pass.
                private int offset;

                {
                    this.offset = context.getResources().getDimensionPixelSize(R.dimen.images_list_items_offset);
                }

                @Override
                public void getItemOffsets(Rect outRect,
                                           View view,
                                           RecyclerView parent,
                                           RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Every item except the last gets the offset below it. For example, with 3
                    // items positions 0 and 1 get a bottom offset and position 2 gets none. The
                    // else branch runs only for the last item, and sets offsets only when that
                    // item is also position 0, meaning a single-item list, which then gets the
                    // offset above and below.
                    if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                        outRect.bottom = offset;
                    } else if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = offset;
                        outRect.bottom = offset;
                    }
                }
            };
        }

        private IDataEndlessAdapterDataProvider<FileItem> provideDataProvider(ScreenComponent screenComponent) {
            AlsmSDK alsdSection = screenComponent.getAlsmSdk();
            // Each call with a limit and page index builds an ExploreRequest for the view type's
            // selector and the menu item from the parameters, and returns the explore call as an
            // Observable. For example, page 2 is sent as 2.
            return (limit, page) -> {
                // the first page is requested without an explicit page number
                ExploreRequest request = ExploreRequest.newBuilder(mViewType.getSelectorId())
                        .itemId(mParameters.getMenuItemId())
                        .page(page == 0 ? null : Integer.valueOf(page))
                        .setContext(ContextConcatenation.combineContext(mParameters.getContext(), mViewType))
                        .setViewId(mViewType.getViewId())
                        .build();
                return alsdSection.getApi().explore(mViewType, request).toObservable();
            };
        }

        private IExploreDataProvider<FileItem> provideExploreData(ScreenComponent screenComponent) {
            AlsmSDK alsmSDK = screenComponent.getAlsmSdk();
            ExploreDataProvider provider = new ExploreDataProvider<>(mViewType, alsmSDK);
            // The item id is left null when the view type is independently newable; otherwise it
            // comes from the parameters.
            provider.setItemId(mViewType.isIndependentNewable() ? null : mParameters.getItemId());
            provider.setViewId(mViewType.getViewId());
            provider.setFilterItems(mViewType.getFilters());
            provider.setSelectorId(mViewType.getSelectorId());
            // The context is combined the same way as in provideDataProvider, so list loads and
            // explore data use matching context.
            provider.setContext(ContextConcatenation.combineContext(mParameters.getContext(), mViewType));
            return provider;
        }

        @Override
        public void onAttach(Context context, ScreenComponent screenComponent, IExplorableRouter router) {}
    }
}

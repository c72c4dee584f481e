/*
 * Supplies the image view type. Each provideView call builds a ContentFragment with its own
 * configuration. The first time that configuration is attached to a fragment, it creates a
 * ContentPresenter with a toolbar handler and a toolbar delegate, and keeps the SDK. When the
 * layout is built, an ImageView is put in the first ZoomLayout of the content and loading starts:
 * an explore request is sent through that SDK, progress is shown, and the first returned file goes
 * to Glide on the main thread.
 */
package co.galtefen.alsma.presentation.model.view.type;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.FileItem;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.style.SocialNetworkStyle;
import co.galtefen.alsma.data.model.view.type.BaseViewType;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.request.models.ExploreRequest;
import co.galtefen.alsma.data.response.ImagesListExploreResponse;
import co.galtefen.alsma.data.utils.ContextConcatenation;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.controllers.BaseEventsHandler;
import co.galtefen.alsma.presentation.controllers.ContentPresenter;
import co.galtefen.alsma.presentation.controllers.IPresenter;
import co.galtefen.alsma.presentation.controllers.delegate.toolbar.ViewToolbarDelegate;
import co.galtefen.alsma.presentation.fragment.content.ContentFragment;
import co.galtefen.alsma.presentation.fragment.content.configuration.BaseConfiguration;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ZoomableLayoutManager;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandlerImpl;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.alsma.presentation.view.ZoomLayout;

import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import timber.log.Timber;

/**
 * View type "image": the first image the view's explore request returns, shown whole on a black
 * background and zoomable.
 */
public class ImageViewType extends BaseViewType<ImagesListExploreResponse> {

    public static final String NAME = "image";

    @Override
    public Fragment provideView(Parameters parameters, @Nullable SingleSubscriber<Boolean> changesSubscriber) {
        // A fresh configuration per fragment; the presenter is not made here but on the fragment's
        // first attach.
        return ContentFragment.newInstance(new ConfigurationImpl(this, parameters));
    }

    @Override
    public Class<ImagesListExploreResponse> provideExploreResponseClass() {
        // Matches the type argument of BaseViewType, so explore results of this view are read as
        // an image list.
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
     * Per-fragment configuration that owns the presenter and answers for the layout, presenter,
     * router and view type.
     */
    private static class ConfigurationImpl extends BaseConfiguration {
        private final ImageViewType mViewType;
        private final Parameters mParameters;
        /**
         * Null until the first fragment attach; getPresenter and provideRouter return it as is, so
         * they give null before then.
         */
        private ContentPresenter mPresenter;
        /**
         * Set in that same first attach; loadImage reaches the API through it.
         */
        private AlsmSDK mAlsmSDK;

        ConfigurationImpl(ImageViewType viewType, Parameters parameters) {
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
            // Built once; later attaches reuse the presenter and its delegates.
            if (mPresenter == null) {
                mAlsmSDK = screenComponent.getAlsmSdk();
                mPresenter = new ContentPresenter(mViewType, mParameters);
                mPresenter.setToolbarHandler(new ToolbarHandlerImpl());
                // True when at least one style is a SocialNetworkStyle; findFirst().isPresent()
                // works as an any-match over the styles.
                final boolean isSocialNetwork = Stream.of(mViewType.getStyles())
                        .filter(style -> style instanceof SocialNetworkStyle)
                        .findFirst()
                        .isPresent();
                mPresenter.addDelegate(new ViewToolbarDelegate(isSocialNetwork));
            }
            // Runs on every attach, not just the first, so the reused presenter is told the
            // current fragment, component and router.
            mPresenter.onAttach(fragment, screenComponent, router);
        }

        /**
         * Context attach does nothing; the presenter exists only once the Fragment overload has
         * run.
         */
        @Override
        public void onAttach(Context context, ScreenComponent screenComponent, IExplorableRouter router) {
        }

        /**
         * Reads mPresenter, so onAttach must have created it first.
         */
        @Override
        protected LayoutManager initLayoutManager(Context context) {
            final ZoomableLayoutManager layoutManager = new ZoomableLayoutManager() {
                @Override
                public void initView(Context context, @Nullable ViewGroup containerView) {
                    // The base layout must build its content first, since the loop below looks for
                    // the ZoomLayout inside it.
                    super.initView(context, containerView);
                    final ViewGroup content = getContentViewGroup();
                    // Only the first ZoomLayout child gets an image; with none, no image view is
                    // added and nothing is loaded.
                    for (int i = 0; i < content.getChildCount(); i++) {
                        final View child = content.getChildAt(i);
                        if (child instanceof ZoomLayout) {
                            final ImageView imageView = new ImageView(context);
                            // With full width and wrap_content height, adjusted bounds make the
                            // height follow the picture's ratio: a 2000x1000 image in a
                            // 1080-pixel-wide view becomes 540 pixels high.
                            imageView.setAdjustViewBounds(true);
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ((ZoomLayout) child).addView(imageView, new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            loadImage(imageView);
                            break;
                        }
                    }
                }
            };
            layoutManager.setBackground(new ColorDrawable(Color.BLACK));
            // Only a root router gets a toolbar configuration, built from that router's toolbar
            // style.
            if (mPresenter.getParentRouter().isRoot()) {
                layoutManager.setToolbarConfiguration(
                        new ToolbarLayoutManager.ToolbarConfiguration(mPresenter.getParentRouter().getToolbarStyle()));
            }
            return layoutManager;
        }

        private void loadImage(ImageView imageView) {
            // An independent newable view asks without an item id; otherwise the screen's item id
            // is sent, and the context joins the parameters' context with this view type's.
            final ExploreRequest request = ExploreRequest.newBuilder(mViewType.getSelectorId())
                    .itemId(mViewType.isIndependentNewable() ? null : mParameters.getItemId())
                    .setViewId(mViewType.getViewId())
                    .setContext(ContextConcatenation.combineContext(mParameters.getContext(), mViewType))
                    .build();
            // Progress is cancelled in both the success and error branches, so it is closed
            // however the request ends.
            mPresenter.showProgress();
            // The subscription is handed to the presenter; results move to the main thread because
            // Glide's into must be called there.
            mPresenter.addSubscription(mAlsmSDK.getApi().explore(mViewType, request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        mPresenter.cancelProgress();
                        // Only the first item is used; a null or empty list gives a null image,
                        // which is still passed to ImageData.
                        final FileItem image = response.getItems() == null || response.getItems().isEmpty()
                                ? null : response.getItems().get(0);
                        // The full-size image is asked for, since it can be zoomed.
                        Glide.with(imageView.getContext())
                                .load(ImageData.ofImaginable(image, true))
                                .fitCenter()
                                .into(imageView);
                    }, error -> {
                        mPresenter.cancelProgress();
                        // Failures are only logged, leaving the image view empty.
                        Timber.e(error, "Error loading image");
                    }));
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
        public IExplorableRouter provideRouter() {
            return mPresenter;
        }

        @Override
        public IViewType getViewType() {
            return mViewType;
        }
    }
}

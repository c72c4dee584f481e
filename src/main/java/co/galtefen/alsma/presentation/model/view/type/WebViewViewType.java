/*
 * Configures a screen that shows one web page, whose address comes from the view type's
 * web_view_url field. provideView passes that url into a ConfigurationImpl; on the first attach it
 * builds a ContentPresenter and adds a content delegate carrying the url, a navigation delegate
 * and a view toolbar delegate. initLayoutManager, which needs that presenter, sets up a
 * WebViewLayoutManager whose clients drive the presenter's progress indicator, and adds a toolbar
 * only when the parent router is root.
 */
package co.galtefen.alsma.presentation.model.view.type;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.style.SocialNetworkStyle;
import co.galtefen.alsma.data.model.view.type.BaseViewType;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.response.base.BaseExploreResponse;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.controllers.BaseEventsHandler;
import co.galtefen.alsma.presentation.controllers.BasePresenter;
import co.galtefen.alsma.presentation.controllers.ContentPresenter;
import co.galtefen.alsma.presentation.controllers.IPresenter;
import co.galtefen.alsma.presentation.controllers.delegate.content.WebViewContentDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.navigation.WebViewNavigationDelegate;
import co.galtefen.alsma.presentation.controllers.delegate.toolbar.ViewToolbarDelegate;
import co.galtefen.alsma.presentation.fragment.content.ContentFragment;
import co.galtefen.alsma.presentation.fragment.content.configuration.BaseConfiguration;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.WebViewLayoutManager;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandler;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandlerImpl;
import co.galtefen.alsma.presentation.router.IExplorableRouter;

import com.annimon.stream.Stream;

import rx.SingleSubscriber;

public class WebViewViewType extends BaseViewType<BaseExploreResponse<?>> {

    public static final String NAME = "web_view";

    private String web_view_url;

    @Override
    public Fragment provideView(Parameters parameters, @Nullable SingleSubscriber<Boolean> successSingle) {
        // web_view_url is read at each call, so each fragment keeps the url the view type held
        // when that fragment was created.
        return ContentFragment.newInstance(new ConfigurationImpl(this, parameters, web_view_url));
    }

    @Override
    public boolean canContainEdit() {
        return false;
    }

    @Override
    public boolean isMultiLingual(ViewState viewState) {
        // False for every view state, since the argument is not consulted.
        return false;
    }

    @Override
    public Class<BaseExploreResponse<?>> provideExploreResponseClass() {
        return null;
    }

    /**
     * mPresenter stays null until the first onAttach(Fragment, ...), and getPresenter,
     * provideRouter and initLayoutManager all depend on it being set.
     */
    private static class ConfigurationImpl extends BaseConfiguration {

        private BasePresenter mPresenter;

        private IViewType mViewType;
        private Parameters mParameters;
        private final String mUrl;

        public ConfigurationImpl(IViewType mViewType, Parameters mParameters, String url) {
            this.mViewType = mViewType;
            this.mParameters = mParameters;
            this.mUrl = url;
        }

        @Override
        public @Nullable String getScreenName() {
            return mViewType.getViewSymbolicName();
        }

        @Override
        protected IPresenter getPresenter() {
            return mPresenter;
        }

        @Override
        protected LayoutManager initLayoutManager(Context context) {
            WebViewLayoutManager result = new WebViewLayoutManager();
            result.setConfiguration(provideConfiguration());

            // The toolbar handler and toolbar configuration are set only for a root parent router;
            // a nested web view gets neither.
            if (mPresenter.getParentRouter().isRoot()) {
                ToolbarHandlerImpl toolbarHandler = new ToolbarHandlerImpl();
                mPresenter.setToolbarHandler(toolbarHandler);
                result.setToolbarConfiguration(
                        provideToolbarConfiguration(toolbarHandler, mPresenter.getParentRouter().getToolbarStyle()));
            }

            return result;
        }

        /**
         * Always builds a configuration in the given style, because the root check is done by
         * initLayoutManager before calling it.
         */
        protected ToolbarLayoutManager.ToolbarConfiguration provideToolbarConfiguration(ToolbarHandler toolbarHandler,
                ToolbarLayoutManager.ToolbarStyle toolbarStyle) {
            return new ToolbarLayoutManager.ToolbarConfiguration(toolbarStyle);
        }

        protected WebViewLayoutManager.WebViewLayoutConfiguration provideConfiguration() {
            return new WebViewLayoutManager.WebViewLayoutConfiguration(
                    new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int progress) {
                            // Progress below 100 shows the presenter's progress indicator and 100
                            // cancels it, so a page reported at 40 keeps it visible until the
                            // WebView reports 100; mPresenter is read when the callback fires.
                            if (progress < 100) {
                                mPresenter.showProgress();
                            } else {
                                mPresenter.cancelProgress();
                            }
                        }
                    },
                    new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                            // Returning false from both overloads lets the WebView load each link
                            // itself inside this screen; the WebResourceRequest form serves newer
                            // Android levels and the String form older ones.
                            return false;
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            return false;
                        }
                    }
            );
        }

        @Override
        public void onAttach(Fragment parentFragment, ScreenComponent screenComponent, IExplorableRouter parentPresenter) {
            // The presenter and its delegates are created once; later attaches only forward
            // onAttach to the existing presenter.
            if (mPresenter == null) {
                mPresenter = new ContentPresenter(mViewType, mParameters);
                installDelegates(mPresenter);
            }
            mPresenter.onAttach(parentFragment, screenComponent, parentPresenter);
        }

        @Override
        public IExplorableRouter provideRouter() {
            return mPresenter;
        }

        @Override
        public IViewType getViewType() {
            return mViewType;
        }

        protected void installDelegates(BasePresenter presenter) {
            // The toolbar is styled when any view style is a SocialNetworkStyle; an empty style
            // list gives an unstyled one.
            boolean isStyled = Stream.of(mViewType.getStyles())
                    .filter(o -> o instanceof SocialNetworkStyle).findFirst().isPresent();
            // The url captured at provideView time is handed to the content delegate here, which
            // is the only place this configuration passes it on.
            presenter.addDelegate(new WebViewContentDelegate(mUrl));
            presenter.addDelegate(new WebViewNavigationDelegate());
            presenter.addDelegate(new ViewToolbarDelegate(isStyled));
        }

        @Override
        protected BaseEventsHandler getEventsHandler() {
            return null;
        }

        @Override
        public void onAttach(Context context, ScreenComponent screenComponent, IExplorableRouter parentPresenter) {

        }
    }

}

/*
 * Places a data-bound WebView, with JavaScript enabled, in the toolbar layout's content area,
 * loads a URL into it, and passes back navigation and pause/resume to it. setUrl and initView both
 * call applyUrl, which loads only once the binding and URL both exist, so whichever of the two
 * runs last starts the load. The configuration must be set before initView, because it is handed
 * to the binding only when the view is inflated.
 */
package co.galtefen.alsma.presentation.fragment.content.layout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import co.galtefen.databinding.LayoutWebViewManagerBinding;

public class WebViewLayoutManager extends ToolbarLayoutManager
{
    /**
     * URL to load; while null, applyUrl does nothing.
     */
    private String mUrl;
    private WebViewLayoutConfiguration mConfiguration;
    private LayoutWebViewManagerBinding mBinding;

    public void setConfiguration(WebViewLayoutConfiguration mConfiguration) { this.mConfiguration = mConfiguration; }
    public void setUrl(String url) { this.mUrl = url; applyUrl(); }

    /**
     * Returns true when it consumed the back action by moving back in the WebView's history.
     * Returns false when there is no view yet or no history, so the caller handles back itself.
     */
    public boolean goBack() {
        if (mBinding != null && mBinding.webView.canGoBack()) {
            mBinding.webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void initView(Context context, @Nullable ViewGroup containerView)
    {
        super.initView(context, containerView);
        // Guard so a repeated initView reuses the existing binding instead of adding a second
        // WebView to the content area.
        if (mBinding == null)
        {
            ViewGroup parent = getContentViewGroup();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            mBinding = LayoutWebViewManagerBinding.inflate(layoutInflater, parent, false);
            prepareLayoutParamsForParent(parent, mBinding.getRoot());
            parent.addView(mBinding.getRoot());

            mBinding.webView.getSettings().setJavaScriptEnabled(true);
            // The configuration is read only here, so calling setConfiguration after initView does
            // not reach the binding.
            mBinding.setConfiguration(mConfiguration);
            mBinding.executePendingBindings();
            // Covers the case where setUrl was called before the view existed and its load was
            // skipped.
            applyUrl();
        }
    }

    @Override
    public void onPaused() {
        super.onPaused();
        // Needs initView to have run, since mBinding is used without a check. pauseTimers pauses
        // JavaScript timers for every WebView in the process, not just this one.
        mBinding.webView.onPause();
        mBinding.webView.pauseTimers();
    }

    @Override
    public void onResumed() {
        // Resumes the WebView before the superclass, the reverse of the pause order.
        mBinding.webView.onResume();
        mBinding.webView.resumeTimers();
        super.onResumed();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void applyUrl() {
        if (mBinding != null && mUrl != null) {
            mBinding.webView.loadUrl(mUrl);
        }
    }


    /**
     * Holds the chrome and page clients that the layout binding reads through the getters; both
     * are stored exactly as given.
     */
    public static class WebViewLayoutConfiguration
    {
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;

        public WebViewLayoutConfiguration(WebChromeClient webChromeClient, WebViewClient webViewClient)
        {
            this.webChromeClient = webChromeClient;
            this.webViewClient = webViewClient;
        }

        public WebChromeClient getWebChromeClient() {
            return webChromeClient;
        }

        public WebViewClient getWebViewClient() {
            return webViewClient;
        }
    }
}

/*
 * Stores the URL given at construction. Each time the view attaches, it passes the URL to the
 * presenter's layout manager if that manager is a WebViewLayoutManager; other managers are left
 * alone.
 */
package co.galtefen.alsma.presentation.controllers.delegate.content;

import co.galtefen.alsma.presentation.controllers.delegate.BaseDelegate;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.WebViewLayoutManager;

/**
 * Loads the view type's URL into the web view layout once the view is attached.
 */
public class WebViewContentDelegate extends BaseDelegate {

    private final String mUrl;

    public WebViewContentDelegate(String url) {
        mUrl = url;
    }

    @Override
    public void onViewAttached() {
        // The base attach handling runs before the URL is set.
        super.onViewAttached();
        LayoutManager layoutManager = getPresenter().getLayoutManager();
        if (layoutManager instanceof WebViewLayoutManager) {
            ((WebViewLayoutManager) layoutManager).setUrl(mUrl);
        }
    }
}

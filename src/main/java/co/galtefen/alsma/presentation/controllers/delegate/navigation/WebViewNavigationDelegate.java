/*
 * Handles back presses on web view screens: a press is consumed only when the presenter's layout
 * is a web view layout.
 */
package co.galtefen.alsma.presentation.controllers.delegate.navigation;

import co.galtefen.alsma.presentation.controllers.delegate.BaseDelegate;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.WebViewLayoutManager;

/**
 * Back goes through the web view's history before it leaves the screen.
 */
public class WebViewNavigationDelegate extends BaseDelegate implements INavigationDelegate {

    @Override
    public boolean onBackPressed() {
        LayoutManager layoutManager = getPresenter().getLayoutManager();
        // Otherwise goBack's result decides, so the press passes on once it returns false.
        return layoutManager instanceof WebViewLayoutManager && ((WebViewLayoutManager) layoutManager).goBack();
    }
}

/*
 * Adds a scrolling content area and an optional empty-state message on top of the search-bar
 * layout. createContainer inflates the scrolling layout and remembers its inner container.
 * initView installs the empty message when one is configured, and falls back to
 * installContentContainer when no scrolling container was recorded.
 */
package co.galtefen.alsma.presentation.fragment.content.layout;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.presentation.fragment.list.EmptyMessageConfiguration;

public class ScrollingViewLayoutManager extends SearchViewLayoutManager {

    private ViewGroup mScrollingContainer;
    private EmptyMessageDelegate mEmptyMessageDelegate;

    public ScrollingViewLayoutManager() {

    }

    public void setEmptyMessageConfiguration(EmptyMessageConfiguration emptyMessageConfiguration) {
        // A null configuration drops the delegate, so initView then shows no empty message; this
        // must be called before initView for it to take effect.
        mEmptyMessageDelegate = emptyMessageConfiguration == null ? null : new EmptyMessageDelegate(emptyMessageConfiguration);
    }

    @Override
    protected ViewGroup createContainer(ViewGroup container) {
        // Inflated with attachToParent false; the returned root is left for the caller to place,
        // while the inner view with id container is remembered for getScrollingContainer.
        ViewGroup rv = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(R.layout.layout_scrolling_layout_manager, container, false);
        mScrollingContainer = (ViewGroup) rv.findViewById(R.id.container);
        return rv;
    }

    @Nullable
    public ViewGroup getScrollingContainer() {
        return mScrollingContainer;
    }

    @CallSuper
    @Override
    public void initView(Context context, @Nullable ViewGroup container) {
        super.initView(context, container);

        if (mEmptyMessageDelegate != null) {
            mEmptyMessageDelegate.initView(context, container);
            mEmptyMessageDelegate.installTo(container);
        }

        if (mScrollingContainer == null) {
            installContentContainer();
        }
    }

}

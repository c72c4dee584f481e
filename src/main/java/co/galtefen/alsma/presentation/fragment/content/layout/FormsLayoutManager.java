/*
 * Uses the scrolling layout's container as the forms container and gives it default padding from
 * dimension resources once the view is built.
 */
package co.galtefen.alsma.presentation.fragment.content.layout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import co.galtefen.R;

public class FormsLayoutManager extends ScrollingViewLayoutManager {
    public ViewGroup getFormsContainer() {
        return getScrollingContainer();
    }

    @Override
    public void initView(Context context, @Nullable ViewGroup root) {
        super.initView(context, root);
        initPadding();
    }

    private void initPadding() {
        ViewGroup container = getScrollingContainer();

        // The container may be absent, in which case no padding is set; the side value goes to
        // both left and right.
        if (container != null) {
            int topPadding = container.getResources().getDimensionPixelSize(R.dimen.form_layout_default_top_padding);
            int sidePadding = container.getResources().getDimensionPixelSize(R.dimen.form_layout_default_side_padding);
            int bottomPadding = container.getResources().getDimensionPixelSize(R.dimen.form_layout_default_bottom_padding);
            container.setPadding(sidePadding, topPadding, sidePadding, bottomPadding);
        }
    }
}

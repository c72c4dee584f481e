/*
 * Makes a size-notifying scroll view measure its first child at no less than the view's own
 * measured height. onMeasure lets the superclass measure everything first, then measures the child
 * a second time with an exact height spec. Nothing extra happens when fillViewport is on, when
 * there is no child, or when the child's height is WRAP_CONTENT. In those cases the child keeps
 * the superclass measurement.
 */
package co.galtefen.alsma.presentation.view.scrollable_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MatchableScrollView extends SizeNotifScrollView {

    public MatchableScrollView(Context context) {
        super(context);
    }

    public MatchableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void doFixContentSizeMatchParent() {
        if (getChildCount() > 0) {
            ViewGroup.LayoutParams params = getChildAt(0).getLayoutParams();
            params.height = LayoutParams.MATCH_PARENT;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // fillViewport already makes ScrollView stretch its child to the viewport, so the second
        // measure would add nothing.
        if (isFillViewport()) {
            return;
        }

        if (getChildCount() > 0) {
            final View child = getChildAt(0);

            final int parentHeight = this.getMeasuredHeight();

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();

            // A wrap-content child keeps its natural height and can still scroll beyond the
            // viewport.
            if (lp.height == FrameLayout.LayoutParams.WRAP_CONTENT) return;

            final int childHeightMeasureSpec;

            // Measures the child at least at the viewport height without changing its params, so a
            // fixed height of 100 in a 400-pixel view is measured at 400 but keeps 100.
            int childHeight = lp.height;
            // MATCH_PARENT is stored as -1, so it takes this branch too and is measured at the
            // parent height. A fixed height of 600 in a 400-pixel view stays 600.
            if (childHeight <= 0 || childHeight < parentHeight) {
                childHeight = parentHeight;
            }
            // The width follows the normal rules: the parent spec minus horizontal padding,
            // resolved against the child's declared width.
            int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft()
                    + getPaddingRight(), lp.width);

            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }
}

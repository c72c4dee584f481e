/*
 * A ScrollView whose scrolling can be switched off at runtime. setScrollable flips a flag, and
 * both canScroll checks combine the platform's answer with that flag, so any code that asks these
 * checks sees no scrollable content while the flag is false.
 */
package co.galtefen.alsma.presentation.view.scrollable_layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private boolean mIsScrollable = true;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollable(boolean scrollable) {
        mIsScrollable = scrollable;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // True only when the platform finds room to scroll in this direction and scrolling is
        // enabled. With the flag false, every direction reports false.
        return super.canScrollHorizontally(direction) && mIsScrollable;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return super.canScrollVertically(direction) && mIsScrollable;
    }
}

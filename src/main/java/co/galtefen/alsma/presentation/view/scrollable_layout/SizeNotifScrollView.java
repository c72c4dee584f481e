/*
 * A ScrollView that forwards its own size changes to at most one listener. The platform's
 * onSizeChanged runs first, then the listener receives the new width and height. The old sizes are
 * not passed on.
 */
package co.galtefen.alsma.presentation.view.scrollable_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SizeNotifScrollView extends ScrollView {

    private OnSizeChangeListener mSizeChangeListener;

    public SizeNotifScrollView(Context context) {
        super(context);
    }

    public SizeNotifScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeNotifScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no listener set, which is the default, size changes go unreported. Setting a
        // listener replaces the previous one.
        if (mSizeChangeListener != null) {
            mSizeChangeListener.onSizeChanged(w, h);
        }
    }

    public OnSizeChangeListener getSizeChangeListener() {
        return mSizeChangeListener;
    }

    public void setSizeChangeListener(OnSizeChangeListener sizeChangeListener) {
        mSizeChangeListener = sizeChangeListener;
    }
}

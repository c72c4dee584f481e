// Stand-in for com.valrorio.meridian.views.RippleView (the Meridian SDK's touch-ripple container,
// not served here): a plain FrameLayout.
package com.valrorio.meridian.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RippleView extends FrameLayout {
    public RippleView(Context context) {
        super(context);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

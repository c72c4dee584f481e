/*
 * Makes this frame take every touch sequence from its children and from its parent. It reads the
 * events with a GestureDetector: taps trigger this view's click listener, and drags scroll the
 * first child directly. Events the detector does not report as handled are passed on to the first
 * child's own onTouchEvent. onTouchEvent always returns true, so the view keeps receiving the rest
 * of each gesture.
 */
package co.galtefen.alsma.presentation.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class InterceptTouchFrameLayout extends FrameLayout implements GestureDetector.OnGestureListener {

    private GestureDetector mDetector;

    public InterceptTouchFrameLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public InterceptTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InterceptTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public InterceptTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mDetector = new GestureDetector(getContext(), this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Stops ancestors such as scrolling containers from stealing the gesture. Returning true
        // routes every event, including the initial down, to this view's onTouchEvent instead of
        // the children.
        getParent().requestDisallowInterceptTouchEvent(true);

        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // onDown returns false, so down events are not reported handled and reach the child;
        // scroll moves are consumed here.
        boolean handled = mDetector.onTouchEvent(event);

        if (!handled) {
            View child = getChildAt(0);
            if (child != null) {
                child.onTouchEvent(event);
            }
        }

        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        // Returns false after clicking, so the up event still reaches the child.
        if (this.hasOnClickListeners()) {
            this.callOnClick();
        }

        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        View child = getChildAt(0);

        if (child != null) {
            // GestureDetector gives the distance since the last scroll event, so each call moves
            // the child's content by the finger's movement, cast to whole pixels.
            child.scrollBy((int) distanceX, (int) distanceY);
            return true;
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}

/*
 * Container that pinch-zooms its first child between 1x and 4x and lets it be dragged while
 * zoomed, applying the result as the child's scale and translation. It intercepts every touch,
 * sets a NONE, DRAG or ZOOM mode from the raw pointer actions and feeds the scale detector. Events
 * go to the gesture detector only while no pinch is running, and it forwards scrolls and flings to
 * a RecyclerView child. After each event in DRAG or ZOOM mode the offset is clamped so the scaled
 * child cannot slide past its edges.
 */
package co.galtefen.alsma.presentation.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

public class ZoomLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener,
        GestureDetector.OnGestureListener {

    private static final float MAX_ZOOM = 4f;
    private static final float MIN_ZOOM = 1f;
    private float scale = 1f;
    private Mode mode = Mode.NONE;
    private float lastScaleFactor = 0f;
    private float startX = 0f;
    private float startY = 0f;
    private float dx = 0f;
    private float dy = 0f;
    /**
     * Offset at the end of the last drag, so a new drag resumes from there instead of jumping
     * back.
     */
    private float prevDx = 0f;
    private float prevDy = 0f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public ZoomLayout(Context context) {
        super(context);
        init(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        mScaleDetector = new ScaleGestureDetector(context, this);
        mGestureDetector = new GestureDetector(context, this);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Handle touch events here...
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (scale > MIN_ZOOM) {
                    mode = Mode.DRAG;
                    // Subtracting the previous offset makes dx during ACTION_MOVE equal that
                    // offset plus the finger's travel since this touch.
                    startX = event.getX() - prevDx;
                    startY = event.getY() - prevDy;
                }
                // Halts a running fling of a RecyclerView child so the new touch takes over.
                if (child() != null && child() instanceof RecyclerView) {
                    ((RecyclerView) child()).stopScroll();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == Mode.DRAG) {
                    dx = event.getX() - startX;
                    dy = event.getY() - startY;
                }
                break;
            case MotionEvent.ACTION_UP:
                mode = Mode.NONE;
                prevDx = dx;
                prevDy = dy;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = Mode.DRAG;
                // When one of two fingers lifts, dragging goes on with the other, and the start
                // point is rebased so the offset does not jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                startX = event.getX(remaining) - dx;
                startY = event.getY(remaining) - dy;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = Mode.ZOOM;
                break;
        }

        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }

        //Setting translation and scale offset.
        if ((mode == Mode.DRAG && scale >= MIN_ZOOM) || mode == Mode.ZOOM) {
            // Keeps ancestors from intercepting the gesture while dragging or pinching.
            getParent().requestDisallowInterceptTouchEvent(true);
            // The child scales about its centre, so the allowed offset is half the extra size: (w
            // - w/scale)/2*scale equals (scale - 1)*w/2, e.g. width 1000 at scale 2 allows dx from
            // -500 to 500.
            float maxDx = (child().getWidth() - (child().getWidth() / scale)) / 2 * scale;
            float maxDy = (child().getHeight() - (child().getHeight() / scale)) / 2 * scale;
            dx = Math.min(Math.max(dx, -maxDx), maxDx);
            dy = Math.min(Math.max(dy, -maxDy), maxDy);
            applyScaleAndTranslation();

        }

        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch is intercepted, so children never get it directly and a RecyclerView child
        // scrolls only through onScroll and onFling.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float mScaleFactor = detector.getScaleFactor();
        // Multiplies the scale by this step's factor and clamps it, e.g. scale 3 with factor 1.5
        // gives 4.5, stored as 4, and scale 1.2 with factor 0.5 gives 0.6, stored as 1.
        if (lastScaleFactor == 0 || (Math.signum(mScaleFactor) == Math.signum(lastScaleFactor))) {
            if (scale * mScaleFactor > MAX_ZOOM) {
                // The scale is too big. We cut scale value by max possible value.
                scale = MAX_ZOOM;
            } else if (scale * mScaleFactor < MIN_ZOOM) {
                // The scale is too small. We cut scale value by min possible value.
                scale = MIN_ZOOM;
            } else {
                scale *= mScaleFactor;
            }

            lastScaleFactor = mScaleFactor;
        } else
            lastScaleFactor = 0;

        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (child() instanceof RecyclerView) {
            ((RecyclerView) child()).scrollBy((int) (distanceX / scale), (int) (distanceY / scale));
            return true;
        }
        return false;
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
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only the dominant axis is flung, and the velocity is negated so the content moves the
        // same way as the finger.
        if (child() instanceof RecyclerView) {
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                ((RecyclerView) child()).fling((int) -velocityX, 0);
            } else {
                ((RecyclerView) child()).fling(0, (int) -velocityY);
            }
            return true;
        }
        return false;
    }

    private void applyScaleAndTranslation() {
        child().setScaleX(scale);
        child().setScaleY(scale);
        child().setTranslationX(dx);
        child().setTranslationY(dy);
    }

    private View child() {
        return getChildAt(0);
    }

    // We can be in one of these 3 states
    private enum Mode {
        NONE,
        DRAG,
        ZOOM
    }
}

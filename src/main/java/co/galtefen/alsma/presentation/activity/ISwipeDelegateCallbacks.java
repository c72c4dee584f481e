package co.galtefen.alsma.presentation.activity;

import co.galtefen.alsma.presentation.view.SwipeGestureListener;

/**
 * Host of the swipe gesture detector: swipe listeners register here.
 */
public interface ISwipeDelegateCallbacks {
    void addOnSwipeListener(SwipeGestureListener.SwipeListener swipeListener);

    /**
     * Each listener added should be removed again when its owner goes away.
     */
    void removeOnSwipeListener(SwipeGestureListener.SwipeListener swipeListener);
}

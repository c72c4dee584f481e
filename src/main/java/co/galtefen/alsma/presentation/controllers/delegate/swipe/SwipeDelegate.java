/*
 * Opens the parent router's main menu on a swipe, but only while the presenter is at the top of
 * its stack. The delegate registers itself with the hosting activity when the view attaches on a
 * top-of-stack presenter, and unregisters on every detach whatever the stack position.
 */
package co.galtefen.alsma.presentation.controllers.delegate.swipe;

import co.galtefen.alsma.presentation.activity.ISwipeDelegateCallbacks;
import co.galtefen.alsma.presentation.controllers.BasePresenter;
import co.galtefen.alsma.presentation.controllers.MenuPresenter;
import co.galtefen.alsma.presentation.controllers.delegate.BaseDelegate;
import co.galtefen.alsma.presentation.view.SwipeGestureListener;

import java.util.Collections;

public class SwipeDelegate extends BaseDelegate implements SwipeGestureListener.SwipeListener {

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // The cast requires the hosting activity to implement ISwipeDelegateCallbacks, or a
        // ClassCastException is thrown.
        if (getPresenter().isTopStack()) ((ISwipeDelegateCallbacks) getPresenter().getFragment().getActivity()).addOnSwipeListener(this);
    }

    @Override
    public void onViewDetached() {
        super.onViewDetached();
        ((ISwipeDelegateCallbacks) getPresenter().getFragment().getActivity()).removeOnSwipeListener(this);
    }

    private void showSideMenu(final BasePresenter presenter) {
        // Presenters that are not a MenuPresenter get an empty item list, and null is passed where
        // the toolbar menu click passes the clicked view.
        presenter.getParentRouter().showMainMenu(null, presenter instanceof MenuPresenter ? ((MenuPresenter) presenter).getSideMenuItems() : Collections.emptyList());
    }

    @Override
    public boolean onSwipe() {
        // The return value reports whether the swipe was consumed; presenters lower in the stack
        // return false and leave the menu closed.
        if (getPresenter().isTopStack()) {
            showSideMenu(getPresenter());
            return true;
        }
        return false;
    }
}

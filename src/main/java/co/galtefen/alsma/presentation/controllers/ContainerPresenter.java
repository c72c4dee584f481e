/*
 * Base for presenters that host screens as fragments inside the content view group of a
 * ContainerLayoutManager. Screens are either pushed onto the fragment back stack or swapped in
 * without an entry. The top screen is whatever fragment occupies that view group. Back presses are
 * offered to the top screen before the stack is popped.
 */
package co.galtefen.alsma.presentation.controllers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.presentation.activity.base.BaseActivity;
import co.galtefen.alsma.presentation.fragment.base.BaseFragment;
import co.galtefen.alsma.presentation.fragment.content.layout.ContainerLayoutManager;
import co.galtefen.alsma.presentation.fragment.content.layout.LayoutManager;
import co.galtefen.alsma.presentation.router.IExplorableRouter;

public abstract class ContainerPresenter extends BasePresenter {

    public ContainerPresenter(IViewType viewType, Parameters parameters) {
        super(viewType, parameters);
    }

    /**
     * Forwards to the parent router; without one, the click is ignored.
     */
    @Override
    public void performBackClick() {
        IExplorableRouter r = getParentRouter();
        if(r != null){
            r.performBackClick();
        }
    }

    @Override
    public boolean onBackPressed() {
        // The top screen may consume the back press first; if it does not, the manager pops the
        // back stack synchronously. The result is false when there is no manager or nothing to
        // pop.
        Fragment fragment = getTopScreen();
        boolean intercepted = false;
        if(fragment != null && fragment instanceof BaseFragment){
            intercepted = ((BaseFragment) fragment).onBackPressed();
            if(intercepted){
                return true;
            }
        }
        FragmentManager manager = getFragmentManager();
        return manager != null && manager.popBackStackImmediate();
    }

    public Fragment getTopScreen() {

        FragmentManager manager = getFragmentManager();
        LayoutManager layoutManager = getLayoutManager();

        if(manager != null && layoutManager != null){
            // Requires the layout manager to be a ContainerLayoutManager, since the cast throws
            // otherwise.
            ContainerLayoutManager containerLayoutManager = (ContainerLayoutManager)layoutManager;
            ViewGroup viewGroup  = containerLayoutManager.getContentViewGroup();

            return manager.findFragmentById(viewGroup.getId());
        }
        return null;
    }

    /**
     * Replaces the current screen without a back stack entry and commits synchronously; without a
     * ContainerLayoutManager it does nothing.
     */
    protected void setScreen(Fragment screen, BaseActivity.FragmentAnimation animations) {
        LayoutManager layoutManager = getLayoutManager();

        if (layoutManager == null || !(layoutManager instanceof ContainerLayoutManager)) {
            return;
        }

        int fragmentContainer = ((ContainerLayoutManager)layoutManager).getContentViewGroup().getId();

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (animations != null) {
            animations.bind(transaction);
        }
        transaction.replace(fragmentContainer, screen);
        transaction.commitNowAllowingStateLoss();
    }

    protected void addScreen(Fragment screen, BaseActivity.FragmentAnimation animations) {
        LayoutManager layoutManager = getLayoutManager();

        if (layoutManager == null || !(layoutManager instanceof ContainerLayoutManager)) {
            return;
        }

        int fragmentContainer = ((ContainerLayoutManager)layoutManager).getContentViewGroup().getId();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (animations != null) {
            animations.bind(transaction);
        }
        // Each pushed screen gets a back stack entry named by its default tag, so a back press
        // removes it; running pending transactions right after the commit lets getTopScreen see
        // the new screen as soon as this returns.
        transaction.addToBackStack(BaseActivity.getFragmentDefaultTag(screen));
        transaction.add(fragmentContainer, screen);
        transaction.commitAllowingStateLoss();
        getFragmentManager().executePendingTransactions();
    }

}

/*
 * Chooses the toolbar by stack position: a presenter at the top of its stack gets the main toolbar
 * with menu, app-mode, logo and app-name actions, and any other gets a stack toolbar titled
 * through getTitle with a back action. A new model and callback are built on every call; nothing
 * is cached here.
 */
package co.galtefen.alsma.presentation.controllers.delegate.toolbar;

import android.view.View;

import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.presentation.controllers.BasePresenter;
import co.galtefen.alsma.presentation.controllers.MenuPresenter;
import co.galtefen.alsma.presentation.fragment.toolbar.model.IToolbarModel;
import co.galtefen.alsma.presentation.fragment.toolbar.model.MainToolbarModel;
import co.galtefen.alsma.presentation.fragment.toolbar.model.StackToolbarModel;

import com.annimon.stream.Optional;

import java.util.Collections;

public class ViewToolbarDelegate extends BaseToolbarDelegate {

    /**
     * Used only for the main toolbar; the stack toolbar ignores it.
     */
    private boolean isSocialNetworkStyle;

    public ViewToolbarDelegate(final boolean isSocialNetworkStyle) {
        this.isSocialNetworkStyle = isSocialNetworkStyle;
    }

    @Override
    public IToolbarModel getToolbarModel() {
        final BasePresenter presenter = getPresenter();
        if (presenter.isTopStack()) {
            MainToolbarModel toolbarModel = new MainToolbarModel(isSocialNetworkStyle);
            toolbarModel.setCallBack(new MainToolbarModel.MainToolbarModelCallBack() {
                @Override
                public void onAppModeClick() {
                    presenter.getParentRouter().showAppModeManageScreen();
                }

                @Override
                public void onMenuClick(View view) {
                    // Same menu opening as the swipe gesture, but passes the clicked view.
                    presenter.getParentRouter().showMainMenu(view, presenter instanceof MenuPresenter ? ((MenuPresenter) presenter).getSideMenuItems() : Collections.emptyList());
                }

                @Override
                public void onLogoClick(View view) {
                    presenter.getParentRouter().showEditModeScreen(view);
                }

                @Override
                public void onAppNameClick() {
                    // App-name click opens the menu's hidden item when a MenuPresenter has one;
                    // otherwise, including for presenters that are not a MenuPresenter, it sends
                    // the router an explore action.
                    if (presenter instanceof MenuPresenter) {
                        Optional<MenuItem> optional = ((MenuPresenter) presenter).findHiddenItem();
                        if (optional.isPresent()) {
                            ((MenuPresenter) presenter).onMenuItemSelected(optional.get(), null, false);
                        } else {
                            getPresenter().getParentRouter().handleAction(null, new AlsmaActivity("explore", null));
                        }
                    } else {
                        getPresenter().getParentRouter().handleAction(null, new AlsmaActivity("explore", null));
                    }
                }
            });
            return toolbarModel;
        } else {
            StackToolbarModel toolbarModel = new StackToolbarModel();
            toolbarModel.setTitle(getTitle());
            toolbarModel.setCallBack(new StackToolbarModel.StackToolbarModelCallBack() {
                @Override
                public void onBackClick() {
                    presenter.getParentRouter().performBackClick();
                }

                // Edit and language selector do nothing here; EditableListToolbarDelegate replaces
                // this callback to turn edit on.
                @Override
                public void onEditClick() { }

                @Override
                public void onLangsSelectorClick(View view) { }
            });
            return toolbarModel;
        }
    }
}

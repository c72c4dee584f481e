/*
 * A menu presenter for nested top menus that forwards navigation to its parent router instead of
 * handling it itself, and silently drops requests when there is no parent router. On attach it
 * derives a nested menu style once from the parent router's style: it reuses the background and
 * text colors, adds a single-state color list of the background color, and turns on all-caps text.
 * Each time a menu is installed it also records whether the view type carries a
 * SocialNetworkStyle.
 */
package co.galtefen.alsma.presentation.controllers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.app.Fragment;
import android.util.StateSet;
import android.view.View;

import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.data.model.form.style.SocialNetworkStyle;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.model.MenuStyle;
import co.galtefen.alsma.presentation.router.IExplorableRouter;

import com.annimon.stream.Stream;

import java.util.List;

import rx.SingleSubscriber;

public class TopMenuPresenter extends MenuPresenter {
    /**
     * Recomputed from the view type's styles on every onMenuReceived, both after loading and on
     * re-attach.
     */
    private boolean mIsSocialNetworkStyle;
    private MenuStyle mNestedMenuStyle;

    public TopMenuPresenter(IViewType viewType, Parameters parameters) {
        super(viewType, parameters);
    }

    @Override
    protected void onMenuReceived(List<MenuItem> menuItems) {
        super.onMenuReceived(menuItems);
        mIsSocialNetworkStyle = Stream.of(getViewType().getStyles())
                .filter(field -> field instanceof SocialNetworkStyle)
                .findFirst()
                .isPresent();
    }

    @Override
    public void onAttach(Context context, ScreenComponent component, IExplorableRouter router) {
        // Runs before super.onAttach so that getMenuStyle already returns the derived style if the
        // superclass's attach reads it.
        initNestedMenuStyle(router);
        super.onAttach(context, component, router);
    }

    @Override
    public void onAttach(Fragment fragment, ScreenComponent component, IExplorableRouter router) {
        initNestedMenuStyle(router);
        super.onAttach(fragment, component, router);
    }

    private void initNestedMenuStyle(IExplorableRouter router) {
        // Built only once, so later attaches keep the style derived from the first router.
        // StateSet.NOTHING matches every state, so the third color list gives the background color
        // in all states.
        if (mNestedMenuStyle == null) {
            MenuStyle menuStyle = router.getMenuStyle();
            mNestedMenuStyle = new MenuStyle(
                    menuStyle.getBackgroundColor(),
                    menuStyle.getTextColorSelector(),
                    new ColorStateList(new int[][]{StateSet.NOTHING}, new int[]{menuStyle.getBackgroundColor()})
            );
            mNestedMenuStyle.setTextAllCaps(true);
        }
    }

    @Override
    public void showScreen(String stringId, Parameters parameters) {
        // The two-argument overloads delegate with a null result subscriber.
        showScreen(stringId, parameters, null);
    }

    @Override
    public void showScreen(String stringId, Parameters parameters, SingleSubscriber<Boolean> resultSubscriber) {
        IExplorableRouter parentRouter = getParentRouter();

        if (parentRouter != null) {
            parentRouter.showScreen(stringId, parameters, resultSubscriber);
        }
    }

    @Override
    public void showScreen(IViewType viewType, Parameters parameters) {
        showScreen(viewType, parameters, null);
    }

    @Override
    public void showScreen(IViewType viewType, Parameters parameters, SingleSubscriber<Boolean> resultSubscriber) {
        IExplorableRouter parentRouter = getParentRouter();

        if (parentRouter != null) {
            // This overload forwards resultSubscriber, so callers receive the result.
            parentRouter.showScreen(viewType, parameters, resultSubscriber);
        }
    }

    @Override
    public void showEditModeScreen(View clickedView) {
        IExplorableRouter parentRouter = getParentRouter();

        if (parentRouter != null) {
            parentRouter.showEditModeScreen(clickedView);
        }
    }

    @Override
    public void showScreen(Fragment clickableFragment) {
        IExplorableRouter parentRouter = getParentRouter();

        if (parentRouter != null) {
            parentRouter.showScreen(clickableFragment);
        }
    }

    @Override
    public void showScreen(IClickable image) {
        IExplorableRouter parentRouter = getParentRouter();

        if (parentRouter != null) {
            parentRouter.showScreen(image);
        }
    }

    @Override
    public void showChatGroupScreen(String itemCode) {
        // Like the other overloads, the request is dropped silently without a parent router.
        IExplorableRouter parentRouter = getParentRouter();

        if (parentRouter != null) {
            parentRouter.showChatGroupScreen(itemCode);
        }
    }

    @Override
    public MenuStyle getMenuStyle() {
        // Null until one of the onAttach overloads has run.
        return mNestedMenuStyle;
    }

    @Override
    public int getStackPosition(Fragment fragment) throws IllegalArgumentException {
        // Returns Integer.MAX_VALUE for any fragment and never throws, despite the declared
        // exception.
        return Integer.MAX_VALUE;
    }
}

/*
 * Adds a horizontally scrolling row of menu items under the toolbar and implements IMenuLayout to
 * fill it and select items in it. initView inflates the row only when a TopMenuConfiguration has
 * been set. setMenuItems then inflates one item binding per accepted MenuItem, and
 * setCurrentMenuItem marks the matching item and scrolls it into view. Every item binding shares
 * the same TopMenuConfiguration, which carries the style, padding, text size and click listener.
 */
package co.galtefen.alsma.presentation.fragment.content.layout;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.presentation.controllers.IMenuItemClickListener;
import co.galtefen.alsma.presentation.fragment.content.layout.menu.IMenuLayout;
import co.galtefen.alsma.presentation.fragment.content.layout.menu.MenuConfiguration;
import co.galtefen.alsma.presentation.model.MenuStyle;
import co.galtefen.alsma.presentation.view.drawable.ConfigurableColorDrawable;
import co.galtefen.databinding.ItemTopMenuBinding;
import co.galtefen.databinding.LayoutTopMenuLayoutManagerBinding;

import com.annimon.stream.function.Predicate;

import java.util.ArrayList;
import java.util.List;

public class TopMenuLayoutManager extends ToolbarLayoutManager implements IMenuLayout {

    /**
     * Item bindings in the same order as their views in menuContainer; each setMenuItems call
     * rebuilds the list.
     */
    private List<ItemTopMenuBinding> mMenuBindings = new ArrayList<>();
    private TopMenuConfiguration mMenuConfiguration;

    private LayoutTopMenuLayoutManagerBinding mBinding;
    
    public TopMenuLayoutManager() {

    }

    public void setMenuConfiguration(TopMenuConfiguration configuration) {
        mMenuConfiguration = configuration;
    }

    @Override
    public void setMenuItemClickListener(IMenuItemClickListener listener) {
        // The listener is stored on the configuration, so when no configuration is set the call is
        // dropped.
        if (mMenuConfiguration != null) {
            mMenuConfiguration.setMenuItemClickListener(listener);
        }
    }

    public View getTopMenuView() {
        return mBinding == null ? null : mBinding.scrollableView;
    }

    @Override
    public void setMenuItems(List<MenuItem> menuItems, Predicate<MenuItem> menuItemPredicate) {
        // Does nothing before initView has built the row. A MenuItem is shown only when the
        // predicate returns false, so the predicate names items to exclude. The row is hidden when
        // no item is left.
        if (mBinding != null) {
            mBinding.menuContainer.removeAllViews();
            mMenuBindings.clear();

            LayoutInflater inf = LayoutInflater.from(mBinding.menuContainer.getContext());
            for (MenuItem menuItem : menuItems) {
                if (!menuItemPredicate.test(menuItem)) {
                    ItemTopMenuBinding itemTopMenuBinding = ItemTopMenuBinding.inflate(inf, mBinding.menuContainer, true);
                    itemTopMenuBinding.setItem(menuItem);
                    itemTopMenuBinding.setMenuConfiguration(mMenuConfiguration);
                    mMenuBindings.add(itemTopMenuBinding);
                }
            }

            mBinding.setIsVisible(!mMenuBindings.isEmpty());
        }
    }

    @Override
    public void setCurrentMenuItem(MenuItem menuItem) {
        for (ItemTopMenuBinding menuBinding : mMenuBindings) {
            // Selection is by id, so a different MenuItem instance with the same id also matches;
            // every other item is deselected.
            menuBinding.setSelected(menuBinding.getItem().getId() == menuItem.getId());

            if (menuBinding.getSelected()) {
                // Scrolls just enough to bring the selected item fully into view. With scrollX 100
                // and width 300, an item at 60..160 scrolls by 60 - 100 = -40. An item at 350..450
                // passes 400 and scrolls by 450 - 300 - 100 = 50. An item already inside the view
                // needs no scroll.
                int scrollX = mBinding.scrollableView.getScrollX();
                int left = menuBinding.getRoot().getLeft();
                int right = menuBinding.getRoot().getRight();

                if (left < scrollX) {
                    mBinding.scrollableView.smoothScrollBy(left - scrollX, 0);
                } else if (right > scrollX + mBinding.scrollableView.getWidth()) {
                    mBinding.scrollableView.smoothScrollBy(right - mBinding.scrollableView.getWidth() - scrollX, 0);
                }
            }
        }
    }

    @Override
    public void setItemNotificationCount(MenuItem menuItem, Integer notificationCount) {

    }

    @CallSuper
    @Override
    public void initView(Context context, @Nullable ViewGroup container) {
        super.initView(context, container);
        if (mMenuConfiguration != null) {
            // Inflated without attaching and handed to addTop; there is no executePendingBindings
            // here, so the bound configuration is applied on the next binding pass.
            mBinding = LayoutTopMenuLayoutManagerBinding.inflate(LayoutInflater.from(context), (ViewGroup) getRoot(), false);
            addTop(mBinding.getRoot());

            mBinding.setMenuConfiguration(mMenuConfiguration);
        }
    }

    public static class TopMenuConfiguration extends MenuConfiguration {

        private final ConfigurableColorDrawable mBackground;
        private final MenuStyle menuStyle;
        private final int mMenuItemLayoutId;
        /**
         * Stays 0 until setTextSize is called.
         */
        private float textSize;
        /**
         * Stays null until setPadding is called.
         */
        private Rect padding;
        private boolean isSocialNetwork;

        /**
         * background must not be null, because the constructor immediately sets its colour from
         * the style's item background selector.
         */
        public TopMenuConfiguration(MenuStyle menuStyle, @LayoutRes int menuItemLayoutId,
                                    ConfigurableColorDrawable background) {
            this.menuStyle = menuStyle;
            mMenuItemLayoutId = menuItemLayoutId;
            mBackground = background;
            mBackground.setBackgroundColorRes(menuStyle.getItemBackgroundColorSelector());
        }

        public Drawable getItemBackgroundDrawable() {
            // mutate() makes later state changes to the returned drawable stay local, instead of
            // spreading to other drawables that share its constant state.
            return ((Drawable) mBackground).mutate();
        }

        public Rect getPadding() {
            return padding;
        }

        public void setPadding(int l, int t, int r, int b) {
            this.padding = new Rect(l, t, r, b);
        }


        public boolean isSocialNetwork() {
            return isSocialNetwork;
        }

        public void setSocialNetwork(boolean socialNetwork) {
            isSocialNetwork = socialNetwork;
        }

        public void setTextSize(float textSize) {
            this.textSize = textSize;
        }

        public float getTextSize() {
            return textSize;
        }

        public MenuStyle getMenuStyle() {
            return menuStyle;
        }

    }
}

/*
 * Lays out a row of child toolbar views inside a LinearLayout inflated from a menu layout. Items
 * are kept in a list. Once the container exists, setMenuItems rebuilds it from the list and
 * addMenuItem appends one child. Items set before that are installed when getView first inflates
 * the container.
 */
package co.galtefen.alsma.presentation.fragment.toolbar.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import co.galtefen.R;

import java.util.ArrayList;
import java.util.List;

public class MenuToolbarView extends ToolbarView {

    private List<ToolbarView> mMenuItems;
    private LinearLayout mContainer;

    public MenuToolbarView() {
    }

    MenuToolbarView(Builder builder) {
        setMenuItems(builder.mMenuItems);
    }

    public void setMenuItems(List<ToolbarView> menuItems) {
        // The list is kept as given, so addMenuItem later appends to the caller's own list.
        mMenuItems = menuItems;
        installMenus();
    }

    public void addMenuItem(ToolbarView toolbarView) {
        if (mMenuItems == null) {
            mMenuItems = new ArrayList<>();
        }
        mMenuItems.add(toolbarView);
        installMenu(toolbarView);
    }

    @Override
    public View getView(ViewGroup parent) {
        if (mContainer == null) {
            mContainer = (LinearLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_menu_toolbar_view, parent, false);
            installMenus();
        }
        return mContainer;
    }

    private void installMenus() {
        if (mContainer != null) {
            // Clearing first keeps a rebuilt container from showing the old items twice.
            mContainer.removeAllViews();
            if (mMenuItems != null) {
                for (ToolbarView view : mMenuItems) {
                    installMenu(view);
                }
            }
        }
    }

    private void installMenu(ToolbarView view) {
        if (mContainer != null) {
            // Each child builds or reuses its own view, with the container as parent.
            mContainer.addView(view.getView(mContainer));
        }
    }

    @Override
    public void copyParameters(ToolbarView toolbarView) {

    }

    @Override
    public int getViewTypeId() {
        return R.layout.layout_menu_toolbar_view;
    }

    public static final class Builder {
        /**
         * Handed to the new view as it is; it stays null if no item was added.
         */
        List<ToolbarView> mMenuItems;

        public Builder() {
        }

        public Builder addMenuItem(ToolbarView val) {
            if (mMenuItems == null) {
                mMenuItems = new ArrayList<>();
            }
            mMenuItems.add(val);
            return this;
        }

        public MenuToolbarView build() {
            return new MenuToolbarView(this);
        }
    }
}

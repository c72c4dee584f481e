/*
 * Extends the container layout with a bottom menu bar. When a BottomMenuConfiguration is set
 * before initView, initView inflates the bar and places it under the content through addBottom.
 * setMenuItems then fills the bar with one equally weighted item binding for each non-excluded
 * menu item. Each item gets an ImageLoader that fetches its normal and selected icons with Glide
 * into a state drawable. Selection and notification counts reach the stored bindings by item id,
 * and onDetach unbinds them, cancels pending image loads and drops the bar.
 */
package co.galtefen.alsma.presentation.fragment.content.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.galtefen.R;
import co.galtefen.alsma.data.InstanceManager;
import co.galtefen.alsma.data.model.IImaginable;
import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.presentation.controllers.IMenuItemClickListener;
import co.galtefen.alsma.presentation.fragment.content.layout.menu.IMenuLayout;
import co.galtefen.alsma.presentation.fragment.content.layout.menu.MenuConfiguration;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.databinding.ItemBottomMenuBinding;
import co.galtefen.databinding.LayoutBottomMenuLayoutManagerBinding;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link LayoutManager} with bottom menu
 */
public class BottomMenuLayoutManager extends ContainerLayoutManager implements IMenuLayout {

    public static final int FULL_ELEMENTS_VISIBLE = 5;

    private BottomMenuConfiguration mBottomMenuConfiguration;
    /**
     * Non-null only between an initView that found a menu configuration and onDetach; until then
     * setMenuItems does nothing and getMenuView returns null.
     */
    private LayoutBottomMenuLayoutManagerBinding mBinding;

    /**
     * Holds bindings for visible items only; cleared in onDetach and in setMenuItems.
     */
    private List<ItemBottomMenuBinding> mMenuDataBindings = new ArrayList<>();
    /**
     * One loader per item, kept so that onDetach can cancel their Glide requests.
     */
    private List<ImageLoader> mImageLoaders = new ArrayList<>();

    /**
     * Must be called before initView, because initView inflates the bar only when a configuration
     * exists.
     */
    public void setBottomMenuConfiguration(BottomMenuConfiguration bottomMenuConfiguration) {
        mBottomMenuConfiguration = bottomMenuConfiguration;

    }

    @Override
    public void setMenuItemClickListener(IMenuItemClickListener clickListener) {
        // Without a configuration the listener is dropped, not stored.
        if (mBottomMenuConfiguration != null) {
            mBottomMenuConfiguration.setMenuItemClickListener(clickListener);
        }
    }

    public View getMenuView() {
        return mBinding == null ? null : mBinding.container;
    }

    @Override
    public void setMenuItems(List<MenuItem> menuItemList, Predicate<MenuItem> excludedPredicate) {
        if (mBinding != null) {
            LayoutInflater inflater = LayoutInflater.from(mBinding.getRoot().getContext());
            String activeColorString = InstanceManager.getCurrentInstancePreferences().getBottomBarActiveColor();
            // The 0 is applied only when a color string exists; otherwise the binding keeps its
            // own selected color.
            int activeColor = activeColorString != null ? Color.parseColor(activeColorString) : 0;
            // The old item views and bindings are removed, so a second call replaces the menu
            // instead of appending to it.
            mBinding.container.removeAllViews();
            mMenuDataBindings.clear();
            int visibleMenuItemsCount = 0;
            for (MenuItem item : menuItemList) {
                // Excluded items get no binding, so later selection and count updates cannot reach
                // them.
                if (excludedPredicate.test(item)) {
                    continue;
                }
                ++visibleMenuItemsCount;
                ItemBottomMenuBinding itemDataBinding = ItemBottomMenuBinding.inflate(inflater, mBinding.container, false);
                if (activeColorString != null) {
                    itemDataBinding.setSelectedColor(activeColor);
                }
                itemDataBinding.setItem(item);
                itemDataBinding.setMenuConfiguration(mBottomMenuConfiguration);
                mMenuDataBindings.add(itemDataBinding);
                installItemImage(itemDataBinding);
            }
            // The weight sum equals the item count and each item gets width 0 with weight 1, so
            // the items share the width equally; with 4 visible items each takes a quarter.
            mBinding.container.setWeightSum(visibleMenuItemsCount);
            // Iterates all stored bindings; the list was cleared above, so only the current items
            // are added.
            for (int i = 0; i < mMenuDataBindings.size(); ++i) {
                ItemBottomMenuBinding itemDataBinding = mMenuDataBindings.get(i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                mBinding.container.addView(itemDataBinding.getRoot(), layoutParams);
            }
        }
    }

    @Override
    public void setItemNotificationCount(MenuItem menuItem, Integer incCount) {
        // Every binding whose item id matches is updated; a null count is shown as 0.
        Stream.of(mMenuDataBindings)
                .filter(binding -> binding.getItem().getId() == menuItem.getId())
                .forEach(binding -> binding.setNotificationCount(incCount == null ? 0 : incCount));
    }

    private void installItemImage(ItemBottomMenuBinding itemDataBinding) {
        // Both icons are requested at this fixed square size in pixels.
        int size = itemDataBinding.getRoot().getResources().getDimensionPixelSize(R.dimen.item_main_screen_bottom_menu_image_size);
        MenuItem item = itemDataBinding.getItem();
        // No active color is passed, so the selected icon keeps its own colors on this path.
        mImageLoaders.add(ImageLoader.load(itemDataBinding.itemView, item.getIcon(), item.getSelectedIcon(), size, null));
    }

    /**
     * Loads an item's selected and normal icons separately and rebuilds the TextView's top
     * compound drawable each time one arrives, so the view shows whichever icons are ready so far.
     */
    private static class ImageLoader {

        public static ImageLoader load(
                TextView itemView,
                IImaginable iconImaginable,
                IImaginable selectedIconImaginable,
                int size,
                @Nullable Integer activeColor
        ) {
            return new ImageLoader(itemView, iconImaginable, selectedIconImaginable, size, activeColor);
        }

        private final TextView mTextView;
        private final IImaginable mIconImaginable;
        private final IImaginable mSelectedIconImaginable;
        private final int mSize;
        private Drawable  mIcon = null;
        private Drawable  mSelectedIcon = null;
        private Integer mActiveColor = null;
        /**
         * Every Glide target started is kept here so that clear can cancel it.
         */
        private List<Target> mTargets = new ArrayList<>();

        private ImageLoader(
                TextView textView,
                IImaginable iconImaginable,
                IImaginable selectedIconImaginable,
                int size,
                @Nullable Integer activeColor
        ) {
            mTextView = textView;
            mIconImaginable = iconImaginable;
            mSelectedIconImaginable = selectedIconImaginable;
            mSize = size;
            mActiveColor = activeColor;

            Context context = mTextView.getContext();

            // Loading starts in the constructor; the selected icon is requested first, but Glide
            // decides which one finishes first.
            startLoad(context, mSelectedIconImaginable);
            startLoad(context, mIconImaginable);
        }


        private void startLoad(Context context, IImaginable imaginable) {
            SimpleTarget<GlideDrawable> target = new SimpleTarget<GlideDrawable>(mSize, mSize) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // setCompoundDrawables uses the drawable's bounds instead of its intrinsic
                    // size, so each icon is sized to mSize here.
                    resource.setBounds(0, 0, mSize, mSize);
                    onImageReady(resource, imaginable);
                }
            };

            mTargets.add(target);

            Glide.with(context)
                 .load(ImageData.ofImaginable(imaginable))
                 .into(target);
        }

        void onImageReady(Drawable drawable, IImaginable imaginable) {
            // The result is matched by reference against the object its load was started with.
            if (imaginable == mIconImaginable) {
                mIcon = drawable;
            } else {
                mSelectedIcon = drawable;
            }

            installImages(mIcon, mSelectedIcon, mTextView);
        }


        private void installImages(Drawable itemImage, Drawable itemImageSelected, TextView itemView) {
            StateListDrawable drawable = new StateListDrawable();

            // The checked state is added before the wildcard because a StateListDrawable uses the
            // first matching state; in the other order the normal icon would always win.
            if (itemImageSelected != null) {
                if (mActiveColor != null) {
                    // SRC_ATOP paints the active color over the icon's opaque pixels and keeps its
                    // transparent shape.
                    itemImageSelected.setColorFilter(mActiveColor, PorterDuff.Mode.SRC_ATOP);
                }
                drawable.addState(new int[]{android.R.attr.state_checked}, itemImageSelected);
            }

            if (itemImage != null) {
                drawable.addState(StateSet.WILD_CARD, itemImage);
            }

            // The combined drawable needs bounds too, for the same setCompoundDrawables reason as
            // each icon.
            drawable.setBounds(0, 0, mSize, mSize);
            itemView.setCompoundDrawables(null, drawable, null, null);
        }

        public void clear() {
            for (Target target : mTargets) {
                Glide.clear(target);
            }
        }
    }

    @Override
    public void setCurrentMenuItem(MenuItem menuItem) {
        for (ItemBottomMenuBinding binding : mMenuDataBindings) {
            // Checks the item with a matching id and unchecks every other binding.
            binding.setSelected(binding.getItem().getId() == menuItem.getId());
        }
    }

    @Override
    public void initView(Context context, @Nullable ViewGroup container) {
        super.initView(context, container);
        if (mBottomMenuConfiguration != null) {
            // Inflated against the root only for its layout params and not attached, so that
            // addBottom can place it under the content.
            mBinding = LayoutBottomMenuLayoutManagerBinding.inflate(
                    LayoutInflater.from(context), (ViewGroup) getRoot(), false);
            addBottom(mBinding.getRoot());
        }
    }

    @Override
    public void onDetach() {
        // Item bindings are unbound and image loads cancelled before the bar itself; the base
        // class then marks the manager detached.
        for (ItemBottomMenuBinding binding : mMenuDataBindings) {
            binding.unbind();
        }

        for (ImageLoader loader : mImageLoaders) {
            loader.clear();
        }

        mMenuDataBindings.clear();
        if (mBinding != null) {
            mBinding.unbind();
        }
        mBinding = null;
        super.onDetach();
    }

    public static class BottomMenuConfiguration extends MenuConfiguration {

    }
}

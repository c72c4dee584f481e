/*
 * Feeds a list of menu items into a RecyclerView for a side menu. The adapter builds each row
 * through the holder's factory, binds the item at each position, and clears a holder's image load
 * when its row is recycled. Each holder inflates a data-binding layout, shares the one click
 * listener given to the adapter, and tints every loaded icon with a color it reads once at
 * creation.
 */
package co.galtefen.alsma.presentation.dialog.menu;

import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.presentation.adapter.holder.base.IBindableHolder;
import co.galtefen.alsma.presentation.controllers.IMenuItemClickListener;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.utils.Clearable;
import co.galtefen.databinding.ItemSideMenuBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

class SideMenuAdapter extends RecyclerView.Adapter<SideMenuAdapter.SideMenuItem> {

    /**
     * The list is kept as passed in, not copied, so the item count and bindings read it live and
     * any later change to it needs a matching notify call.
     */
    private final List<MenuItem> mMenuItems;
    private final IMenuItemClickListener mClickListener;

    public SideMenuAdapter(List<MenuItem> menuItems, IMenuItemClickListener clickListener) {
        mMenuItems = menuItems;
        mClickListener = clickListener;
    }

    @Override
    public SideMenuItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return SideMenuItem.newInstance(parent, mClickListener);
    }

    @Override
    public void onBindViewHolder(SideMenuItem holder, int position) {
        holder.bind(mMenuItems.get(position));
    }

    @Override
    public void onViewRecycled(SideMenuItem holder) {
        super.onViewRecycled(holder);
        // Cancels the holder's image request so a late load for the previous item cannot land in
        // the reused row.
        holder.clear();
    }

    @Override
    public int getItemCount() {
        return mMenuItems.size();
    }


    public static class SideMenuItem extends RecyclerView.ViewHolder implements IBindableHolder<MenuItem>, Clearable {

        private final ItemSideMenuBinding mBinding;
        /**
         * Resolved once in the constructor from the app's color resources and applied to every
         * icon this holder loads.
         */
        private int mTintColor;

        static SideMenuItem newInstance(ViewGroup parent, IMenuItemClickListener clickListener) {

            final ItemSideMenuBinding binding =
                    ItemSideMenuBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

            return new SideMenuItem(binding, clickListener);
        }

        private SideMenuItem(ItemSideMenuBinding binding, IMenuItemClickListener clickListener) {
            super(binding.getRoot());
            mBinding = binding;
            mBinding.setClickListener(clickListener);
            mTintColor = App.getApplication(binding.getRoot().getContext())
                    .getColorResources().getColorInt(CR.side_menu_items_icon_tint_color);
        }


        @Override
        public void bind(MenuItem data) {
            mBinding.setItem(data);
            Glide.with(mBinding.getRoot().getContext()).load(ImageData.ofImaginable(data.getIcon()))
                    .listener(new RequestListener<ImageData, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, ImageData model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide's default
                            // behaviour.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, ImageData model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // SRC_ATOP keeps the icon's alpha shape and paints it in the tint
                            // color; returning false still lets Glide set the drawable into the
                            // image view.
                            resource.setColorFilter(mTintColor, PorterDuff.Mode.SRC_ATOP);
                            return false;
                        }
                    }).into(mBinding.image);

            // Applies the new item to the layout at once rather than on the next frame, so the row
            // shows the right data before it is measured and drawn.
            mBinding.executePendingBindings();
        }

        @Override
        public void clear() {
            Glide.clear(mBinding.image);
        }
    }

}

/*
 * Wraps one ItemListItemBinding for the holder's whole life. Each setter only hands its listener
 * or mode flag to a binding variable, so the adapter can switch pick or delete mode on a bound row
 * without binding it again. bind sets the item on the binding, starts the Glide image load and
 * then flushes the binding.
 */
package co.galtefen.alsma.presentation.adapter.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.model.ListItem;
import co.galtefen.alsma.presentation.adapter.base2.adapter.delete.IDeleteViewClickListener;
import co.galtefen.alsma.presentation.adapter.base2.adapter.delete.IDeleteViewHolder;
import co.galtefen.alsma.presentation.adapter.base2.adapter.pick.BasePickableViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IPickableClickListener;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.databinding.ItemListItemBinding;

import com.bumptech.glide.Glide;

/**
 * Row of a plain list: image and name, with a pick or delete control in those modes.
 */
public class ListItemViewHolder extends BasePickableViewHolder<ListItem> implements IDeleteViewHolder<ListItem> {

    /**
     * Inflated once per holder and reused for every item bound to it.
     */
    private final ItemListItemBinding mBinding;

    private ListItemViewHolder(ItemListItemBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    public static ListItemViewHolder newInstance(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ListItemViewHolder(ItemListItemBinding.inflate(inflater, parent, false));
    }

    /**
     * The layout resource id doubles as the view type, which keeps it distinct from other holders
     * that use their own layout ids the same way.
     */
    public static int getViewType() {
        return R.layout.item_list_item;
    }

    @Override
    public void setClickListener(IClickableClickListener clickListener) {
        mBinding.setClickListener(clickListener);
    }

    @Override
    public void setActivityClickListener(IActivityClickListener listener) {
        // a list row has no activity views
    }

    @Override
    public void setIsPickMode(boolean isPickMode) {
        mBinding.setPickMode(isPickMode);
    }

    @Override
    public void setPickableViewClickListener(IPickableClickListener listener) {
        mBinding.setPickClickListener(listener);
    }

    @Override
    public void setDeleteMode(boolean deleteMode) {
        mBinding.setDeleteMode(deleteMode);
    }

    @Override
    public void setDeleteListener(IDeleteViewClickListener listener) {
        mBinding.setDelClickListener(listener);
    }

    @Override
    public void bind(ListItem item) {
        mBinding.setItem(item);
        // dontAnimate skips Glide's default cross-fade, so a recycled row does not fade the new
        // image in over the old one. The brand placeholder shows until the load finishes.
        Glide.with(mBinding.getRoot().getContext())
                .load(ImageData.ofImaginable(item))
                .placeholder(R.drawable.ic_brand_placeholder)
                .dontAnimate()
                .into(mBinding.image);
        // Applies the item, listeners and mode flags now instead of on the next frame, so a reused
        // row never shows the previous item's name.
        mBinding.executePendingBindings();
    }
}

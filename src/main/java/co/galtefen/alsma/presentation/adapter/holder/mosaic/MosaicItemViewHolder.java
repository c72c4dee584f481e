/*
 * Binds a StructuredListItem to the mosaic item layout by setting the layout's item variable and
 * flushing it at once. The click, activity and pick-mode hooks do nothing.
 */
package co.galtefen.alsma.presentation.adapter.holder.mosaic;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.galtefen.BR;
import co.galtefen.R;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.presentation.adapter.base2.adapter.pick.BasePickableViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IPickableClickListener;
import co.galtefen.databinding.ItemMosaicItemBinding;

public class MosaicItemViewHolder extends BasePickableViewHolder<StructuredListItem> {

    /**
     * Held as the generic ViewDataBinding type, so bind sets the item by variable id instead of
     * through a generated setter.
     */
    private final ViewDataBinding mBinding;
    
    public static MosaicItemViewHolder newInstance(ViewGroup viewGroup){
        return new MosaicItemViewHolder(ItemMosaicItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                viewGroup, false));
    }

    /**
     * Private, so holders are only created through newInstance, which inflates the matching
     * layout.
     */
    private MosaicItemViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.mBinding = binding;
    }

    @Override
    public void setClickListener(IClickableClickListener listener) {

    }

    @Override
    public void setActivityClickListener(IActivityClickListener clickListener) {

    }

    @Override
    public void bind(StructuredListItem item) {
        // Sets the item through the generic binding interface by the layout's item variable.
        mBinding.setVariable(BR.item, item);
        // Applied right away so the row shows the new item when RecyclerView draws it, not a frame
        // later.
        mBinding.executePendingBindings();
    }

    @Override
    public void setIsPickMode(boolean isPickMode) {

    }

    @Override
    public void setPickableViewClickListener(IPickableClickListener clickListener) {

    }

    /**
     * The layout resource id serves as the view type.
     */
    public static int getViewType() {return R.layout.item_mosaic_item;}
}

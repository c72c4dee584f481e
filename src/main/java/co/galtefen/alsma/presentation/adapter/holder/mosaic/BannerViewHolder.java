/*
 * Wraps one ItemMosaicBannerBinding. setClickListener passes the listener to the binding. bind
 * puts the item on the binding, loads its image through Glide center-cropped, with the banner
 * placeholder shown while loading, and then flushes the binding.
 */
package co.galtefen.alsma.presentation.adapter.holder.mosaic;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.model.BannerItem;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.databinding.ItemMosaicBannerBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Mosaic tile that shows a banner image filling its cells.
 */
public class BannerViewHolder extends BaseViewHolder<BannerItem> {

    private final ItemMosaicBannerBinding mBinding;

    private BannerViewHolder(ItemMosaicBannerBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    public static BannerViewHolder newInstance(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new BannerViewHolder(ItemMosaicBannerBinding.inflate(inflater, parent, false));
    }

    /**
     * Returns the layout id as the view type, the same scheme the other holders here use.
     */
    public static int getViewType() {
        return R.layout.item_mosaic_banner;
    }

    @Override
    public void setClickListener(IClickableClickListener clickListener) {
        mBinding.setClickListener(clickListener);
    }

    @Override
    public void setActivityClickListener(IActivityClickListener listener) {
        // a banner has no activity views
    }

    @Override
    public void bind(BannerItem item) {
        mBinding.setItem(item);
        // CenterCrop fills the tile's cells and crops what overflows. dontAnimate avoids a fade
        // over the image left from the tile's previous item.
        Glide.with(mBinding.getRoot().getContext())
                .load(ImageData.ofImaginable(item))
                .placeholder(R.drawable.item_banner_ad_idea_placeholder)
                .bitmapTransform(new CenterCrop(mBinding.getRoot().getContext()))
                .dontAnimate()
                .into(mBinding.image);
        // Applied immediately, so a recycled tile shows the new banner's values before its next
        // draw.
        mBinding.executePendingBindings();
    }
}

/*
 * Wraps one ItemMediaListBinding. The click listener, the media listener, the delete listener and
 * the delete flag are only handed to binding variables, so callers can set them in any order and
 * change delete mode without binding again. bind puts the item on the binding, loads its preview
 * through Glide and flushes the binding. Implementing IMediaContainerViewHolder lets a media-aware
 * adapter pass the listener for the media screen without knowing the concrete holder.
 */
package co.galtefen.alsma.presentation.adapter.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.model.MediaItem;
import co.galtefen.alsma.presentation.adapter.base2.adapter.delete.IDeleteViewClickListener;
import co.galtefen.alsma.presentation.adapter.base2.adapter.delete.IDeleteViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.IMediaContainerViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IMediaContainerClickListener;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.databinding.ItemMediaListBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Tile of a media list: the image or video preview, opening the media screen when tapped, with a
 * delete control in delete mode.
 */
public class MediaItemViewHolder extends BaseViewHolder<MediaItem>
        implements IDeleteViewHolder<MediaItem>, IMediaContainerViewHolder {

    /**
     * Inflated once per holder and reused for every item bound to it.
     */
    private final ItemMediaListBinding mBinding;

    private MediaItemViewHolder(ItemMediaListBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    public static MediaItemViewHolder newInstance(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new MediaItemViewHolder(ItemMediaListBinding.inflate(inflater, parent, false));
    }

    @Override
    public void setClickListener(IClickableClickListener clickListener) {
        mBinding.setClickListener(clickListener);
    }

    @Override
    public void setActivityClickListener(IActivityClickListener listener) {
        // a media tile has no activity views
    }

    /**
     * Kept apart from setClickListener because this listener takes the tapped media container
     * rather than a generic clickable.
     */
    @Override
    public void setMediaContainerClickListener(IMediaContainerClickListener listener) {
        mBinding.setMediaClickListener(listener);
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
    public void bind(MediaItem item) {
        mBinding.setItem(item);
        // CenterCrop scales the preview to fill the tile and trims the overflow, unlike the
        // fitCenter used for full file pages. It is built with the row's context, and dontAnimate
        // stops recycled tiles from cross-fading.
        Glide.with(mBinding.getRoot().getContext())
                .load(ImageData.ofImaginable(item))
                .placeholder(R.drawable.ic_brand_placeholder)
                .bitmapTransform(new CenterCrop(mBinding.getRoot().getContext()))
                .dontAnimate()
                .into(mBinding.image);
        // Flushes the binding now, so a recycled tile shows the new item's values before it is
        // drawn.
        mBinding.executePendingBindings();
    }
}

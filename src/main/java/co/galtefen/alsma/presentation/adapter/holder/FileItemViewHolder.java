/*
 * Binds a FileItem to one inflated ItemFileListBinding. The item goes into the binding's
 * variables, Glide loads its image into the image view, and the pending bindings are flushed so
 * the page shows the new item at once.
 */
package co.galtefen.alsma.presentation.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.model.FileItem;
import co.galtefen.alsma.presentation.adapter.holder.base.IBindableHolder;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.databinding.ItemFileListBinding;

import com.bumptech.glide.Glide;

/**
 * Page of the image list: one file's image across the list width.
 */
public class FileItemViewHolder extends RecyclerView.ViewHolder implements IBindableHolder<FileItem> {

    private final ItemFileListBinding mBinding;

    private FileItemViewHolder(ItemFileListBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    /**
     * Inflates without attaching to the parent, since RecyclerView adds the row to its parent
     * itself.
     */
    public static FileItemViewHolder newInstance(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new FileItemViewHolder(ItemFileListBinding.inflate(inflater, parent, false));
    }

    @Override
    public void bind(FileItem item) {
        mBinding.setItem(item);
        // The full-size image is asked for, since the page is zoomable.
        Glide.with(mBinding.getRoot().getContext())
                .load(ImageData.ofImaginable(item, true))
                .placeholder(R.drawable.item_banner_ad_idea_placeholder)
                .fitCenter()
                .into(mBinding.image);
        // Runs the binding now rather than on the next frame, so a reused holder never briefly
        // shows the previous file's values.
        mBinding.executePendingBindings();
    }
}

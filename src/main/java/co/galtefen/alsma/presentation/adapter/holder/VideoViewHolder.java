/*
 * Keeps the last bound item in mItem, so the video click listener, set once, reports the item the
 * holder shows at tap time. bind resolves the item's file URI through the application's file URL
 * provider and passes it to the base class with setUrl.
 */
package co.galtefen.alsma.presentation.adapter.holder;

import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.model.ad.SingleItemAdIdea;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseVideoViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;

/**
 * Single ad item whose media is a video: it plays muted and looping, and a tap opens the item.
 */
public class VideoViewHolder extends BaseVideoViewHolder<SingleItemAdIdea> {

    private SingleItemAdIdea mItem;

    public static VideoViewHolder newInstance(ViewGroup parent) {
        return new VideoViewHolder(parent);
    }

    private VideoViewHolder(ViewGroup parent) {
        super(parent);
    }

    public static int getViewType() {
        return R.layout.item_mosaic_video;
    }

    @Override
    public void bind(SingleItemAdIdea item) {
        mItem = item;
        setUrl(item.getFileUri(App.getApplication(itemView.getContext()).getFileUrlProvider()));
    }

    @Override
    public void setClickListener(IClickableClickListener clickListener) {
        // A null listener is ignored rather than cleared, so any earlier listener stays attached.
        if (clickListener != null) {
            setOnVideoClickListener(v -> clickListener.onItemClick(mItem));
        }
    }

    @Override
    public void setActivityClickListener(IActivityClickListener listener) {
        // a video tile has no activity views
    }
}

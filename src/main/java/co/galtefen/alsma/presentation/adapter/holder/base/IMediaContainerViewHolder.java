package co.galtefen.alsma.presentation.adapter.holder.base;

import co.galtefen.alsma.presentation.adapter.listener.IMediaContainerClickListener;

/**
 * A holder whose media items open the media screen through the given listener.
 */
public interface IMediaContainerViewHolder {
    /**
     * The holder hands this listener to its views; taps reach it directly.
     */
    void setMediaContainerClickListener(IMediaContainerClickListener listener);
}

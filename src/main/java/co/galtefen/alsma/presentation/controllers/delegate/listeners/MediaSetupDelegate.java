/*
 * Attaches itself as the media-container click listener on holders that support it. A click on one
 * container asks the presenter to show a screen for that container. A click that reports a list
 * asks for a screen for the whole list, passing null as the second argument.
 */
package co.galtefen.alsma.presentation.controllers.delegate.listeners;

import android.support.v7.widget.RecyclerView;

import co.galtefen.alsma.data.model.IMediaContainer;
import co.galtefen.alsma.presentation.adapter.holder.base.IMediaContainerViewHolder;
import co.galtefen.alsma.presentation.adapter.listener.IMediaContainerClickListener;
import co.galtefen.alsma.presentation.controllers.delegate.BaseDelegate;

import java.util.List;

public class MediaSetupDelegate extends BaseDelegate implements ISetupViewHolderDelegate, IMediaContainerClickListener {

    @Override
    public void setupViewHolder(RecyclerView.ViewHolder holder) {
        // Only holders implementing IMediaContainerViewHolder get the listener.
        if (holder instanceof IMediaContainerViewHolder) {
            IMediaContainerViewHolder mediaView = (IMediaContainerViewHolder) holder;
            mediaView.setMediaContainerClickListener(this);
        }
    }

    @Override
    public void onMediaContainerClick(IMediaContainer mediaContainer) {
        getPresenter().showScreen(mediaContainer);
    }

    @Override
    public void onMediaContainerClick(List<IMediaContainer> items) {
        getPresenter().showScreen(items, null);
    }
}

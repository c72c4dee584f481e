/*
 * Opens the media screen with every media container in the presenter's loaded list and starts at
 * the clicked item. When that list can't be reached, the inherited handling runs instead.
 */
package co.galtefen.alsma.presentation.controllers.delegate.listeners;

import android.support.v7.widget.RecyclerView;

import co.galtefen.alsma.data.model.IMediaContainer;
import co.galtefen.alsma.presentation.adapter.base3.ListEndlessAdapter;
import co.galtefen.alsma.presentation.controllers.ListPresenter;

import com.annimon.stream.Stream;

import java.util.List;

/**
 * Opens the media screen over the whole loaded list, starting at the clicked item.
 */
public class ListMediaSetupDelegate extends MediaSetupDelegate {

    @Override
    public void onMediaContainerClick(IMediaContainer mediaContainer) {
        // Only a ListPresenter exposes an adapter here; any other presenter leaves it null.
        RecyclerView.Adapter adapter = getPresenter() instanceof ListPresenter
                ? ((ListPresenter) getPresenter()).getAdapter() : null;
        List<?> items = adapter instanceof ListEndlessAdapter ? ((ListEndlessAdapter) adapter).getItems() : null;
        // Null covers three cases: another kind of presenter, another kind of adapter, or a null
        // item list.
        if (items == null) {
            super.onMediaContainerClick(mediaContainer);
            return;
        }
        // Keeps only the media containers, in list order; the clicked item is passed separately as
        // the start.
        List<IMediaContainer> media = Stream.of(items)
                .filter(item -> item instanceof IMediaContainer)
                .map(item -> (IMediaContainer) item)
                .toList();
        getPresenter().showScreen(media, mediaContainer);
    }
}

package co.galtefen.alsma.presentation.adapter.listener;

import co.galtefen.alsma.data.model.IMediaContainer;

import java.util.List;

/**
 * Receives taps on media items, one at a time or as a whole list.
 */
public interface IMediaContainerClickListener {
    void onMediaContainerClick(IMediaContainer mediaContainer);

    /**
     * The list form hands over several media items at once.
     */
    void onMediaContainerClick(List<IMediaContainer> items);
}

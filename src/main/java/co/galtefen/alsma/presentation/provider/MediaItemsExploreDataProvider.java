package co.galtefen.alsma.presentation.provider;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.MediaItem;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.presentation.model.view.type.MediaListViewType;

/**
 * Explore source of a media list; requests are made in the language of the screen's parameters.
 */
public class MediaItemsExploreDataProvider extends ExploreDataProvider<MediaItem> {

    public MediaItemsExploreDataProvider(MediaListViewType viewType, AlsmSDK alsmSDK, Parameters parameters) {
        super(viewType, alsmSDK);
        // Set after the base constructor, so this language replaces any value set there.
        mLanguageId = parameters.getLanguageId();
    }
}

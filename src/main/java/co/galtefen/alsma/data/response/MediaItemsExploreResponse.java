/*
 * Explore reply carrying a list of MediaItem entries through BaseListExploreResponse.
 */
package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.model.MediaItem;
import co.galtefen.alsma.data.response.base.BaseListExploreResponse;

public class MediaItemsExploreResponse extends BaseListExploreResponse<MediaItem> {}

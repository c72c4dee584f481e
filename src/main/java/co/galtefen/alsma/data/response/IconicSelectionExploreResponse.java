/*
 * Explore reply listing iconic selection items through the shared list-based explore response.
 */
package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.model.IconicSelectionItem;
import co.galtefen.alsma.data.response.base.BaseListExploreResponse;

public class IconicSelectionExploreResponse extends BaseListExploreResponse<IconicSelectionItem> {}

/*
 * Explore reply carrying a list of TreeItem entries through BaseListExploreResponse.
 */
package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.model.TreeItem;
import co.galtefen.alsma.data.response.base.BaseListExploreResponse;

public class TreeExploreResponse extends BaseListExploreResponse<TreeItem> {}

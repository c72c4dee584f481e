/*
 * Explore reply carrying StructuredTreeItem entries through the shared list-based explore base
 * class.
 */
package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.model.StructuredTreeItem;
import co.galtefen.alsma.data.response.base.BaseListExploreResponse;

public class StructuredTreeExploreResponse extends BaseListExploreResponse<StructuredTreeItem> {}

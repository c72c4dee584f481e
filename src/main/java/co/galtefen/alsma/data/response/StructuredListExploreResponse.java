/*
 * Explore reply carrying IExploreListModel items through the shared list-based explore base class.
 */
package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.model.IExploreListModel;
import co.galtefen.alsma.data.response.base.BaseListExploreResponse;

public class StructuredListExploreResponse extends BaseListExploreResponse<IExploreListModel> {
}

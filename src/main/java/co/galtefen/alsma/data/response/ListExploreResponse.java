/*
 * Explore reply carrying AutocompleteListItem entries through the list-based explore base class.
 */
package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.model.AutocompleteListItem;
import co.galtefen.alsma.data.response.base.BaseListExploreResponse;

public class ListExploreResponse extends BaseListExploreResponse<AutocompleteListItem> {}

/*
 * Explore reply carrying a list of BrandItem entries through BaseListExploreResponse.
 */
package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.model.BrandItem;
import co.galtefen.alsma.data.response.base.BaseListExploreResponse;

public class ListBrandsExploreResponse extends BaseListExploreResponse<BrandItem> {}

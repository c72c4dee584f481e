/*
 * Explore reply whose list items are FileItem entries, built on the list-based base.
 */
package co.galtefen.alsma.data.response;

import co.galtefen.alsma.data.model.FileItem;
import co.galtefen.alsma.data.response.base.BaseListExploreResponse;

public class ImagesListExploreResponse extends BaseListExploreResponse<FileItem> {}

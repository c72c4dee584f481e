package co.galtefen.alsma.data.request.models;

/**
 * Body type of the tree variant of /api/view/explore; no caller builds one.
 */
public class TreeExploreRequest {
}

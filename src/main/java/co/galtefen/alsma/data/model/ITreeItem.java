package co.galtefen.alsma.data.model;

/**
 * Row of a tree list; its tree id is sent as the last item when the next page is loaded.
 */
public interface ITreeItem {
    /**
     * Should be unique per row, as the next page starts after it.
     */
    String getTreeItemId();
}

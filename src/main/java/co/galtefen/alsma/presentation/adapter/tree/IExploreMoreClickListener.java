package co.galtefen.alsma.presentation.adapter.tree;

import co.galtefen.alsma.data.model.TreeItem;

/**
 * Told when the user asks to explore the children of a tree node.
 */
public interface IExploreMoreClickListener {
    /**
     * The explore button shows only in selection mode, for nodes with children.
     */
    void exploreMoreClick(TreeItem item);
}

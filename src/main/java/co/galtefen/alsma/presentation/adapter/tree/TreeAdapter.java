package co.galtefen.alsma.presentation.adapter.tree;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import co.galtefen.alsma.data.model.TreeItem;
import co.galtefen.alsma.presentation.adapter.base3.ListEndlessAdapter;
import co.galtefen.alsma.presentation.adapter.holder.base.IBindableHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.IViewHolderFactory;
import co.galtefen.alsma.utils.CollapsingTree;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Endless list of tree nodes. Loaded items are linked to their parents by parent id, and the
 * rows are the nodes in depth-first order, leaving out the children of collapsed nodes. Nodes
 * start expanded.
 */
public class TreeAdapter<D extends TreeItem, VH extends RecyclerView.ViewHolder & IBindableHolder<D>>
        extends ListEndlessAdapter implements TreeViewHolder.ToggleCollapseClickListener {

    protected IViewHolderFactory<VH, D> mViewHolderFactory;

    /**
     * Holds no item itself; its children are the top-level nodes.
     */
    private CollapsingTree<D> mRoot = new CollapsingTree<>(null);
    /**
     * Nodes are keyed by item id. An item finds its parent only if the parent was added earlier,
     * in the same batch or a previous one. If two items share an id, the later one replaces the
     * first in this map, but the earlier node stays in the tree.
     */
    private final Map<String, CollapsingTree<D>> mNodes = new HashMap<>();

    @SuppressWarnings("unchecked")
    public TreeAdapter(ListEndlessCallback callback, IViewHolderFactory viewHolderFactory) {
        super(callback, viewHolderFactory);
        mViewHolderFactory = viewHolderFactory;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setViewHolderFactory(IViewHolderFactory viewHolderFactory) {
        super.setViewHolderFactory(viewHolderFactory);
        mViewHolderFactory = viewHolderFactory;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void addItems(List items) {
        super.addItems(items);
        for (Object item : items) {
            final D data = (D) item;
            final CollapsingTree<D> node = new CollapsingTree<>(data);
            // An item whose parent is not loaded yet becomes a top-level node and is never moved
            // under its parent later.
            final CollapsingTree<D> parent = data.getParentId() == null ? null : mNodes.get(data.getParentId());
            (parent == null ? mRoot : parent).addChild(node);
            mNodes.put(data.getId(), node);
        }
        // Recomputes the row types for all shown rows, since new children can turn the row above
        // them into an open node.
        invalidateListPositions(0, getLoadedAmount());
        // Nodes may land anywhere in the rows, not only at the end.
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        mRoot = new CollapsingTree<>(null);
        mNodes.clear();
        super.clear();
    }

    @Override
    public Object getItem(int position) {
        final CollapsingTree<D> tree = getItemTree(position);
        return tree == null ? null : tree.getData();
    }

    /**
     * Rows shown: the visible nodes, capped like the plain list with a view more row.
     */
    @Override
    public int getLoadedAmount() {
        final int amount = mRoot.getTreeSizeIgnoreCollapsed();
        // With a view more count of 20, 35 visible nodes give 21 rows and 12 nodes give 12.
        return amount <= getViewMoreCount() ? amount : getViewMoreCount() + 1;
    }

    @Override
    public VH onCreateDataViewHolder(ViewGroup parent, int viewType) {
        final VH holder = mViewHolderFactory.provideViewHolder(parent, viewType);
        if (holder instanceof TreeViewHolder) {
            ((TreeViewHolder) holder).setCollapseClickListener(this);
        }
        return holder;
    }

    @Override
    public void onToggleCollapseClick(TreeViewHolder holder) {
        // A holder that is no longer bound has position -1. That index finds no node, so nothing
        // is toggled.
        toggleCollapsingItem(holder.getAdapterPosition());
    }

    /**
     * Opens a closed node or closes an open one; leaves are left as they are.
     */
    protected void toggleCollapsingItem(int index) {
        final CollapsingTree<D> tree = getItemTree(index);
        // Whether a node can be toggled depends on the item's own flag, not on whether any
        // children are loaded.
        if (tree == null || !tree.getData().isWithChildren()) {
            return;
        }
        // The subtree rows are counted while they are shown, before closing or after opening.
        final int before = getLoadedAmount();
        if (tree.isCollapsed()) {
            tree.setCollapsed(false);
            tree.getData().setCollapsed(false);
            final int after = getLoadedAmount();
            // The insert is capped by the rows that fit. With a count of 20, 10 rows before, index
            // 4 and a 30-node subtree: after is 21, 16 rows are inserted, and the 5 rows from 21
            // on are then removed.
            final int inserted = Math.min(tree.getTreeSizeIgnoreCollapsed(), after - index - 1);
            notifyItemRangeInserted(index + 1, inserted);
            if (before + inserted > after) {
                notifyItemRangeRemoved(after, before + inserted - after);
            }
        } else {
            final int size = tree.getTreeSizeIgnoreCollapsed();
            tree.setCollapsed(true);
            tree.getData().setCollapsed(true);
            final int after = getLoadedAmount();
            // The removal is capped at the rows that were shown. With 21 rows before, index 4 and
            // a 30-node subtree, 16 rows are removed. If 10 nodes remain visible, the 5 rows that
            // were hidden by the cap are inserted back at 5.
            final int removed = Math.min(size, before - index - 1);
            notifyItemRangeRemoved(index + 1, removed);
            if (before - removed < after) {
                notifyItemRangeInserted(before - removed, after - before + removed);
            }
        }
        // Only the toggled row gets a new type; the rows below keep theirs.
        invalidateListPositions(index, 1);
    }

    /**
     * Sets the list type of count rows from offset: a leaf, an open node or a closed node.
     */
    protected void invalidateListPositions(int offset, int count) {
        final int listSize = getLoadedAmount();
        if (offset < 0) offset = 0;
        for (int i = offset; i < offset + count && i < listSize; i++) {
            final CollapsingTree<D> tree = getItemTree(i);
            if (tree == null) {
                continue;
            }
            final D data = tree.getData();
            if (!data.isWithChildren()) {
                data.setTypeInList(TreeItem.TYPE_ITEM);
            } else {
                data.setTypeInList(tree.isCollapsed() ? TreeItem.TYPE_PARENT_CLOSED : TreeItem.TYPE_PARENT_OPEN);
            }
        }
    }

    /**
     * The node shown at a row, or null past the visible nodes.
     */
    protected CollapsingTree<D> getItemTree(int index) {
        // Each call walks from the root, so the cost grows with the row index.
        return findVisible(mRoot, new int[]{index});
    }

    /**
     * Depth-first walk over the shown nodes; left[0] counts down the rows still to skip.
     */
    private CollapsingTree<D> findVisible(CollapsingTree<D> parent, int[] left) {
        for (CollapsingTree<D> child : parent.getChildren()) {
            // With A open over A1 and A2, followed by B: index 0 is A, 1 is A1, 2 is A2, 3 is B,
            // and 4 gives null.
            if (left[0] == 0) {
                return child;
            }
            left[0]--;
            // A closed node counts as one row and its whole subtree is skipped.
            if (!child.isCollapsed()) {
                final CollapsingTree<D> found = findVisible(child, left);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Supplies the pages of a tree adapter.
     */
    public interface TreeAdapterDataProvider {
    }
}

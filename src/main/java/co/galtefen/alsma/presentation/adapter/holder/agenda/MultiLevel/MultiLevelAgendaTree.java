/*
 * Keeps agenda items in a tree that can be searched by level, where each node wraps one item and
 * the root wraps none. An item is routed down from the root by its level and parent id until it
 * reaches the node whose id matches its parent. Children stay sorted by start time and then id in
 * a TreeSet. Each node caches a pre-order list of its subtree in __flatten, and every change that
 * could alter that list resets the cache on the nodes it touches. The int returned by adding an
 * item is built from positions among siblings along the path, not from the flattened index.
 */
package co.galtefen.alsma.presentation.adapter.holder.agenda.MultiLevel;

import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.agenda.IAgendaItem;
import co.galtefen.alsma.utils.Comparators;
import co.galtefen.alsma.utils.ISearchableByLevelTree;
import co.galtefen.alsma.utils.ITree;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/*package*/ class MultiLevelAgendaTree implements ISearchableByLevelTree<IAgendaItem> {
    private MultiLevelAgendaTree mParent;
    /**
     * Children are ordered by start time, then by id, so every child's data must have a non-null
     * getFromDt().
     */
    private Comparator<MultiLevelAgendaTree> mComparator = (o1, o2) -> {
        int byStart = Comparators.compare(
                o1.getData().getFromDt().getTimeInMillis(),
                o2.getData().getFromDt().getTimeInMillis());
        // Ties are broken by comparing the ids as strings, so ids 10 and 9 sort as "10" before
        // "9".
        return byStart != 0 ? byStart : String.valueOf(o1.getData().getId())
                .compareTo(String.valueOf(o2.getData().getId()));
    };
    /**
     * Membership here follows the comparator, not equals(): two children with the same id starting
     * at the same millisecond count as the same entry.
     */
    private TreeSet<MultiLevelAgendaTree> mChildren = new TreeSet<>(mComparator);
    private IAgendaItem mData;
    /**
     * The root keeps -1, and addChildToList gives each child its parent's level plus one, so
     * top-level items sit at level 0.
     */
    private int mLevel = -1;
    /**
     * Holds the cached result of flatten(); null means it must be rebuilt on the next call.
     */
    private List<IAgendaItem> __flatten = null;
    /**
     * Marks a child held here until a node with the id it names as parent turns up, which
     * checkParentless then moves it under.
     */
    private boolean mIsParentless = false;

    public MultiLevelAgendaTree(IAgendaItem data) {
        mData = data;
    }

    @Override
    public int addChild(IAgendaItem data) {
        return addChildUniversal(new MultiLevelAgendaTree(data));
    }

    @Override
    public void addAll(List<IAgendaItem> data) {
        __flatten = null;
        Stream.of(data).forEach(this::addChild);
    }

    /**
     * At the root, an item with no parent id is stored directly. Otherwise an item one level below
     * this node is stored only if its parent id equals this node's id as a string; a deeper item
     * is offered to each child in order; a shallower one gives -1. For example, with a level-2
     * item whose parent is the first level-1 child of B, the second top-level node, the root skips
     * A (index 1), B returns 0 + 0, and the result is 1.
     */
    private int addChildUniversal(MultiLevelAgendaTree child) {
        IAgendaItem data = child.getData();
        if (data == null) {
            throw new IllegalArgumentException("Only tree root should have data == null");
        }

        // Items without a parent are added directly to the root
        if (data.getParentId() != null || mLevel != -1) {
            if (mLevel + 1 == data.getLevel()) {
                if (data.getParentId().equals(String.valueOf(mData.getId()))) {
                    __flatten = null;
                    addChildToList(child);
                    return positionOfChild(data);
                } else {
                    return -1;
                }
            } else if (mLevel + 1 < data.getLevel()) {
                // Counts the sibling subtrees that refused the item, and that count is added to
                // the position found further down.
                int index = 0;

                for (MultiLevelAgendaTree subChild : mChildren) {
                    int i = subChild.addChild(data);
                    if (i >= 0) {
                        __flatten = null;
                        return index + i;
                    } else {
                        ++index;
                    }
                }
                return -1;
            } else {
                return -1;
            }
        } else {
            __flatten = null;
            addChildToList(child);
            return positionOfChild(data);
        }
    }

    private boolean isParentless() {
        return mIsParentless;
    }

    private void setParentless(boolean isParentless) {
        mIsParentless = isParentless;
    }

    /**
     * Moves each parentless child whose parent id matches the given child's id under that child
     * and clears its flag.
     */
    private void checkParentless(MultiLevelAgendaTree child) {
        List<MultiLevelAgendaTree> found = new ArrayList<>();
        Stream.of(mChildren)
                .filter(tree -> tree.isParentless())
                .filter(tree -> tree.getData().getParentId().equals(String.valueOf(child.getData().getId())))
                .forEach(tree -> {child.addChildUniversal(tree);tree.setParentless(false);found.add(tree);});
        // Removal waits until the stream has finished so that the TreeSet is not changed while it
        // is being walked.
        Stream.of(found).forEach(tree -> mChildren.remove(tree));
    }

    private void addChildToList(MultiLevelAgendaTree child) {
        // The parent and level are set before insertion, and setLevel renumbers the whole subtree
        // that the child brings along.
        child.setParent(this);
        child.setLevel(mLevel + 1);
        // Because lookup uses the comparator, this replaces any existing child with the same start
        // time and id.
        if (mChildren.contains(child)) {
            mChildren.remove(child);
        }
        mChildren.add(child);
    }

    private void setParent(MultiLevelAgendaTree treeNode) {
        mParent = treeNode;
    }

    private int getLevel() {
        return mLevel;
    }

    /**
     * Sets this node's level and recursively sets each descendant to one more than its parent.
     */
    private void setLevel(int level) {
        mLevel = level;
        for (MultiLevelAgendaTree child : mChildren) {
            child.setLevel(mLevel + 1);
        }
    }

    /**
     * Looks for the child by comparing ids with equals(). If no id matches, the last child's index
     * is returned, or 0 when there are no children.
     */
    private int positionOfChild(IAgendaItem item) {
        int index = 0;
        int position = 0;
        for (MultiLevelAgendaTree child : mChildren) {
            if (child.getData().getId().equals(item.getId())) {
                return index;
            } else {
                position = index;
                ++index;
            }
        }
        return position;

    }

    @Override
    public void removeChild(IAgendaItem data) {
        __flatten = null;
        for (MultiLevelAgendaTree child : mChildren) {
            if (child.getData().getId().equals(data.getId())) {
                mChildren.remove(child);
                // Stops the loop right after the removal, because going on with the for-each over
                // the TreeSet after changing it would fail with a ConcurrentModificationException.
                break;
            }
        }
    }

    @Override
    public void removeChild(ITree<IAgendaItem> child) {

    }

    @Nullable
    @Override
    public ITree<IAgendaItem> getParent() {
        return mParent;
    }

    @Override
    public void update(IAgendaItem data) {
        __flatten = null;
        mData = data;
    }

    @Nullable
    @Override
    public IAgendaItem getData() {
        return mData;
    }

    @Override
    public List<IAgendaItem> flatten() {
        // Builds the list in pre-order: this node's data, when it has any, then each child's
        // subtree in comparator order. The cached list itself is returned, not a copy.
        if (__flatten == null) {
            __flatten = new ArrayList<>();
            if (mData != null) {
                __flatten.add(mData);
            }
            for (MultiLevelAgendaTree child : mChildren) {
                __flatten.addAll(child.flatten());
            }
        }
        return __flatten;
    }

    @Override
    public int treeSize() {
        return flatten().size();
    }

    @Override
    public Optional<IAgendaItem> findChildAtLevel(int level, final String toSearch) {
        return findChildTreeAtLevel(level, toSearch).map(ITree::getData);
    }

    @Override
    public Optional<? extends ISearchableByLevelTree<IAgendaItem>> findChildTreeAtLevel(int level, final String toSearch) {
        Optional<? extends ISearchableByLevelTree<IAgendaItem>> res;
        // When this node sits one level above the target, only its direct children are checked, by
        // their id as a string.
        if (mLevel == level - 1) {
            return Stream.of(mChildren)
                    .filter(treeNode -> treeNode.getData() != null)
                    .filter(treeNode -> String.valueOf(treeNode.getData().getId()).equals(toSearch))
                    .findFirst();
        } else {
            res = Optional.empty();
            // Otherwise the search goes depth-first through the children in sort order, and the
            // first subtree that finds a match wins.
            for (MultiLevelAgendaTree child : mChildren) {
                res = child.findChildTreeAtLevel(level, toSearch);

                if (res.isPresent()) {

                    // Результат найден, сбрасываем все прилинкованные упрощенные деревья
                    child.__flatten = null;
                    this.__flatten = null;
                    break;
                }
            }
        }
        return res;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MultiLevelAgendaTree treeNode = (MultiLevelAgendaTree) o;

        return (mData != null ? mData.equals(treeNode.mData) : treeNode.mData == null);

    }

    @Override
    public int hashCode() {
        return mData != null ? mData.hashCode() : 0;
    }
}

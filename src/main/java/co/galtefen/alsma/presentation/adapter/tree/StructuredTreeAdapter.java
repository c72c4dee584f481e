/*
 * Shows a tree of collapsible nodes as a flat RecyclerView list and gives each row a connector
 * style. A collapse click from a row holder is routed to toggleCollapsingItem, which flips the
 * node through the base adapter. It then recomputes, for a window of rows around the node, each
 * row's type in list and line type. Both values come from one top-to-bottom pass that compares
 * each row with the row above and the row below. A row's line type depends on the line type just
 * given to the row above, so rows must be processed in order. The holder binding reads the type to
 * choose an icon.
 */
package co.galtefen.alsma.presentation.adapter.tree;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import co.galtefen.alsma.data.model.StructuredTreeItem;
import co.galtefen.alsma.data.model.TreeItem;
import co.galtefen.alsma.presentation.adapter.base3.ListEndlessAdapter;
import co.galtefen.alsma.presentation.adapter.holder.base.IViewHolderFactory;
import co.galtefen.alsma.utils.CollapsingTree;

public class StructuredTreeAdapter extends TreeAdapter<StructuredTreeItem, StructuredTreeViewHolder>
        implements StructuredTreeViewHolder.ToggleCollapseClickListener {

    public StructuredTreeAdapter(ListEndlessAdapter.ListEndlessCallback callback, IViewHolderFactory factory) {
        super(callback, factory);
    }

    @Override
    public StructuredTreeViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        StructuredTreeViewHolder treeViewHolder = mViewHolderFactory.provideViewHolder(parent, viewType);
        // Each new holder reports collapse clicks back to this adapter, so toggling works only for
        // holders created here.
        treeViewHolder.setCollapseClickListener(this);
        return treeViewHolder;
    }

    @Override
    public void onToggleCollapseClick(StructuredTreeViewHolder treeViewHolder) {
        // Uses the holder's current adapter position, so a click on a holder being removed gets a
        // stale index, or -1, which finds no node and is ignored.
        toggleCollapsingItem(treeViewHolder.getAdapterPosition());
    }

    @Override
    protected void toggleCollapsingItem(int index) {
        CollapsingTree<StructuredTreeItem> hotTree = getItemTree(index);
        if (hotTree == null || !((TreeItem) hotTree.getData()).isWithChildren()) {
            // Do nothing because it's itemLeaf
            return;
        }
        // This is the first row below the toggled node. The recomputed window starts three rows
        // above it, two rows above the node, so the neighbours whose connectors depend on this
        // node are refreshed too.
        int triggeredCellPosition = index + 1;
        // The subtree size counts the rows inserted or removed, whichever way the node turns; the
        // tree adapter notifies them within the view more cap.
        int prevSize = hotTree.getTreeSizeIgnoreCollapsed();
        // The state flips only after the size is read, so the size reflects the tree as it stood
        // before the toggle.
        super.toggleCollapsingItem(index);
        // Window example: toggling row 10 with a size of 5 starts at row 8 and covers 11 rows,
        // rows 8 to 18. Toggling row 0 gives offset -2, which invalidateListPositions clamps to 0.
        invalidateListPositions(triggeredCellPosition - 3, prevSize + 3 * 2);
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is left wholly to the base adapter.
        super.onBindDataViewHolder(holder, position);
    }

    /**
     * Recomputes type in list and line type for up to prevSize rows starting at offset, stopping
     * at the loaded row count. Example: with 15 loaded rows, offset 8 and prevSize 11, rows 8 to
     * 14 are visited and the loop ends on reaching row 15.
     */
    @Override
    protected void invalidateListPositions(int offset, int prevSize) {
        int listSize = getLoadedAmount();
        // Negative offsets from toggles near the top are clamped to the first row.
        if (offset < 0) offset = 0;
        int prevIndex = offset - 1;
        // Previous is seeded with the real row above the window so the first visited row is
        // compared with its true neighbour; at row 0 there is none.
        CollapsingTree<StructuredTreeItem> previous = prevIndex < 0 ? null : getItemTree(prevIndex);
        for (int i = 0; i < prevSize; i++) {
            int curIndex = offset + i;
            if (curIndex >= listSize) break;
            CollapsingTree<StructuredTreeItem> current = getItemTree(curIndex);
            // Moves to the row below; at the last loaded row, next stays null.
            curIndex++;
            CollapsingTree<StructuredTreeItem> next = curIndex < listSize ? getItemTree(curIndex) : null;
            // A row is attached above when it is not at level 1 and the row above is either a
            // sibling at the same level or a node with children. Example: a level-2 row under a
            // level-1 parent counts as attached; a level-2 row after a level-3 leaf does not.
            boolean hasWithParent = current.getData().getLevel() != 1 && (previous != null &&
                    (previous.getData().getLevel() == current.getData().getLevel() || previous.getData().isWithChildren()));
            // typeInList: 4, 5, 10, 11 - expanded parents; 6..9 - collapsed parents; 0..3 - leaves
            int typeToAssign;
            // Expanded parents pick one of four types from two facts: whether the row is attached
            // above, and whether its children list is non-empty.
            if (current.getData().isWithChildren() && !current.isCollapsed()) {
                boolean hasChildren = !current.getChildren().isEmpty();
                if (hasWithParent && hasChildren) typeToAssign = TreeItem.TYPE_PARENT_OPEN_CHILDREN;
                else if (!hasWithParent && hasChildren) typeToAssign = TreeItem.TYPE_PARENT_OPEN__CHILDREN_ROOT;
                else if (hasWithParent) typeToAssign = TreeItem.TYPE_PARENT_OPEN;
                else typeToAssign = TreeItem.TYPE_PARENT_OPEN_NO_CHILDREN_ROOT;
            } else {
                // A row continues below only when the next row sits at the same level and this row
                // is not at level 1.
                boolean hasWithNext = current.getData().getLevel() != 1 && next != null
                        && next.getData().getLevel() == current.getData().getLevel();
                // Collapsed parents and leaves make the same four-way choice on attached above and
                // continues below, each with its own constants.
                if (current.getData().isWithChildren()) {
                    if (hasWithNext && hasWithParent) typeToAssign = TreeItem.TYPE_PARENT_CLOSED_MIDDLE;
                    else if (!hasWithNext && hasWithParent) typeToAssign = TreeItem.TYPE_PARENT_CLOSED_BOTTOM;
                    else if (hasWithNext) typeToAssign = TreeItem.TYPE_PARENT_CLOSED_TOP;
                    else typeToAssign = TreeItem.TYPE_PARENT_CLOSED;
                } else {
                    if (hasWithNext && hasWithParent) typeToAssign = TreeItem.TYPE_ITEM_MIDDLE;
                    else if (!hasWithNext && hasWithParent) typeToAssign = TreeItem.TYPE_ITEM_BOTTOM;
                    else if (hasWithNext) typeToAssign = TreeItem.TYPE_ITEM_TOP;
                    else typeToAssign = TreeItem.TYPE_ITEM;
                }
            }
            current.getData().setTypeInList(typeToAssign);
            // Lines are set after the type and before previous moves on, because handleLines reads
            // the line type of the row above.
            handleLines(current, previous, next);
            previous = current;
        }
    }

    /**
     * Picks a connector style for one row from its level, its expansion state and its neighbours'
     * levels, reusing the line type just given to the row above. The three branches cover expanded
     * parents, leaves and collapsed parents. The middle test reaches leaves only, because an
     * expanded parent has already been taken by the first branch.
     */
    private void handleLines(CollapsingTree<StructuredTreeItem> current,
                             @Nullable CollapsingTree<StructuredTreeItem> previous,
                             @Nullable CollapsingTree<StructuredTreeItem> next) {
        int lineTypeToSet;
        if (current.getData().isWithChildren() && !current.isCollapsed()) {
            // A first row with nothing above shows a vertical line only when the next row is at a
            // different level.
            if (previous == null ) {
                if (next != null && getLevel(current) != getLevel(next)) {
                    lineTypeToSet = StructuredTreeItem.SHOW_VERTICAL_LINE;
                } else {
                    lineTypeToSet = StructuredTreeItem.HIDE_ALL_LINES;
                }
            } else {
                // A row deeper than the row above, or a sibling whose row above has no vertical
                // stroke, starts a branch with the upper left corner. In every other case the
                // vertical line continues.
                lineTypeToSet = getLevel(current) > getLevel(previous) ? StructuredTreeItem.SHOW_UPPER_LEFT_HORIZONTAL_AND_VERTICAL_LINES :
                        (getLevel(current) == getLevel(previous) &&
                                previous.getData().getLineType() != StructuredTreeItem.SHOW_VERTICAL_LINE &&
                                previous.getData().getLineType() != StructuredTreeItem.SHOW_VERTICAL_AND_HORIZONTAL_LINES &&
                                previous.getData().getLineType() != StructuredTreeItem.SHOW_UPPER_LEFT_HORIZONTAL_AND_VERTICAL_LINES) ?
                                StructuredTreeItem.SHOW_UPPER_LEFT_HORIZONTAL_AND_VERTICAL_LINES : StructuredTreeItem.SHOW_VERTICAL_LINE;
                // When a sibling follows at the same level, the corner form becomes the left
                // vertical and horizontal form so the line carries down to it.
                if (next != null && getLevel(next) == getLevel(current) &&
                        lineTypeToSet == StructuredTreeItem.SHOW_UPPER_LEFT_HORIZONTAL_AND_VERTICAL_LINES) {
                    lineTypeToSet = StructuredTreeItem.SHOW_LEFT_VERTICAL_AND_HORIZONTAL_LINES;
                }
            }
        } else if (!current.getData().isWithChildren() || !current.isCollapsed()) {
            if (previous == null) {
                // A leaf on the first row shows a left vertical line only when it is below level 1
                // and a row follows.
                if (next != null && getLevel(current) != 1) {
                    lineTypeToSet = StructuredTreeItem.SHOW_LEFT_VERTICAL_LINE;
                } else {
                    lineTypeToSet = StructuredTreeItem.HIDE_ALL_LINES;
                }
            } else {
                // Example: a leaf at level 3 after a level-2 row gives a dif of 1 and a left
                // vertical line. After a level-4 row, -1 hides every line. At equal levels the
                // sibling's line type is copied unchanged.
                int dif = getLevel(current) - getLevel(previous);
                if (dif > 0) lineTypeToSet = StructuredTreeItem.SHOW_LEFT_VERTICAL_LINE;
                else if (dif < 0) lineTypeToSet = StructuredTreeItem.HIDE_ALL_LINES;
                else lineTypeToSet = previous.getData().getLineType();
            }
        } else {
            // Collapsed parents start from a provisional style based on the level change. A deeper
            // row gets the upper left corner. A row at the same level inherits a left or plain
            // vertical stroke from the row above, or hides all lines. A shallower row keeps a
            // vertical line.
            if (previous != null) {
                int dif = getLevel(current) - getLevel(previous);
                int tmpLineToSet;
                if (dif > 0) {
                    tmpLineToSet = StructuredTreeItem.SHOW_UPPER_LEFT_AND_HORIZONTAL_LINES;
                } else if (dif == 0) {
                    if (previous.getData().getLineType() == StructuredTreeItem.SHOW_LEFT_VERTICAL_AND_HORIZONTAL_LINES ||
                            previous.getData().getLineType() == StructuredTreeItem.SHOW_LEFT_VERTICAL_LINE) {
                        tmpLineToSet = StructuredTreeItem.SHOW_LEFT_VERTICAL_AND_HORIZONTAL_LINES;
                    } else {
                        tmpLineToSet = (previous.getData().getLineType() == StructuredTreeItem.SHOW_VERTICAL_LINE ||
                                previous.getData().getLineType() == StructuredTreeItem.SHOW_VERTICAL_AND_HORIZONTAL_LINES ||
                                previous.getData().getLineType() == StructuredTreeItem.SHOW_UPPER_LEFT_HORIZONTAL_AND_VERTICAL_LINES)
                                ? StructuredTreeItem.SHOW_VERTICAL_LINE : StructuredTreeItem.HIDE_ALL_LINES;
                    }
                } else {
                    tmpLineToSet = StructuredTreeItem.SHOW_VERTICAL_LINE;
                }
                // Below level 1 and with a sibling next, the style is widened so the line reaches
                // that sibling. A left vertical style from the row above becomes left vertical and
                // horizontal, and an upper left corner gains its vertical part.
                if (next != null && getLevel(current) == getLevel(next) &&
                        getLevel(current) > 1) {
                    if (previous.getData().getLineType() == StructuredTreeItem.SHOW_LEFT_VERTICAL_AND_HORIZONTAL_LINES ||
                            (previous.getData().getLineType() == StructuredTreeItem.SHOW_LEFT_VERTICAL_LINE &&
                                    getLevel(current) == getLevel(previous))) {
                        lineTypeToSet = StructuredTreeItem.SHOW_LEFT_VERTICAL_AND_HORIZONTAL_LINES;
                    } else {
                        lineTypeToSet = tmpLineToSet == StructuredTreeItem.SHOW_UPPER_LEFT_AND_HORIZONTAL_LINES ?
                                StructuredTreeItem.SHOW_UPPER_LEFT_HORIZONTAL_AND_VERTICAL_LINES : tmpLineToSet;
                    }
                } else {
                    lineTypeToSet = tmpLineToSet;
                }
            } else {
                // With no row above, a collapsed parent hides all lines whatever follows.
                if (next != null && getLevel(current) == getLevel(next)) {
                    lineTypeToSet = StructuredTreeItem.HIDE_ALL_LINES;
                } else {
                    lineTypeToSet = StructuredTreeItem.HIDE_ALL_LINES;
                }
            }
        }
        current.getData().setLineType(lineTypeToSet);
    }

    private int getLevel(@NonNull CollapsingTree<StructuredTreeItem> which) {
        return which.getData().getLevel();
    }

    /**
     * Delegates unchanged to the base lookup; toggleCollapsingItem treats a null return as no
     * node.
     */
    @Override
    protected CollapsingTree<StructuredTreeItem> getItemTree(int index) {
        return super.getItemTree(index);
    }
}

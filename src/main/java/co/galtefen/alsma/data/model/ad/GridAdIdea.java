/*
 * Lays out an ad grid's children on a fixed number of columns and works out where each one goes.
 * getChildren prepares the child list once: it pushes this grid's inheritable styles into every
 * BaseAdIdea child and drops UnknownAdIdea placeholders. ensurePositions runs lazily from
 * getOccupiedRows or getOccupiedColumns. It turns each child into a Dimension and then walks a
 * row-major cursor over a per-column skyline, placing a pinned block when the cursor reaches its
 * requested cell and filling other cells with the first unpinned block that fits. Positions are
 * computed only once and are stored by child index.
 */
package co.galtefen.alsma.data.model.ad;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import co.galtefen.alsma.data.model.IMosaicableItem;
import co.galtefen.alsma.data.model.form.style.IFieldStyle;
import co.galtefen.alsma.data.model.form.style.InheritableByChild;
import co.galtefen.alsma.utils.Comparators;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GridAdIdea extends ViewAdIdea implements IMosaicableItem {
    public final static String NAME = "grid_item";

    /**
     * Children as read from the payload; the first getChildren call replaces this with a filtered
     * copy.
     */
    private List<IAdIdea> children;
    /**
     * Only the array's length is used here, as the number of grid columns; a null array counts as
     * one column.
     */
    private int[] columns;
    /**
     * ensurePositions sets this to Integer.MAX_VALUE, and it is reported as the occupied columns.
     */
    private transient int columnsSpan;
    private transient int height;
    /**
     * Once true it is never reset, so later changes to the children or columns do not re-run the
     * layout.
     */
    private transient boolean positionsValid = false;

    /**
     * Guards getChildren so inherited styles are appended only once; a second pass would add them
     * again, because addAll keeps duplicates.
     */
    private transient boolean filteredChildren = false;

    @NonNull
    public List<IAdIdea> getChildren() {
        if (!filteredChildren) {
            if (children == null) {
                // An immutable empty list, so the layout sees zero children, stops on its first
                // row and leaves the height at -1.
                children = Collections.emptyList();
            } else {
                List<IFieldStyle> styles = provideStylesForChildren();

                // Styles are pushed down before the UnknownAdIdea filter below; only BaseAdIdea
                // children receive them.
                Stream.of(children)
                        .filter(adIdea -> adIdea instanceof BaseAdIdea)
                        .map(adIdea -> (BaseAdIdea) adIdea)
                        .forEach(adIdea -> adIdea.getStyles().addAll(styles));

                // Collects into a new ArrayList, so the payload list itself is not modified.
                children = Stream.of(children)
                        .filter(adIdea -> !(adIdea instanceof UnknownAdIdea))
                        .collect(ArrayList::new, List::add);
            }

            filteredChildren = true;
        }

        return children;
    }

    private List<IFieldStyle> provideStylesForChildren() {
        // Uses getStyles, so a grid with no styles yields an empty list rather than null.
        return Stream.of(getStyles())
                .filter(fieldStyle -> fieldStyle instanceof InheritableByChild)
                .collect(ArrayList::new, ArrayList::add);
    }

    @Nullable
    public int[] getColumns() {
        return columns;
    }

    @Override
    public int getOccupiedRows() {
        // The first call runs the layout; the height is then the lowest row reached by any placed
        // child, or -1 when nothing was placed.
        ensurePositions();

        return height;
    }

    @Override
    public int getOccupiedColumns() {
        ensurePositions();

        // Because this value stays at Integer.MAX_VALUE, a containing grid's createDimension
        // narrows it to its own column count.
        return columnsSpan;
    }

    public boolean isEmpty() {
        return getChildren().isEmpty();
    }

    /**
     * Placed Dimensions keyed by child index; null until ensurePositions first runs, and empty
     * until that layout finishes.
     */
    private transient SparseArray<Dimension> mDimensionsArray;

    public SparseArray<Dimension> getDimensionsArray() {
        return mDimensionsArray;
    }

    private void ensurePositions() {
        // The result is cached, so each later call returns at once.
        if (positionsValid) return;

        columnsSpan = Integer.MAX_VALUE;
        height = -1;

        int columns = this.columns == null ? 1 : this.columns.length;

        mDimensionsArray = new SparseArray<>();

        final List<IAdIdea> children = getChildren();
        final int amount = children.size();

        final Dimension[] dimensions = new Dimension[amount];
        for (int i = 0; i < amount; i++) {
            final Dimension dimension = createDimension(children.get(i));

            dimension.position = i;
            // Requested top and left are 1-based in the payload and become 0-based here; -1 stays
            // as the marker for unpinned.
            if (!(dimension.top == -1)) {
                dimension.top--;
            }
            if (!(dimension.left == -1)) {
                dimension.left--;

                // Keeps a pinned block inside the grid: with 3 columns, left 3 (now 2) and width
                // 2, 2 + 2 > 3 moves left to 1.
                if (dimension.left + dimension.width > columns) {
                    dimension.left = columns - dimension.width;
                }
            }

            dimensions[i] = dimension;
        }

        final List<Dimension> curDimensions = new ArrayList<>();
        // Skyline: for each column, the first row not yet covered by a placed block; a cell (row,
        // c) is free when height[c] <= row.
        final int[] height = new int[columns];

        int row = 0;
        int column = 0;
        dimensionsLoop:
        while (true) {
            // A pinned block is due once the cursor reaches or passes its requested cell in
            // row-major order; a due block takes priority over unpinned ones.
            final Dimension fixedSizeDimension = findFixedBlock(dimensions, row, column);

            if (fixedSizeDimension != null) {
                // Removing the block from the array at once keeps isEmpty and the searches below
                // from seeing it again.
                dimensions[fixedSizeDimension.position] = null;

                while (true) {
                    // The block goes at the first cursor cell, from here on, where its whole width
                    // is free on this row, which is not necessarily its requested column.
                    if (!(height[column] > row || (fixedSizeDimension.width + column > columns))) {
                        // Check availability
                        boolean available = true;

                        for (int i = column; i < fixedSizeDimension.width + column; i++) {
                            available &= height[i] <= row;
                        }

                        if (available) {
                            fixedSizeDimension.top = row;
                            fixedSizeDimension.left = column;

                            curDimensions.add(fixedSizeDimension);

                            for (int i = 0; i < fixedSizeDimension.width; i++) {
                                int pos = column + i;
                                if (pos >= columns) {
                                    break;
                                }
                                height[column + i] = row + fixedSizeDimension.height;
                            }

                            // Moves the cursor past the placed block and wraps to the next row
                            // when it runs off the right edge.
                            column += fixedSizeDimension.width;
                            if (column >= columns) {
                                column = 0;
                                row++;
                            }

                            // Skips cells still covered by blocks placed on earlier rows, so the
                            // next iteration starts on a free cell.
                            while (true) {
                                // Find next not occupied cell
                                // for placing non sized cell
                                if (column >= columns) {
                                    column = 0;
                                    row++;
                                }

                                if (height[column] > row) {
                                    column++;
                                } else {
                                    break;
                                }
                            }

                            continue dimensionsLoop;
                        }
                    }

                    // Needed width not available
                    column++;
                    if (column + 1 >= columns) {
                        column = 0;
                        row++;
                    }
                }
            } else {
                // Count the free cells in this row starting at the current one
                int width = 0;
                // Width of the free gap: the current cell plus each following cell on this row
                // whose skyline is at most row; with skyline {1, 0, 0} at row 0, column 1, this
                // gives 2.
                int next = column;
                do {
                    width++;
                } while (++next < columns && height[next] <= row);

                // The first search sets no height limit; a limit applies only when a pinned block
                // lies ahead.
                final int fixedHeight = Integer.MAX_VALUE;

                final Dimension nextBlock = findNextBlock(dimensions, width, fixedHeight);

                if (nextBlock == null) {
                    // When no unpinned block fits, the layout ends only on a fully free row with
                    // every child placed; otherwise the cursor moves one cell on, so a pending
                    // pinned block can become due.
                    if (width == columns) {
                        if (isEmpty(dimensions)) {
                            Stream.of(curDimensions)
                                    .forEach(d -> mDimensionsArray.put(d.position, d));

                            // Example with 2 columns, A unpinned 1x1 and B pinned at top 2, left
                            // 1, width 2: A goes to (0,0), nothing fits the one-cell gap at (0,1),
                            // B becomes due at (1,0) and takes both columns, so the height is
                            // max(0+1, 1+1) = 2.
                            this.height = Stream.of(curDimensions)
                                    .map(d -> d.top + d.height)
                                    .max(Comparators.intComparator())
                                    .orElse(-1);

                            positionsValid = true;

                            return;
                        } else {
                            // Zdarzyła się sytuacja, kiedy nie ma żadnych bloków do wypełnienia, a kolekcja nie jest pusta
                            // iterujemy komórkę dalej
                            if (column + 1 >= columns) {
                                column = 0;
                                row++;
                            } else {
                                column++;
                            }

                            while (true) {
                                // Find next not occupied cell
                                // for placing non sized cell
                                if (column >= columns) {
                                    column = 0;
                                    row++;
                                }

                                if (height[column] > row) {
                                    column++;
                                } else {
                                    break;
                                }
                            }

                            continue dimensionsLoop;
                        }
                    } else {
                        // Nothing found, try next in place
                        if (column + 1 >= columns) {
                            column = 0;
                            row++;
                        } else {
                            column++;
                        }

                        while (true) {
                            // Find next not occupied cell
                            // for placing non sized cell
                            if (column >= columns) {
                                column = 0;
                                row++;
                            }

                            if (height[column] > row) {
                                column++;
                            } else {
                                break;
                            }
                        }

                        continue dimensionsLoop;
                    }
                }

                // Looks for a pinned block that is due at or before the candidate's bottom-right
                // cell, which is one the candidate might overlap.
                final Dimension occupiedDimension = findFixedBlock(dimensions, nextBlock.height + row - 1, nextBlock.width + column - 1);

                if (occupiedDimension == null) {
                    // With no conflict, the candidate goes at the cursor and the skyline of every
                    // column it covers is raised.
                    dimensions[nextBlock.position] = null;

                    nextBlock.top = row;
                    nextBlock.left = column;

                    curDimensions.add(nextBlock);

                    for (int i = 0; i < nextBlock.width; i++) {
                        height[column + i] = row + nextBlock.height;
                    }

                    column += nextBlock.width;
                    if (column >= columns) {
                        column = 0;
                        row++;
                    }

                    while (true) {
                        // Find next not occupied cell
                        // for placing non sized cell
                        if (column >= columns) {
                            column = 0;
                            row++;
                        }

                        if (height[column] > row) {
                            column++;
                        } else {
                            break;
                        }
                    }

                    continue dimensionsLoop;
                } else {
                    // Found fixed dimension, build new column
                    final Dimension nextWithMaxW = findNextBlock(dimensions, width, occupiedDimension.top - row);

                    if (nextWithMaxW == null) {
                        // Nothing found, try next in place
                        if (column + 1 >= columns) {
                            column = 0;
                            row++;
                        } else {
                            column++;
                        }

                        while (true) {
                            // Find next not occupied cell
                            // for placing non sized cell
                            if (column >= columns) {
                                column = 0;
                                row++;
                            }

                            if (height[column] > row) {
                                column++;
                            } else {
                                break;
                            }
                        }

                        continue dimensionsLoop;
                    } else {
                        // Placed in the same way as the unconstrained case above.
                        dimensions[nextWithMaxW.position] = null;

                        nextWithMaxW.top = row;
                        nextWithMaxW.left = column;

                        curDimensions.add(nextWithMaxW);

                        for (int i = 0; i < nextWithMaxW.width; i++) {
                            height[column + i] = row + nextWithMaxW.height;
                        }

                        column += nextWithMaxW.width;
                        if (column >= columns) {
                            column = 0;
                            row++;
                        }

                            while (true) {
                                // Find next not occupied cell
                                // for placing non sized cell
                                if (column >= columns) {
                                    column = 0;
                                    row++;
                                }

                                if (height[column] > row) {
                                    column++;
                                } else {
                                    break;
                                }
                            }

                        continue dimensionsLoop;
                    }
                }
            }
        }
    }

    /**
     * True when every slot is null, meaning each child has been taken out of the array by being
     * placed.
     */
    private boolean isEmpty(Object[] array) {
        for (Object o : array) {
            if (o != null) return false;
        }

        return true;
    }

    /**
     * Returns the first remaining pinned block, in child order, whose requested (top, left) is at
     * or before the given cell in row-major order, or null.
     */
    private Dimension findFixedBlock(final Dimension[] matrix, int top, int left) {
        for (Dimension dimension : matrix) {
            if (dimension != null && dimension.top != -1 && dimension.left != -1) {
                if (dimension.top < top
                        || (dimension.top == top && dimension.left <= left)) {
                    return dimension;
                }
            }
        }

        return null;
    }

    /**
     * Returns the first remaining unpinned block, in child order, that fits within the given width
     * and height, or null; a block with only one of top or left set counts as unpinned.
     */
    private Dimension findNextBlock(final Dimension[] matrix, int width, int height) {
        for (Dimension dimension : matrix) {
            if (dimension != null && (dimension.top == -1 || dimension.left == -1) && dimension.width <= width && dimension.height <= height) {
                return dimension;
            }
        }

        return null;
    }

    /**
     * Mosaicable children supply their own size and requested position, with the rows value passed
     * through unchanged.
     */
    private Dimension createDimension(final IAdIdea idea) {
        if (idea instanceof IMosaicableItem) {
            final IMosaicableItem mosaicableItem = (IMosaicableItem) idea;

            // A child wider than this grid, such as a nested grid, is narrowed to its columns.
            return new Dimension(
                    Math.min(mosaicableItem.getOccupiedColumns(), columns == null ? 1 : columns.length),
                    mosaicableItem.getOccupiedRows(),
                    mosaicableItem.startRow(),
                    mosaicableItem.startSpan()
            );
        } else {
            // Any other child becomes a 1x1 unpinned block.
            return new Dimension(1, 1);
        }
    }


    /**
     * A child's footprint in grid cells; top and left are -1 when unset, hold the requested
     * position before the layout and the 0-based placed cell after it.
     */
    public static class Dimension {
        public final int width;
        public final int height;
        public int top;
        public int left;

        /**
         * Index of the child in getChildren; it is used to clear the child's slot and as its key
         * in the dimensions array.
         */
        public int position;

        public Dimension(int width, int height) {
            this.height = height;
            this.width = width;
            this.top = -1;
            this.left = -1;
        }

        public Dimension(int width, int height, int top, int left) {
            this.height = height;
            this.width = width;
            this.top = top;
            this.left = left;
        }
    }
}

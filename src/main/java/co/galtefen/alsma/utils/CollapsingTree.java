/*
 * Generic tree whose nodes carry a collapsed flag, so callers can count how many rows remain when
 * some branches are folded. Children are kept in insertion order, and each add method sets the
 * parent link of the nodes it attaches. treeSize counts all descendants, while
 * getTreeSizeIgnoreCollapsed counts every child but leaves out the descendants of collapsed
 * children.
 */
package co.galtefen.alsma.utils;

import java.util.ArrayList;
import java.util.List;

public class CollapsingTree <T> {
    private T                       data = null;
    private List<CollapsingTree<T>> children = new ArrayList<>();
    private CollapsingTree                        parent = null;
    private boolean                 isCollapsed = false;

    public CollapsingTree(T data) {
        this.data = data;
    }

    public void addChild(CollapsingTree<T> child) {
        child.setParent(this);
        this.children.add(child);
    }

    public void addChild(T data) {
        CollapsingTree<T> newChild = new CollapsingTree<>(data);
        newChild.setParent(this);
        children.add(newChild);
    }

    public void addChildren(List<CollapsingTree<T>> children) {
        for(CollapsingTree<T> t : children) {
            t.setParent(this);
        }
        this.children.addAll(children);
    }

    /**
     * Returns the live list, so additions made through it skip the parent linking done by the add
     * methods.
     */
    public List<CollapsingTree<T>> getChildren() {
        return this.children;
    }

    public T getData() {
        return this.data;
    }

    public void setData(T data) {
        this.data = data;
    }

    private void setParent(CollapsingTree parent) {
        this.parent = parent;
    }

    public CollapsingTree getParent() {
        return this.parent;
    }

    public int childrenAmount() {
        return this.children.size();
    }

    /**
     * Counts descendants only, not this node: a node with two leaf children gives 2, and a child
     * with one child of its own adds 2.
     */
    public int treeSize() {
        int size = 0;
        for(CollapsingTree<T> t : this.children) {
            size += (t.treeSize() + 1);
        }
        return size;
    }

    public boolean isEmpty() {
        return this.childrenAmount() == 0;
    }

    public boolean isCollapsed() {
        return isCollapsed;
    }

    public void setCollapsed(boolean collapsed) {
        isCollapsed = collapsed;
    }

    /**
     * A collapsed child counts as one row and hides its subtree, so a collapsed child with 3
     * descendants adds 1 instead of 4. This node's own flag is not consulted.
     */
    public int getTreeSizeIgnoreCollapsed() {
        int size = 0;
        for (CollapsingTree<T> child : children) {
            if (!child.isCollapsed()) {
                size += child.getTreeSizeIgnoreCollapsed();
            }
            size++;
        }
        return size;
    }
}

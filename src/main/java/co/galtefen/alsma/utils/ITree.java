/*
 * Contract for a tree node that holds one data item and child nodes. It can add, remove and update
 * data, flatten itself to a list and report its size. getParent and getData may return null.
 */
package co.galtefen.alsma.utils;

import android.support.annotation.Nullable;

import java.util.List;

public interface ITree<T> {

    void update(T data);

    int addChild(T data);

    void addAll(List<T> treeElements);

    List<T> flatten();

    int treeSize();

    @Nullable ITree<T> getParent();

    void removeChild(ITree<T> elementTree);

    void removeChild(T tree);

    @Nullable T getData();
}

/*
 * Adds lookups by depth level and string id to the tree contract; an empty Optional means nothing
 * matched.
 */
package co.galtefen.alsma.utils;

import com.annimon.stream.Optional;

public interface ISearchableByLevelTree<T> extends ITree<T> {

    Optional<T> findChildAtLevel(int level, String id);

    Optional<? extends ISearchableByLevelTree<T>> findChildTreeAtLevel(int level, String id);
}

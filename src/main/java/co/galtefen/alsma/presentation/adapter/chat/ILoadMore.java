/*
 * Single-method hook for asking an adapter to load more items.
 */
package co.galtefen.alsma.presentation.adapter.chat;

public interface ILoadMore {

    void loadMore();
}

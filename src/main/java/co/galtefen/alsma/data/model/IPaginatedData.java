/*
 * Page of items with paging state: current and next page, counts, and whether more remain.
 */
package co.galtefen.alsma.data.model;

import android.support.annotation.Nullable;

import java.util.List;

public interface IPaginatedData<T> {
    boolean hasMore();
    int loadedAmount();
    int totalCount();
    int nextPage();
    int page();

    List<T> getItems();

    @Nullable
    Integer totalPageCount();
}

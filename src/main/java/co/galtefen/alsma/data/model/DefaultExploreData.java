/*
 * Page of explore results that fills the IExploreResponse contract from values passed to its
 * constructor. Languages, filter suggestions and ad ideas are always empty lists. Paging logic
 * compares the next page number with the optional page count.
 */
package co.galtefen.alsma.data.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.ad.IAdIdea;
import co.galtefen.alsma.data.model.filter.FilterAutocompleteItem;
import co.galtefen.alsma.data.response.ExploreAccessItem;
import co.galtefen.alsma.data.response.base.IExploreResponse;

import java.util.Collections;
import java.util.List;

public class DefaultExploreData<D> implements IExploreResponse<D> {

    private final int mTotalCount;
    private final int mPage;
    private final List<D> mItems;
    private final ExploreAccessItem mAccessItem;
    /**
     * Null when the total page count is unknown.
     */
    private final Integer mPageCount;

    public DefaultExploreData(int totalCount, int page, List<D> items, Integer count, ExploreAccessItem accessItem) {
        this.mTotalCount = totalCount;
        mPage = page;
        mItems = items;
        mAccessItem = accessItem;
        this.mPageCount = count;
    }

    @NonNull
    @Override
    public List<Long> getLanguages() {
        return Collections.emptyList();
    }

    @Override
    public List<FilterAutocompleteItem> getFiltersAutocomplete() {
        return Collections.emptyList();
    }

    @Override
    public List<IAdIdea> getAdIdeas() {
        return Collections.emptyList();
    }

    @Override
    public ExploreAccessItem getExploreAccessItem() {
        return mAccessItem;
    }

    @Override
    public List<D> getItems() {
        return mItems;
    }

    @Override
    public boolean hasMore() {
        // More pages exist when items were loaded and either no page count is known or the next
        // page is within it. With page 2 and count 3, nextPage is 3 and the result is true; page 3
        // gives 4 > 3 and false.
        return mItems != null && !mItems.isEmpty() && (mPageCount == null || nextPage() <= mPageCount);
    }

    @Override
    public @Nullable Integer totalPageCount() {
        return mPageCount;
    }

    @Override
    public int loadedAmount() {
        // Assumes a non-null item list.
        return mItems.size();
    }

    @Override
    public int totalCount() {
        return mTotalCount;
    }

    @Override
    public int nextPage() {
        return mPage + 1;
    }

    @Override
    public int page() {
        return mPage;
    }
}

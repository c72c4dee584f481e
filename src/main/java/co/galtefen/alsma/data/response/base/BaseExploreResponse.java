/*
 * Shared base for explore responses: most fields are read from JSON by Gson under their snake_case
 * names, while the transient fields hold client-side state that Gson skips. Subclasses supply the
 * items, and paging is derived from them, from the page number and from page_count. page() parses
 * the raw page value once and caches it, nextPage() and hasMore() build on it, and a value given
 * to setHasMore overrides the derived answer.
 */
package co.galtefen.alsma.data.response.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.ad.IAdIdea;
import co.galtefen.alsma.data.model.filter.FilterAutocompleteItem;
import co.galtefen.alsma.data.response.ExploreAccessItem;

import com.google.gson.JsonPrimitive;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public abstract class BaseExploreResponse<T> implements IExploreResponse<T>, IAppSettingsResponse {
    private transient Integer __page;
    private transient Boolean __hasMore;

    public ExploreAccessItem access;
    private List<IAdIdea> ad_ideas;
    private List<FilterAutocompleteItem> filters;
    /**
     * Kept as a raw JSON primitive so a number or a numeric string can both be read; page()
     * converts it.
     */
    private JsonPrimitive page;
    private int row_count;
    @Nullable
    private Integer page_count;
    private List<Long> languages;
    private Long current_lang_id;

    @Override
    public ExploreAccessItem getExploreAccessItem() {
        return access;
    }

    @Override
    public List<IAdIdea> getAdIdeas() {
        return ad_ideas == null ? Collections.emptyList() : ad_ideas;
    }

    public void setHasMore(boolean hasMore) {
        __hasMore = hasMore;
    }

    @Override
    public List<FilterAutocompleteItem> getFiltersAutocomplete() {
        return filters;
    }

    protected void setAdIdeas(List<IAdIdea> ad_ideas) {
        this.ad_ideas = ad_ideas;
    }

    protected void setAccess(ExploreAccessItem access) {
        this.access = access;
    }

    @Override
    public boolean hasMore() {
        // With page 3 and page_count 3, nextPage 4 > 3 gives false, while page 2 gives true; with
        // page_count null or 0, the answer depends only on whether the current items are
        // non-empty.
        if(__hasMore != null)
            return __hasMore;
        if(hasPageCount() && nextPage() > page_count)
            return false;
        return hasPageCount() || hasItems();
    }

    private boolean hasPageCount() {
        return page_count != null && page_count != 0;
    }

    private boolean hasItems() {
        return getItems() != null && !getItems().isEmpty();
    }

    @Nullable
    @Override
    public Integer totalPageCount() {
        return page_count;
    }

    @Override
    public int totalCount() {
        return row_count;
    }

    @Override
    public int nextPage() {
        return page()+1;
    }

    @Override
    public int page() {
        // A missing or unparseable page becomes 0 and is cached, so the parse and any error log
        // happen at most once per instance.
        if(__page == null) {
            try{
                if(page != null)
                    __page = page.getAsInt();
            }catch (Exception e) {
                Timber.e(e, "Error parsing page");
            }
            if(__page==null)
                __page = 0;
        }
        return __page;
    }

    @NonNull
    @Override
    public List<Long> getLanguages() {
        return languages == null ? Collections.emptyList() : languages;
    }

    public void setLanguages(List<Long> languages) {
        this.languages = languages;
    }

    @Nullable
    @Override
    public Long getCurrentLanguageId() {
        return current_lang_id;
    }

    @Nullable
    @Override
    public String getNewCurrentView() {
        return null;
    }
}

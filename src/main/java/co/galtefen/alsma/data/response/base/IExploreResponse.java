/*
 * Paginated data extended with what an explore response carries: language ids, which must never be
 * null, ad ideas, an access item and autocomplete filters.
 */
package co.galtefen.alsma.data.response.base;

import android.support.annotation.NonNull;

import co.galtefen.alsma.data.model.IPaginatedData;
import co.galtefen.alsma.data.model.ad.IAdIdea;
import co.galtefen.alsma.data.model.filter.FilterAutocompleteItem;
import co.galtefen.alsma.data.response.ExploreAccessItem;

import java.util.List;

public interface IExploreResponse<T> extends IPaginatedData<T> {
    @NonNull
    List<Long> getLanguages();

    List<IAdIdea> getAdIdeas();

    ExploreAccessItem getExploreAccessItem();

    List<FilterAutocompleteItem> getFiltersAutocomplete();
}

/*
 * Explore response built in code rather than parsed, holding items keyed by string; the
 * constructor passes its other arguments to the base class through its setters.
 */
package co.galtefen.alsma.data.response.base;

import co.galtefen.alsma.data.model.ad.IAdIdea;
import co.galtefen.alsma.data.response.ExploreAccessItem;

import java.util.List;
import java.util.Map;

public class BaseMapExploreResponse<T> extends BaseExploreResponse<T> {
    private Map<String, T> items;

    public BaseMapExploreResponse(Map<String, T> items, List<IAdIdea> adIdeas, ExploreAccessItem access, List<Long> languages) {
        this.items = items;
        setAdIdeas(adIdeas);
        setAccess(access);
        setLanguages(languages);
    }

    @Override
    public List<T> getItems() {
        // Items exist here only as a map, so callers must use getMapItems.
        throw new IllegalArgumentException("BaseMapExploreResponse doesn't support getItems as list!");
    }

    public Map<String, T> getMapItems() {
        return items;
    }

    @Override
    public int loadedAmount() {
        // Requires a non-null map from the constructor.
        return items.size();
    }
}

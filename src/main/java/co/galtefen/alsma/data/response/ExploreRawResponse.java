/*
 * Explore reply that keeps its items as one unparsed Gson JsonElement. getItems wraps that element
 * in a single-element list, or returns an empty list when it is absent. getRawData returns the
 * element as parsed, possibly null.
 */
package co.galtefen.alsma.data.response;

import android.support.annotation.Nullable;

import co.galtefen.alsma.data.response.base.BaseExploreResponse;

import com.google.gson.JsonElement;

import java.util.Collections;
import java.util.List;

public class ExploreRawResponse extends BaseExploreResponse<JsonElement> {
    private JsonElement items;

    @Override
    public List<JsonElement> getItems() {
        return items == null ? Collections.emptyList() : Collections.singletonList(items);
    }

    @Nullable
    public JsonElement getRawData() {
        return items;
    }

    @Override
    public int loadedAmount() {
        return 0;
    }
}

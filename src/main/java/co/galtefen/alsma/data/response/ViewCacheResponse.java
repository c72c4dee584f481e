package co.galtefen.alsma.data.response;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One views cache: the raw view objects, parsed one by one when the cache is read.
 */
public class ViewCacheResponse {

    /**
     * Kept as raw JsonElement so that each view can be parsed separately when the cache is read.
     */
    @SerializedName("views")
    private List<JsonElement> mViews;

    public List<JsonElement> getViews() {
        return mViews;
    }
}

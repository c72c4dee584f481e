package co.galtefen.alsma.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Views cached for a state context; the first element is written to the context's file.
 */
public class GetViewsByContextResponse extends BaseResponse {

    /**
     * Null, not empty, when "view_cache" is absent. Only the first element is used.
     */
    @SerializedName("view_cache")
    private List<ViewCacheResponse> mViewCache;

    public List<ViewCacheResponse> getViewCache() {
        return mViewCache;
    }
}

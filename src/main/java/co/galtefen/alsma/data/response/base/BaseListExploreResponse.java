/*
 * Explore response whose items arrive as a JSON array under the key items, along with the list's
 * extra field data.
 */
package co.galtefen.alsma.data.response.base;

import co.galtefen.alsma.data.response.extra.ListFieldsData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseListExploreResponse<T> extends BaseExploreResponse<T> {
    @SerializedName("items")
    public List<T> exploreItemList;
    private ListFieldsData fields;

    @Override
    public List<T> getItems() {
        return exploreItemList;
    }

    public ListFieldsData getFields() {
        return fields;
    }



    @Override
    public int loadedAmount() {
        // A missing items array counts as zero loaded.
        return exploreItemList == null ? 0 : exploreItemList.size();
    }

}

/*
 * Display modes for explore results, each bound to its JSON name and paired with a predicate that
 * decides which view types it can show.
 */
package co.galtefen.alsma.data.model;

import co.galtefen.alsma.data.model.view.type.IViewType;

import com.annimon.stream.function.Predicate;
import com.google.gson.annotations.SerializedName;

public enum DisplayType {
    /**
     * All three constants set canSearch to true.
     */
    @SerializedName("grid") GRID (true, IViewType::isMosaicable),
    @SerializedName("list") LIST (true, IViewType::isListable),
    @SerializedName("map")  MAP (true,  IViewType::isMappable);

    public final boolean canSearch;
    private final Predicate<IViewType> mSupportingPredicate;

    DisplayType(boolean cs, Predicate<IViewType> predicate) {
        canSearch = cs;
        mSupportingPredicate = predicate;
    }

    public boolean isSupport(IViewType type) {
        return mSupportingPredicate.test(type);
    }
}

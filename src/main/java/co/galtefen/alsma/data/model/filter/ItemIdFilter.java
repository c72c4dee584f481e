/*
 * Acts as a hidden filter that restricts results to a single item id. The same id string serves as
 * name, id and item id. Parameter editing and change listeners are ignored, so the filter never
 * changes after construction. It also never notifies anyone.
 */
package co.galtefen.alsma.data.model.filter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.request.models.filter.IFilterRequestItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItemIdFilter implements IFilterItem, IIdentificable {
    private String mItemId;

    public ItemIdFilter(@NonNull String itemId) {
        mItemId = itemId;
    }

    @Nullable
    @Override
    public IFilterRequestItem toRequestItem() {
        // Builds a new request on every call. It holds the id as the one parameter, with a null
        // name.
        return new ItemIdFilterRequest(mItemId);
    }

    @Override
    public String getName() {
        return mItemId;
    }

    @Override
    public String getId() {
        return mItemId;
    }

    @Override
    public boolean isHidden() {
        // Always hidden, whatever the id holds.
        return true;
    }

    @Override
    public void addParameter(IFilterParameter param) {
        //empty
    }

    @Override
    public void removeParameter(IFilterParameter param) {
        //empty
    }

    @NonNull
    @Override
    public List<IFilterParameter> getFilterParameters() {
        return Collections.emptyList();
    }

    @Override
    public void setFilterParameters(List<IFilterParameter> param) {
        //empty
    }

    @Override
    public String getItemId() {
        return mItemId;
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        //empty
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        //empty
    }

    private static class ItemIdFilterRequest implements IFilterRequestItem {
        /**
         * Set to "item_id" and never changed. Unlike FilterItem.FilterRequestItem, this request
         * sends the key under filter_sn and the id inside a parameter list.
         */
        private final String filter_sn = "item_id";

        @NonNull
        private List<IFilterParameter> items = new ArrayList<>();

        ItemIdFilterRequest(@NonNull String id) {
            items.add(new FilterParameter(id, null));
        }
    }
}

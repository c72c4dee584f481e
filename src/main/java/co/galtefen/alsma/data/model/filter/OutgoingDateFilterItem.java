package co.galtefen.alsma.data.model.filter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.request.models.filter.IFilterRequestItem;

import java.util.Collections;
import java.util.List;

/**
 * Wraps a FilterItem together with one chosen value, so it can be sent as a single-value request
 * item. The name and id are read from the wrapped item at each call, so they follow changes made
 * to it. Editing parameters and registering listeners do nothing, and the parameter list is always
 * empty. The whole selection is held in the value string.
 */
public class OutgoingDateFilterItem implements IFilterItem {
    private FilterItem mItem;
    private String mValue;

    public OutgoingDateFilterItem(FilterItem item, String value) {
        mValue = value;
        mItem = item;
    }

    @Nullable
    @Override
    public IFilterRequestItem toRequestItem() {
        // Uses the single-value constructor, so from_dt, to_dt and items stay null in the request.
        return new FilterItem.FilterRequestItem(mItem.getId(), mValue);
    }

    @Override
    public String getName() {
        return mItem.getName();
    }

    @Override
    public String getId() {
        return mItem.getId();
    }

    @Override
    public boolean isHidden() {
        // Always visible, whether or not the wrapped item is hidden.
        return false;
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
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        //empty
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        //empty
    }
}

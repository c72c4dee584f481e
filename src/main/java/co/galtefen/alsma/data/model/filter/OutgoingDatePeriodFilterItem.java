package co.galtefen.alsma.data.model.filter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.request.models.filter.IFilterRequestItem;

import java.util.Collections;
import java.util.List;

/**
 * Wraps a FilterItem with a from and to date string, so it can be sent as a date-range request
 * item. The name and id come from the wrapped item at each call. The range given to the
 * constructor cannot be changed later. Parameter edits and listeners are ignored, and the
 * parameter list is always empty.
 */
public class OutgoingDatePeriodFilterItem implements IFilterItem {
    private FilterItem mItem;
    private String mFromDt, mToDt;

    public OutgoingDatePeriodFilterItem(FilterItem item, String fromDt, String toDt) {
        mFromDt = fromDt;
        mToDt = toDt;
        mItem = item;
    }

    @Nullable
    @Override
    public IFilterRequestItem toRequestItem() {
        // Uses the date-pair constructor, so value and items stay null in the request. The date
        // strings are passed as given, without any check on their format or order.
        return new FilterItem.FilterRequestItem(mItem.getId(), mFromDt, mToDt);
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
        // Always visible, even when the wrapped FilterItem is hidden.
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

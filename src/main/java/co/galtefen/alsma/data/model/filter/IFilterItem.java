/*
 * Sets out the contract shared by every filter: its identity and visibility, editing of its
 * parameter list, and building a request item. Through Observable, listeners can watch the
 * parameters.
 */
package co.galtefen.alsma.data.model.filter;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.request.models.filter.IFilterRequestItem;

import java.util.List;

public interface IFilterItem extends Observable {
    String getName();
    String getId();
    boolean isHidden();

    @Nullable
    IFilterRequestItem toRequestItem();

    void addParameter(IFilterParameter param);
    void removeParameter(IFilterParameter param);

    @Bindable
    @NonNull
    List<IFilterParameter> getFilterParameters();

    void setFilterParameters(List<IFilterParameter> param);
}

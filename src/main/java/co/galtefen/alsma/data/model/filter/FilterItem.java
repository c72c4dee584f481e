/*
 * Models a filter whose chosen values are kept as a mutable list of FilterParameter objects, and
 * turns it into a request item. Adding, removing or replacing parameters fires a data-binding
 * change for BR.filterParameters through a private BaseObservable. The copy constructor and the
 * Parcel round-trip rebuild the item with fresh parameter objects. Callers read the list through
 * getFilterParameters and receive a read-only view of it. FilterRequestItem is the request form
 * that is also used by the outgoing date and date-period wrappers.
 */
package co.galtefen.alsma.data.model.filter;

import android.databinding.BaseObservable;
import android.databinding.Observable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import co.galtefen.BR;
import co.galtefen.alsma.data.request.models.filter.IFilterRequestItem;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FilterItem implements IFilterItem, Observable, Cloneable, Parcelable {
    /**
     * Each constructor fills only its own subset of fields: a single value, a from/to date pair,
     * or a parameter list. The fields it does not set stay null.
     */
    public static class FilterRequestItem implements IFilterRequestItem{
        private String filter_id;
        private String value;
        private String from_dt;
        private String to_dt;
        private List<FilterParameter> items;

        public FilterRequestItem(String filter_id, String value) {
            this.filter_id = filter_id;
            this.value = value;
        }

        public FilterRequestItem(String filter_id, String from_dt, String to_dt) {
            this.filter_id = filter_id;
            this.from_dt = from_dt;
            this.to_dt = to_dt;
        }

        public FilterRequestItem(String filter_id, List<FilterParameter> items) {
            this.filter_id = filter_id;
            this.items = items;
        }
    }

    private String id;
    private boolean hidden;
    private String name;
    private String selection_view_id;

    private String type_sn;
    private List<FilterParameter> items;

    /**
     * Created by the field initializer in every constructor, so copies and unparcelled items start
     * with no listeners. It is transient so it is not carried by serialization.
     */
    private transient BaseObservable observable = new BaseObservable();

    private static final String TYPE_DATE_PERIOD = "date_period";
    private static final String TYPE_DATE = "date";

    public FilterItem() {

    }

    /**
     * Makes a deep copy of the parameter list by copying each FilterParameter. A null list stays
     * null rather than becoming empty.
     */
    public FilterItem(FilterItem from) {
        this.id = from.id;
        this.hidden = from.hidden;
        this.name = from.name;
        this.selection_view_id = from.selection_view_id;
        this.type_sn = from.type_sn;
        this.items = null == from.items ? null : Stream.of(from.items).map(FilterParameter::new).collect(ArrayList::new, List::add);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeByte((byte) (this.hidden ? 1 : 0));
        dest.writeString(this.name);
        dest.writeString(this.selection_view_id);
        dest.writeString(this.type_sn);
        dest.writeTypedList(this.items);
    }

    public FilterItem(Parcel in) {
        this.id = in.readString();
        this.hidden = in.readByte() == 1;
        this.name = in.readString();
        this.selection_view_id = in.readString();
        this.type_sn = in.readString();

        // createTypedArrayList gives back null when writeTypedList was given a null list, so a
        // missing list survives the round trip.
        this.items = in.createTypedArrayList(FilterParameter.CREATOR);
    }

    public static final Parcelable.Creator<FilterItem> CREATOR = new Parcelable.Creator<FilterItem>() {
        public FilterItem createFromParcel(Parcel source) {
            return new FilterItem(source);
        }

        public FilterItem[] newArray(int size) {
            return new FilterItem[size];
        }
    };

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        observable.addOnPropertyChangedCallback(callback);

    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        observable.removeOnPropertyChangedCallback(callback);
    }

    @Override
    public IFilterRequestItem toRequestItem() {
        return new FilterRequestItem(id, items);
    }

    public String getSelectionViewId() {
        return selection_view_id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public void addParameter(IFilterParameter param) {
        FilterParameter param_item = checkFilterParameter(param);

        if (items == null)
            items = new ArrayList<>();

        // Duplicates are found by value id, and existing items with an empty id are ignored. For
        // example, with ids "a" and "b" present, adding "b" changes nothing and fires no
        // notification. Adding "c" appends it and notifies. A param whose id is null never
        // matches, so it is always added.
        boolean notInCollection = !Stream.of(items)
                .filter(item -> !TextUtils.isEmpty(item.getValueId()))
                .anyMatch(item -> item.getValueId().equals(param.getValueId()));

        if (notInCollection) {
            items.add(param_item);
            observable.notifyPropertyChanged(BR.filterParameters);
        }
    }

    @Override
    public void removeParameter(IFilterParameter param) {
        if (items == null || items.isEmpty())
            return;

        // indexOf relies on equals, and FilterParameter does not override it. So only the same
        // instance that was added is found; an equal-looking new object is ignored.
        int param_index = items.indexOf(param);

        if (param_index >= 0) {
            items.remove(param_index);
            observable.notifyPropertyChanged(BR.filterParameters);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isDatePeriodType() {
        // Calling equals on the constant keeps a null type_sn safe and returns false.
        return TYPE_DATE_PERIOD .equals(type_sn);
    }

    public boolean isDateType() {
        return TYPE_DATE .equals(type_sn);
    }

    @NonNull
    @Override
    public List<IFilterParameter> getFilterParameters() {
        // The unmodifiable wrapper is a live view, so later add and remove calls show through it,
        // but callers cannot change the list.
        return null == items ? Collections.emptyList() : Collections.unmodifiableList(items);
    }

    @Override
    public void setFilterParameters(List<IFilterParameter> param) {
        if (param == null) {
            this.items = null;
        } else {
            this.items = Stream.of(param)
                    .map(item -> checkFilterParameter(item))
                    .collect(ArrayList::new, List::add);
        }
        observable.notifyPropertyChanged(BR.filterParameters);
    }

    private FilterParameter checkFilterParameter (IFilterParameter param) {
        if (!(param instanceof FilterParameter))
            throw new IllegalArgumentException("Filter item support only FilterParameters but received " + param.getClass());
        return (FilterParameter) param;
    }
}

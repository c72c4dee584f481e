/*
 * Holds one selectable filter value as a value id with a display name. It can be copied or sent
 * through a Parcel. Items compare by identity, since equals is not overridden.
 */
package co.galtefen.alsma.data.model.filter;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterParameter implements IFilterParameter, Cloneable, Parcelable {
    private String value_id;
    /**
     * Marked transient, so serialization that honours the modifier drops the name. The Parcel
     * methods still write and read it, and so does the copy constructor.
     */
    private transient String name;

    public FilterParameter() {

    }

    public FilterParameter(FilterParameter from) {
        this.value_id = from.value_id;
        this.name = from.name;
    }

    public FilterParameter(String value, String name) {
        this.value_id = value;
        this.name = name;
    }

    /**
     * Reads the value id and then the name, the same order writeToParcel uses. Changing one side
     * without the other would swap the fields.
     */
    public FilterParameter(Parcel in) {
        this.value_id = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<FilterParameter> CREATOR = new Parcelable.Creator<FilterParameter>() {
        @Override
        public FilterParameter createFromParcel(Parcel source) {
            return new FilterParameter(source);
        }

        @Override
        public FilterParameter[] newArray(int size) {
            return new FilterParameter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getValueId() {
        return value_id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value_id);
        dest.writeString(this.name);
    }
}

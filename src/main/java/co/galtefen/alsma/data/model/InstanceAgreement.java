/*
 * Holds a community agreement's item id and view id, whose field names match the JSON keys. It is
 * passed between Android components as a Parcelable.
 */
package co.galtefen.alsma.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Agreement document of a community: the item id ("id") and the view ("view_id") that shows it.
 */
public class InstanceAgreement implements Parcelable {
    private String id;
    private String view_id;

    /**
     * No-argument constructor, so an instance can be created before its fields are filled in.
     */
    public InstanceAgreement() {
    }

    /**
     * Reads the two strings in the same order writeToParcel writes them, id then view_id. If
     * either side's order changed, the two values would swap.
     */
    protected InstanceAgreement(Parcel in) {
        id = in.readString();
        view_id = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getViewId() {
        return view_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(view_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InstanceAgreement> CREATOR = new Creator<InstanceAgreement>() {
        @Override
        public InstanceAgreement createFromParcel(Parcel in) {
            return new InstanceAgreement(in);
        }

        @Override
        public InstanceAgreement[] newArray(int size) {
            return new InstanceAgreement[size];
        }
    };
}

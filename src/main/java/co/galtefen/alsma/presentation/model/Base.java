/*
 * Parcelable base model that carries an integer id and a list of child models, so the calendar
 * types can nest (years hold months, months hold days). Models cross process boundaries through
 * writeToParcel and the Parcel constructor, which must read the fields in the same order they are
 * written.
 */
package co.galtefen.alsma.presentation.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import co.galtefen.alsma.data.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class Base<T extends Base> implements Parcelable, Constants {

    public static final Creator<Base> CREATOR = new Creator<Base>() {
        @Override
        public Base createFromParcel(Parcel in) {
            return new Base(in);
        }

        @Override
        public Base[] newArray(int size) {
            return new Base[size];
        }
    };

    /**
     * -1 marks a model whose id was never set; newModel and Title.header both leave it at this
     * value.
     */
    public int id = -1;
    public List<T> items = new ArrayList<>();

    public Base() {
    }

    protected Base(Parcel in) {
        this.id = in.readInt();
        // Reads the list that writeTypedList produced in writeToParcel; id has to be read before
        // it to match the write order.
        this.items = (List) in.createTypedArrayList(CREATOR);
    }

    public static Base newModel() {
        return new Base<>();
    }

    /**
     * Returns this same instance unchanged; nothing is read from the cursor here.
     */
    protected Base from(Cursor cursor) {
        return this;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeTypedList(this.items);
    }

    public int describeContents() {
        return 0;
    }
}

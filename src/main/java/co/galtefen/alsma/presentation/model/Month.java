package co.galtefen.alsma.presentation.model;

import android.os.Parcel;

import java.util.List;

/**
 * A calendar month: its Calendar.MONTH value as id, its year, and its days as items.
 */
public class Month<T extends Base> extends Base<T> {

    public static final Creator<Month> CREATOR = new Creator<Month>() {
        @Override
        public Month createFromParcel(Parcel in) {
            return new Month(in);
        }

        @Override
        public Month[] newArray(int size) {
            return new Month[size];
        }
    };

    public int year;

    public Month() {
    }

    @SuppressWarnings("unchecked")
    protected Month(Parcel in) {
        this.id = in.readInt();
        // Items always come back as Day objects, whatever T is; the raw List cast lets them fill
        // List<T>.
        this.items = (List) in.createTypedArrayList(Day.CREATOR);
        this.year = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor.
        dest.writeInt(this.id);
        // The items must be Parcelable, and they are read back through Day.CREATOR.
        dest.writeTypedList(this.items);
        dest.writeInt(this.year);
    }

    public int getYear() {
        return year;
    }

    public List<T> getDays() {
        return items;
    }

    /**
     * The day with the given day-of-month number, or null when the month has none.
     */
    public T getDay(int dayOfMonth) {
        for (T day : items) {
            // Matches on id, the day-of-month number; the first match wins.
            if (day.id == dayOfMonth) {
                return day;
            }
        }
        return null;
    }
}

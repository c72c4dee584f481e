/*
 * Calendar event model built on Base. Its start and end times, color and text are parceled after
 * Base's id and child list. Two helpers read the day of month of startTime in the device's default
 * time zone.
 */
package co.galtefen.alsma.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

@Deprecated
public class Event extends Base implements Parcelable {

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    public long startTime;
    public long endTime;
    public int color;
    public String text;

    public Event() {
    }

    /**
     * super(in) must run first because writeToParcel writes Base's fields before these four.
     */
    protected Event(Parcel in) {
        super(in);
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.color = in.readInt();
        this.text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.color);
        dest.writeString(this.text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /*
        Day-of-month values (each plus one) of the seven days
        of the week containing startTime, starting from Sunday.
    */
    public int[] getEventWeekDays() {
        long millisecondsForFirstDayOfWeek = this.startTime;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millisecondsForFirstDayOfWeek);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);

        int[] result = new int[7];

        // Gives 0 for Sunday up to 6 for Saturday. setFirstDayOfWeek above does not change
        // DAY_OF_WEEK values, so this number is also how many days to step back.
        int startDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        // Steps back one whole day per pass; for example, a Wednesday start (3) moves back three
        // days to Sunday.
        for (int i = 0; i != startDayOfWeek; ++i) {
            millisecondsForFirstDayOfWeek -= 24 * 60 * 60 * 1000;
        }

        for (int i = 0; i < 7; ++i) {
            calendar.setTimeInMillis(millisecondsForFirstDayOfWeek);
            // Example: if that Sunday is the 30th of a 31-day month, the array becomes 31, 32, 2,
            // 3, 4, 5, 6.
            result[i] = calendar.get(Calendar.DATE) + 1;

            millisecondsForFirstDayOfWeek += 24 * 60 * 60 * 1000;
        }

        return result;
    }

    public int getEventDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(this.startTime);
        // Plain day of month of startTime, without the plus one that getEventWeekDays adds.
        return calendar.get(Calendar.DATE);
    }
}

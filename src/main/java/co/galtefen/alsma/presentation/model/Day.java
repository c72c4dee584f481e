package co.galtefen.alsma.presentation.model;

import android.os.Parcel;

import co.galtefen.alsma.data.model.StructuredListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A day of a calendar month: its number as id, its place in the week, and the schedules that
 * fall on it as items.
 */
public class Day extends Base {

    public static final Creator<Day> CREATOR = new Creator<Day>() {
        @Override
        public Day createFromParcel(Parcel in) {
            return new Day(in);
        }

        @Override
        public Day[] newArray(int size) {
            return new Day[size];
        }
    };

    public int year;
    public int month;
    public int dayOfWeek;
    /**
     * True for the leading days that belong to the previous month and only fill the first week.
     */
    public boolean isTransparent;

    public Day() {
    }

    @SuppressWarnings("unchecked")
    protected Day(Parcel in) {
        this.id = in.readInt();
        // Items of several kinds (schedules, events) are kept, each with its own class.
        this.items = new ArrayList();
        // Items are read with Day's class loader, so their classes must be reachable from it.
        in.readList(this.items, Day.class.getClassLoader());
        this.year = in.readInt();
        this.month = in.readInt();
        this.dayOfWeek = in.readInt();
        // The flag travels as one byte: 1 for true, 0 for false, as written in writeToParcel.
        this.isTransparent = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor.
        dest.writeInt(this.id);
        dest.writeList(this.items);
        dest.writeInt(this.year);
        dest.writeInt(this.month);
        dest.writeInt(this.dayOfWeek);
        dest.writeByte(this.isTransparent ? (byte) 1 : (byte) 0);
    }

    /**
     * The schedules among the day's items, in their order.
     */
    public List<StructuredListItem> getSchedules() {
        final List<StructuredListItem> schedules = new ArrayList<>();
        // Items that are not StructuredListItem are skipped.
        for (Object item : items) {
            if (item instanceof StructuredListItem) {
                schedules.add((StructuredListItem) item);
            }
        }
        return schedules;
    }

    /**
     * Builds the whole schedule list on every call.
     */
    public boolean hasSchedules() {
        return !getSchedules().isEmpty();
    }

    /**
     * Replaces the schedule with the same id, or adds it when the day does not have it yet.
     */
    @SuppressWarnings("unchecked")
    public void updateSchedule(StructuredListItem schedule) {
        for (int i = 0; i < items.size(); i++) {
            final Object item = items.get(i);
            // The stored schedule's id must not be null. Only the first match is replaced, keeping
            // its position.
            if (item instanceof StructuredListItem
                    && ((StructuredListItem) item).getId().equals(schedule.getId())) {
                items.set(i, schedule);
                return;
            }
        }
        // A new schedule goes to the end of the items.
        items.add(schedule);
    }
}

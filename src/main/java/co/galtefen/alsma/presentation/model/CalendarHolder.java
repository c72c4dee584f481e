/*
 * Builds an in-memory calendar once, in the constructor: for each year from 2015 through 2039 it
 * creates a Year holding twelve Month objects, each filled with Day objects whose weekday comes
 * from java.util.Calendar. getMonths flattens the whole range into one list for display, putting a
 * year Title and two Cap entries before each year's months. getMonthsByYear returns only one
 * year's months, found by the linear lookup in getYear.
 */
package co.galtefen.alsma.presentation.model;

import android.content.Context;
import android.support.annotation.Nullable;

import co.galtefen.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarHolder {
    private static final int YEAR_START = 2015;
    /**
     * Exclusive bound: the loop stops before it, which gives 25 years of 12 months each.
     */
    private static final int YEAR_END = 2040;

    public List<Year> years = new ArrayList<>();

    public CalendarHolder(Context context) {
        final Calendar calendar = Calendar.getInstance();
        // Indexed by zero-based month number; February's entry (index 1) is never read, because
        // February's length is computed below.
        final int[] daysOfMonth = context.getResources().getIntArray(R.array.days_of_month);

        for (int currentYear = YEAR_START; currentYear < YEAR_END; currentYear++) {
            final Year year = new Year();

            for (int currentMonth = 0; currentMonth < 12; currentMonth++) {
                final Month month = new Month();
                month.id = currentMonth;
                month.year = currentYear;

                // Day 0 rolls back to the last day of the previous month. Its DAY_OF_WEEK (Sunday
                // 1 to Saturday 7) modulo 7 is the number of blank cells before day 1 in a
                // Sunday-first week: a Tuesday (3) gives 3 and a Saturday (7) gives 0.
                calendar.set(currentYear, currentMonth, 0);
                final int monthStartDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) % 7;
                int daysCountInMonth;

                if (currentMonth == 1) {
                    // Any year divisible by four gets 29 days, for example 2016 and 2020.
                    daysCountInMonth = currentYear % 4 == 0 ? 29 : 28;
                } else {
                    daysCountInMonth = daysOfMonth[currentMonth];
                }

                // Starts at minus the blank count, so with 3 blanks currentDay runs -3 to -1
                // before the real dates 0 to n-1.
                for (int currentDay = -monthStartDayOfWeek; currentDay < daysCountInMonth; currentDay++) {
                    calendar.set(currentYear, currentMonth, currentDay + 1);
                    // Day of week as 0 for Sunday through 6 for Saturday; a negative currentDay
                    // has already rolled back into the previous month when this is read.
                    final int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

                    final Day day = new Day();
                    day.id = currentDay + 1;
                    day.year = currentYear;
                    day.month = month.id;
                    day.isTransparent = currentDay < 0;
                    day.dayOfWeek = dayOfWeek;
                    day.items = findEventsByDate(currentYear, currentMonth, currentDay);

                    // Leading entries have an id of 0 or below and are dropped here, so
                    // month.items holds only days 1 to n, in order.
                    if (day.id > 0) {
                        month.items.add(day);
                    }
                }

                year.items.add(month);
            }

            year.id = currentYear;
            years.add(year);
        }

    }

    /**
     * Returns a new empty list for every date, so each day starts with no events.
     */
    private List<Event> findEventsByDate(int year, int month, int day) {
        final Calendar calendar = Calendar.getInstance();

        return new ArrayList<>();
    }

    public ArrayList<Base> getMonths() {
        final ArrayList<Base> items = new ArrayList<>();
        for (Year year : years) {
            items.add(Title.year(year.id));
            // Each year contributes its Title, two Cap entries and twelve months, which is fifteen
            // items per year and 375 for the full range.
            items.add(new Cap());
            items.add(new Cap());

            for (Object month : year.items) {
                items.add((Month) month);
            }
        }

        return items;
    }

    /**
     * Returns a fresh list of the year's months; a year outside the range gives an empty list
     * rather than null.
     */
    public ArrayList<Base> getMonthsByYear(int yearId) {
        final Year year = getYear(yearId);

        if (year == null) {
            return new ArrayList<>();
        }

        final List sourceCollection = year.items;

        final ArrayList<Base> result = new ArrayList<>();

        for (int i = 0; i < sourceCollection.size(); i++) {
            Base base = (Base) sourceCollection.get(i);

            result.add(base);
        }

        return result;
    }

    @Nullable
    private Year getYear(int yearId) {
        // Holds the first year with a matching id, or stays null when no year matches.
        Year result = null;
        for (Year year : years) {
            if (year.id == yearId) {
                result = year;
                break;
            }
        }

        return result;
    }
}

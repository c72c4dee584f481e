/*
 * Supplies labels for three wheel pickers that together choose a date: a month name in the given
 * locale, a day number, and a year from the last 120 years. Picker indexes 0, 1 and 2 map to
 * month, day and year, and item counts are fixed, so the day picker offers 31 entries whatever
 * month is chosen. Month and year labels are computed from the current date on each call.
 */
package co.galtefen.alsma.presentation.fragment.universal.form.adapter;

import android.support.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateFormViewPickerAdapter implements PickerViewAdapter {
    public static final int MONTH_PICKER_INDEX = 0;
    public static final int MONTH_PICKER_SIZE  = 12;

    public static final int DAY_PICKER_INDEX = 1;
    public static final int DAY_PICKER_SIZE  = 31;

    public static final int YEAR_PICKER_INDEX = 2;
    public static final int YEAR_PICKER_SIZE  = 120;

    /**
     * Formats full month names; setLocale replaces it with one for the new locale.
     */
    private SimpleDateFormat monthFormat;

    public DateFormViewPickerAdapter(@NonNull Locale locale) {
        this.monthFormat = new SimpleDateFormat("MMMM", locale);
    }

    @Override
    public int getItemCountAtPicker(int pickerIndex) {
        switch (pickerIndex){
            case MONTH_PICKER_INDEX: return MONTH_PICKER_SIZE;
            case DAY_PICKER_INDEX:   return DAY_PICKER_SIZE;
            case YEAR_PICKER_INDEX:  return YEAR_PICKER_SIZE;
            default: return 0;
        }
    }

    @Override
    public String getValue(int pickerIndex, int itemIndex) {
        switch (pickerIndex){
            case MONTH_PICKER_INDEX: {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.MONTH, itemIndex);
                // Day 1 keeps a current date of the 30th or 31st from spilling a short month
                // forward, e.g. setting February on the 31st would otherwise format as March.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                return monthFormat.format(calendar.getTime());
            }
            // Labels are one-based: index 0 gives "1" and index 30 gives "31".
            case DAY_PICKER_INDEX:   return "" + (itemIndex + 1);
            case YEAR_PICKER_INDEX:  {
                Calendar calendar = Calendar.getInstance();
                // If the current year is Y, index 0 gives Y minus 119 and index 119 gives Y, so
                // the list ends at the current year.
                calendar.add(Calendar.YEAR, - (YEAR_PICKER_SIZE - 1));
                calendar.add(Calendar.YEAR, itemIndex );
                return "" + calendar.get(Calendar.YEAR);
            }
            default: return "";
        }
    }

    @Override
    public int getPickerCount() {
        return 3;
    }

    @Override
    public void setLocale(@NonNull Locale locale) {
        this.monthFormat = new SimpleDateFormat("MMMM", locale);
    }
}

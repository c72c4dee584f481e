/*
 * Labels the wheel pickers of a date-and-time field: a day list centered on today, hours, minutes
 * and, only on a 12-hour clock, an AM/PM picker. Whether the device uses a 24-hour clock is read
 * once from the Context, and both the picker count (3 or 4) and the hour count (24 or 12) follow
 * it. In 24-hour mode the count of 3 keeps index 3, the AM/PM picker, out of reach. setLocale does
 * nothing, so day labels follow the default locale.
 */
package co.galtefen.alsma.presentation.fragment.universal.form.adapter;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateTimeFormViewPickerAdapter implements PickerViewAdapter {
    public static final int DAY_PICKER_INDEX    = 0;
    public static final int DAY_PICKER_SIZE     = 736;

    public static final int HOURS_PICKER_INDEX = 1;

    public static final int MINUTE_PICKER_INDEX = 2;
    public static final int MINUTE_PICKER_SIZE  = 60;

    public static final int AM_PM_PICKER_INDEX = 3;
    public static final int AM_PM_PICKER_SIZE  = 2;

    /**
     * Captured at construction; a later change to the system clock setting is not picked up by
     * this instance.
     */
    private boolean is24HourFormat;

    public DateTimeFormViewPickerAdapter(Context mContext) {
        is24HourFormat = DateFormat.is24HourFormat(mContext);
    }

    @Override
    public int getPickerCount() {
        return is24HourFormat ? 3 : 4;
    }

    public boolean is24HourFormat() {
        return is24HourFormat;
    }

    @Override
    public int getItemCountAtPicker(int pickerIndex) {
        switch (pickerIndex) {
            case DAY_PICKER_INDEX:     return DAY_PICKER_SIZE;
            case HOURS_PICKER_INDEX:   return is24HourFormat() ? 24 : 12;
            case MINUTE_PICKER_INDEX:  return MINUTE_PICKER_SIZE;
            case AM_PM_PICKER_INDEX:   return AM_PM_PICKER_SIZE;
            default: return 0;
        }
    }

    @Override
    public String getValue(int pickerIndex, int itemIndex) {
        switch (pickerIndex) {
            case DAY_PICKER_INDEX: {
                Calendar calendar = Calendar.getInstance();
                // Half of 736 is 368, so index 0 is 368 days before today, index 368 is today and
                // index 735 is 367 days ahead.
                calendar.add(Calendar.DAY_OF_MONTH, -(DAY_PICKER_SIZE / 2));
                calendar.add(Calendar.DAY_OF_MONTH, itemIndex);
                // No locale is passed, so weekday and month abbreviations use the default locale,
                // e.g. "Mon Jan 5".
                return new SimpleDateFormat("EEE MMM d")
                        .format(calendar.getTime());
            }
            case HOURS_PICKER_INDEX: {
                // Index 0 shows "0" on a 24-hour clock and "12" on a 12-hour one, so the 12-hour
                // list reads 12, 1, ... 11.
                if (itemIndex == 0) {
                    return is24HourFormat() ? "0" : "12";
                }
                // Other hours are the index wrapped in one space on each side, e.g. index 5 gives
                // " 5 ".
                return " " + String.valueOf(itemIndex) + " ";

            }
            // Minutes are not zero-padded: index 5 gives "5".
            case MINUTE_PICKER_INDEX: return "" + itemIndex;
            case AM_PM_PICKER_INDEX: {
                // Index 0 is AM and any other index is PM.
                if (itemIndex == 0) return "AM";
                else return "PM";
            }
            default: return "";
        }
    }

    @Override
    public void setLocale(Locale locale) {

    }
}

package co.galtefen.alsma.presentation.fragment.universal.form.adapter;

import android.support.annotation.NonNull;

import java.util.Locale;

/**
 * Supplies the wheels of a multi-wheel picker: how many wheels, how many rows each has and the
 * text of each row.
 */
public interface PickerViewAdapter {
    /**
     * The text of the row at itemIndex on the wheel at pickerIndex.
     */
    int getPickerCount();

    int getItemCountAtPicker(int pickerIndex);

    String getValue(int pickerIndex, int itemIndex);

    void setLocale(@NonNull Locale locale);
}

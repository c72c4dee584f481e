/*
 * Observable, identifiable item with a start and end time, their string forms, a name, a
 * description and a bindable schedule item id.
 */
package co.galtefen.alsma.data.model;

import android.databinding.Bindable;
import android.databinding.Observable;

import java.util.Calendar;

public interface ISchedulable extends Observable, IIdentificable {
    Calendar getFromDt();
    Calendar getToDt();

    String getFromDateString();
    String getToDateString();

    @Bindable String getScheduleItemId();
    void setScheduleItemId(String id);

    boolean hasChildren();

    String getName();
    String getDescription();
}

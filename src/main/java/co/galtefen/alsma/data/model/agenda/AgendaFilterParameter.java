/*
 * Immutable agenda date-range filter value whose constructor renders both bounds as strings in a
 * fixed pattern and keeps its own copies of the calendars.
 */
package co.galtefen.alsma.data.model.agenda;

import android.support.annotation.IntDef;

import co.galtefen.alsma.data.model.filter.IFilterParameter;
import co.galtefen.alsma.data.request.models.filter.IFilterRequestItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AgendaFilterParameter implements IFilterRequestItem, IFilterParameter
{
    public static final int DAY             = 1;
    public static final int TYPE_ALL_DAYS   = 0;
    private static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final int DATE_FLAGS = 524311;

    @IntDef({TYPE_ALL_DAYS, DAY})
    private @interface FilterType {}

    /**
     * Transient, so serializers that honour the modifier send only from_dt, to_dt and filter_sn.
     */
    public final transient int __type;
    public final transient Calendar __fromDay;
    public final transient Calendar __toDay;

    public final String from_dt;
    public final String to_dt;
    public final String filter_sn;

    public AgendaFilterParameter(@FilterType int type, Calendar fromDt, Calendar toDt)
    {
        filter_sn = "agenda_calendar";
        this.__type = type;

        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.US);
        // Both bounds use fromDt's zone, so toDt is shown in that zone too; the Z suffix writes
        // its offset, e.g. +0300.
        format.setTimeZone(fromDt.getTimeZone());
        from_dt = format.format(fromDt.getTime());
        to_dt = format.format(toDt.getTime());

        __fromDay = (Calendar) fromDt.clone();
        // Passing one Calendar for both bounds yields one shared clone rather than two.
        __toDay = (fromDt == toDt ? __fromDay : (Calendar) toDt.clone());
    }

    @Override
    public String getName()
    {
        return null;
    }

    @Override
    public String getValueId()
    {
        return null;
    }
}

/*
 * Abstract base for agenda child rows that gives subclasses text for section headers and time
 * ranges. hasSectionHeader passes on the item's first-in-section flag. getSectionTitle formats the
 * start date as a day header. getDateTimeRange formats the start and end together. Both format in
 * the start calendar's time zone and return null when a needed date is missing.
 */
package co.galtefen.alsma.presentation.adapter.holder.agenda;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.View;

import co.galtefen.alsma.data.model.agenda.IAgendaItem;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;

import java.util.Calendar;

import static android.text.format.DateUtils.FORMAT_ABBREV_MONTH;
import static android.text.format.DateUtils.FORMAT_ABBREV_WEEKDAY;
import static android.text.format.DateUtils.FORMAT_SHOW_DATE;
import static android.text.format.DateUtils.FORMAT_SHOW_TIME;
import static android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY;
import static android.text.format.DateUtils.FORMAT_SHOW_YEAR;

public abstract class AgendaChildViewHolder extends BaseViewHolder<IAgendaItem> {


    /**
     * Abbreviated weekday and month with date and year but no time, suited to a day header.
     */
    private static final int GROUP_HEADER_FORMAT_FLAGS = FORMAT_ABBREV_MONTH | FORMAT_ABBREV_WEEKDAY | FORMAT_SHOW_DATE | FORMAT_SHOW_YEAR | FORMAT_SHOW_WEEKDAY;

    public AgendaChildViewHolder(View itemView) {
        super(itemView);
    }

    protected boolean hasSectionHeader(IAgendaItem item) {
        return item.isFirstInSection();
    }

    @Nullable
    protected String getSectionTitle(Context context, IAgendaItem item) {
        String dayName = null;
        Calendar calendar = item.getFromDt();
        if (calendar != null) {
            dayName = DateTimeUtils.formatInTimeZone(context, calendar.getTimeInMillis(), calendar.getTimeZone(), GROUP_HEADER_FORMAT_FLAGS);
        }
        return dayName;
    }

    @Nullable
    protected String getDateTimeRange(Context context, IAgendaItem item) {
        Calendar fromCalendar = item.getFromDt();
        Calendar toCalendar = item.getToDt();
        if (fromCalendar != null && toCalendar != null) {
            // if the two calendars are more than a day apart, show the date and year along with the time
            long diffMillis = toCalendar.getTimeInMillis() - fromCalendar.getTimeInMillis();
            // Elapsed milliseconds decide the format, not calendar days. For example, 10:00 to
            // 11:30 the same day is 1.5h, so only times are shown; Monday 10:00 to Wednesday 10:00
            // is 48h, so date and year are added. Exactly 24h, or 23:00 to 01:00 the next day,
            // still shows times only, because the test is strictly greater.
            int formatFlags = diffMillis > DateUtils.DAY_IN_MILLIS
                    ? FORMAT_SHOW_DATE | FORMAT_SHOW_YEAR | FORMAT_SHOW_TIME
                    : FORMAT_SHOW_TIME;
            // The end time is also formatted in the start calendar's time zone.
            return DateTimeUtils.formatDateRangeInTimeZone(context, fromCalendar.getTimeInMillis(), toCalendar.getTimeInMillis(), fromCalendar.getTimeZone(), formatFlags);
        }
        return null;
    }
}

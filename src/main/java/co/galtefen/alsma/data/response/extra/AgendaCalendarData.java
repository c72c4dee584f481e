/*
 * Turns the agenda's date strings into calendars in the event's time zone, and into filters for
 * choosing a date range. getFromDt and getToDt parse lazily and cache the result. getFilters
 * builds the filters once, as a whole-range filter followed by one filter per day.
 * getCurrentFilter must call getFilters first, because it reads the cached bounds and time zone
 * that building the filters sets up.
 */
package co.galtefen.alsma.data.response.extra;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import co.galtefen.alsma.data.model.agenda.AgendaFilterParameter;
import co.galtefen.alsma.data.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class AgendaCalendarData {
    private String from_dt;
    private String to_dt;
    private String cur_from_dt;
    private String cur_to_dt;
    private String cur_dt;

    private String event_tz;

    private transient GregorianCalendar __fromDate;
    private transient GregorianCalendar __toDate;
    private transient AgendaFilterParameter __receivedFilter;
    private transient TimeZone __timeZone;
    private transient List<AgendaFilterParameter> __filters;

    public Calendar getFromDt() {
        if(__fromDate == null) {
            ensureTimeZone();
            // A string that fails to parse leaves the cache null, so null is returned and parsing
            // is retried on the next call.
            Date parsedFromDt = DateTimeUtils.getInstance().parse(from_dt, DATE_FORMAT1, __timeZone);
            if (parsedFromDt != null) {
                // The calendar is moved to the event zone so that reads of YEAR and DATE give the
                // event-local day.
                __fromDate = new GregorianCalendar();
                __fromDate.setTimeInMillis(parsedFromDt.getTime());
                if (__timeZone != null)
                    __fromDate.setTimeZone(__timeZone);
            }
        }
        return __fromDate;
    }

    public Calendar getToDt() {
        if (__toDate == null) {
            ensureTimeZone();
            Date parsedToDt = DateTimeUtils.getInstance().parse(to_dt, DATE_FORMAT1, __timeZone);
            if (parsedToDt != null) {
                __toDate = new GregorianCalendar();
                __toDate.setTimeInMillis(parsedToDt.getTime());
                if (__timeZone != null)
                    __toDate.setTimeZone(__timeZone);
            }
        }
        return __toDate;
    }

    private void ensureTimeZone() {
        if (__timeZone == null) {
            // A missing offset becomes plain GMT, and an unsigned one gets a plus sign, so 3
            // becomes GMT+3; the result is written back to event_tz.
            if(event_tz == null)
                event_tz = "";
            else if (!event_tz.contains("+") && !event_tz.contains("-"))
                event_tz = "+" + event_tz;
            __timeZone = TimeZone.getTimeZone("GMT" + event_tz);
        }
    }

    @NonNull
    public List<AgendaFilterParameter> getFilters() {
        if (__filters == null) {
            synchronized (this) {
                if (__filters == null) {
                    createFilters();
                }
            }
        }
        return __filters;
    }

    // One filter for the whole range, then one filter per day of it.
    private void createFilters() {
        // Both dates must parse. from is the cached start calendar itself, and the loop below
        // moves it day by day.
        Calendar from = getFromDt();
        Calendar to = getToDt();
        __filters = new ArrayList<>();
        __filters.add(new AgendaFilterParameter(0, from, to));
        // A reversed range or a single day keeps only the whole-range filter.
        if (from.getTimeInMillis() > to.getTimeInMillis())
            return;
        if (DateTimeUtils.isSameDate(from, to))
            return;
        long utc = from.getTimeInMillis();
        Calendar from1 = new GregorianCalendar(from.getTimeZone());
        from1.set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DATE), 23, 59, 59);
        // Each pass adds from..from1, then moves both to the next day's 00:00:00 and 23:59:59. For
        // 2 Mar 10:00 to 4 Mar 18:00, the passes add 2 Mar 10:00–23:59:59 and 3 Mar
        // 00:00–23:59:59, then stop once from1 is on 4 Mar.
        while (!DateTimeUtils.isSameDate(to, from1)) {
            __filters.add(new AgendaFilterParameter(1, from, from1));
            from.add(Calendar.DAY_OF_MONTH, 1);
            from.set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DATE), 0,
                    0, 0);
            from1.set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DATE),
                    23, 59, 59);
        }
        // The last day runs from its midnight to the real end, here 4 Mar 00:00 to 18:00.
        __filters.add(new AgendaFilterParameter(1, from, to));
        // Restores the cached start to its saved instant; without this, getFromDt would keep
        // returning the last day's midnight.
        from.setTimeInMillis(utc);
    }

    public AgendaFilterParameter getCurrentFilter() {
        getFilters();
        if (__receivedFilter == null) {
            synchronized (this) {
                if (__receivedFilter == null) {
                    Calendar cur = null, curFrom = null, curTo = null;

                    if (!TextUtils.isEmpty(cur_dt)) {
                        Date curDate = DateTimeUtils.getInstance().parse(cur_dt, DATE_FORMAT1, __timeZone);
                        if (curDate != null) {
                            cur = new GregorianCalendar();
                            cur.setTime(curDate);
                        }
                    }

                    if (!TextUtils.isEmpty(cur_from_dt)) {
                        Date parsedCurFromDt = DateTimeUtils.getInstance().parse(cur_from_dt, DATE_FORMAT1, __timeZone);
                        if (parsedCurFromDt != null) {
                            curFrom = new GregorianCalendar();
                            curFrom.setTimeInMillis(parsedCurFromDt.getTime());
                        }
                    }

                    if (!TextUtils.isEmpty(cur_to_dt)) {
                        Date parsedCurToDt = DateTimeUtils.getInstance().parse(cur_to_dt, DATE_FORMAT1, __timeZone);
                        if (parsedCurToDt != null) {
                            curTo = new GregorianCalendar();
                            curTo.setTimeInMillis(parsedCurToDt.getTime());
                        }
                    }

                    // Missing or unparseable current bounds fall back to the whole range, using
                    // the very calendar objects the cache holds.
                    if (curFrom == null) {
                        curFrom = __fromDate;
                    }

                    if (curTo == null) {
                        curTo = __toDate;
                    }

                    if (__timeZone != null) {
                        curFrom.setTimeZone(__timeZone);
                        curTo.setTimeZone(__timeZone);
                        if (cur != null)
                            cur.setTimeZone(__timeZone);
                    }

                    // A current start outside the range resets both bounds to the whole range.
                    if (curFrom.before(__fromDate) || curFrom.after(__toDate)) {
                        curFrom = __fromDate;
                        curTo = __toDate;
                    }

                    // Every filter is checked and the last match wins, so a day filter that
                    // contains cur replaces the whole-range filter listed first. For example, cur
                    // at 3 Mar 12:00 picks the 3 Mar filter.
                    if (cur != null) {
                        Iterator<AgendaFilterParameter> iterator = __filters.iterator();
                        while (iterator.hasNext()) {
                            AgendaFilterParameter f = iterator.next();
                            if (isInTimeRange(cur, f.__fromDay, f.__toDay))
                                __receivedFilter = f;
                        }
                    }
                    // Otherwise a filter is picked whose start and end fall on the same dates as
                    // the current bounds, again with the last match winning. If nothing matches,
                    // the result stays null and the search runs again on the next call.
                    if (__receivedFilter == null) {

                        Iterator<AgendaFilterParameter> iterator = __filters.iterator();
                        while (iterator.hasNext()) {
                            AgendaFilterParameter f = iterator.next();
                            if (DateTimeUtils.isSameDate(curFrom, f.__fromDay)
                                    && DateTimeUtils.isSameDate(curTo, f.__toDay))
                                __receivedFilter = f;
                        }

                    }
                }
            }
        }
        return __receivedFilter;
    }

    /**
     * Pattern for every date string here: date, a literal T, time, then a zone field.
     */
    private static final String DATE_FORMAT1 = "yyyy-MM-dd'T'HH:mm:ssZ";

    private boolean isInTimeRange(Calendar cur, Calendar from_dt, Calendar to_dt) {
        // Both ends are inclusive, because the equality checks cover the boundaries that strict
        // after and before leave out.
        return (cur.getTime().equals(from_dt.getTime()) || cur.after(from_dt))
                && (cur.getTime().equals(to_dt.getTime()) || cur.before(to_dt));
    }
}

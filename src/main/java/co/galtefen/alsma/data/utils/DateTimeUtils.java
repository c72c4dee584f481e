package co.galtefen.alsma.data.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmApi;
import co.galtefen.alsma.presentation.resources.SR;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dates as the server writes them and as the screens show them. The server's times are UTC
 * strings such as "2019-05-01T07:00:00Z"; strings with an offset ("...+0300") are read in that
 * offset. The static methods are plain conversions; the instance, set up in App.onCreate, also
 * knows the app's time zone and texts.
 */
public class DateTimeUtils {

    private static final String ORIGIN_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String SIMPLE_PATTERN = "yyyy-MM-dd";
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    /**
     * Date, then an optional time (with optional seconds and fraction), then an optional zone.
     */
    private static final Pattern DATE_TIME = Pattern.compile(
            "(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[T ](\\d{1,2}):(\\d{2})(?::(\\d{2})(?:\\.(\\d+))?)?)?\\s*(Z|[+-]\\d{2}(?::?\\d{2})?)?");

    /**
     * Null until initialize runs, so getInstance returns null before App.onCreate.
     */
    private static DateTimeUtils sInstance;

    private final App mApp;
    /**
     * The device's zone until setAlsmaTimeZone is called.
     */
    private TimeZone mAlsmaTimeZone = TimeZone.getDefault();

    private DateTimeUtils(App app) {
        mApp = app;
    }

    public static void initialize(App app) {
        sInstance = new DateTimeUtils(app);
    }

    public static DateTimeUtils getInstance() {
        return sInstance;
    }

    /**
     * The zone by id, as TimeZone.getTimeZone reads it: an id it does not know gives GMT.
     */
    public void setAlsmaTimeZone(String timeZoneId) {
        mAlsmaTimeZone = TimeZone.getTimeZone(timeZoneId);
    }

    /**
     * Reads the string with the pattern, in the app's time zone or else in UTC (a zone written in
     * the string wins); null when it does not parse.
     */
    public Date parse(String value, String pattern, boolean inAlsmaTimeZone) {
        return parse(value, pattern, inAlsmaTimeZone ? mAlsmaTimeZone : UTC);
    }

    /**
     * A null zone stands for the device's zone.
     */
    public Date parse(String value, String pattern, TimeZone timeZone) {
        // Null and empty strings give null without parsing.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            // DateFormat.parse reads from the start of the string, so text after the pattern is
            // ignored. A parse error gives null.
            return format(pattern, timeZone).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    public String formatWithPattern(Date date, String pattern, boolean inAlsmaTimeZone) {
        return format(pattern, inAlsmaTimeZone ? mAlsmaTimeZone : UTC).format(date);
    }

    /**
     * The short day names, from the given first day (a Calendar.DAY_OF_WEEK value) on.
     */
    public String[] getWeekNamesOrdered(int firstDay) {
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        String[] result = new String[7];
        for (int i = 0; i < 7; i++) {
            // Indexes into the 1-based DAY_OF_WEEK slots of getShortWeekdays. With MONDAY (2), the
            // indexes are 2 to 7, then 1, so Sunday comes last.
            result[i] = names[(firstDay - 1 + i) % 7 + 1];
        }
        return result;
    }

    /**
     * The header of a chat day: today, yesterday or the date.
     */
    public String getDateNameForChatMessage(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar now = Calendar.getInstance();
        // Compared in the device's zone, by year and day of year.
        if (isSameDate(day, now)) {
            return mApp.getStringResources().getString(SR.today_text).toString();
        }
        // Stepping back one day also crosses year ends: 1 January against 31 December counts as
        // yesterday.
        now.add(Calendar.DAY_OF_MONTH, -1);
        if (isSameDate(day, now)) {
            return mApp.getStringResources().getString(SR.yesterday_text).toString();
        }
        return DateUtils.formatDateTime(mApp, date.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    /**
     * The server's form of a time, in UTC.
     */
    public static String timestampToString(long timestamp) {
        return format(AlsmApi.DATE_TIME_TIMESTAMP_GMT, UTC).format(new Date(timestamp));
    }

    public static String timestampToString(long timestamp, String pattern) {
        // A null zone here means the device's zone.
        return format(pattern, null).format(new Date(timestamp));
    }

    /**
     * The wall-clock time in the device's zone, with no zone written.
     */
    public static String timestampToStringOrigin(long timestamp) {
        return format(ORIGIN_PATTERN, null).format(new Date(timestamp));
    }

    /**
     * The day in the device's zone, such as "2019-05-01".
     */
    public static String timestampToStringSimple(long timestamp) {
        return format(SIMPLE_PATTERN, null).format(new Date(timestamp));
    }

    /**
     * This method and the two below read a value the same way. A zone written in the string wins,
     * a string without one is taken as UTC, and an unreadable string gives 0.
     */
    public static long stringToTimestamp(String value) {
        return toMillis(value, UTC);
    }

    public static long stringToTimestampTZ(String value) {
        return toMillis(value, UTC);
    }

    public static long stringToTimestampWithTZ(String value) {
        return toMillis(value, UTC);
    }

    /**
     * Reads a day written by timestampToStringSimple.
     */
    public static long stringToTimestamSimple(String value) {
        // Read in the device's zone, so that the day round-trips with timestampToStringSimple.
        return toMillis(value, TimeZone.getDefault());
    }

    /**
     * The same moment written in UTC, as timestampToString writes it.
     */
    public static String toUTC_0(String value) {
        // An unreadable value gives 0, so the result is the epoch start, not null.
        return timestampToString(toMillis(value, UTC));
    }

    public static boolean isSameDate(Calendar first, Calendar second) {
        // The fields are compared as each calendar sees them, so both calendars should use the
        // same zone.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameMonth(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.MONTH) == second.get(Calendar.MONTH);
    }

    /**
     * True for a time less than a minute away from now.
     */
    public static boolean isNow(Date date) {
        // Counts either side of now, up to 59,999 ms.
        return Math.abs(System.currentTimeMillis() - date.getTime()) < DateUtils.MINUTE_IN_MILLIS;
    }

    public static Calendar getNewGMTCalendarInstance() {
        return Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Weeks start on Monday, as the calendar screens label them.
     */
    public static int firstDayOfTheWeek() {
        return Calendar.MONDAY;
    }

    public static int currentDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The start of the day, in the device's zone; month is zero-based.
     */
    public static long fullDateTimestamp(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, which set(year, month, day) would otherwise leave at the
        // current time.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    public static String fullDate(long timestamp) {
        return DateFormat.getDateInstance(DateFormat.FULL).format(new Date(timestamp));
    }

    /**
     * The seven days of the week that holds the given time, from the first day of the week on.
     */
    public static Date[] getWeekDays(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // The week starts on Monday whatever the locale's own first day is.
        calendar.setFirstDayOfWeek(firstDayOfTheWeek());
        // The returned days keep the timestamp's time of day; they are not day starts.
        moveCalendarDateToWeekStart(calendar, calendar);
        Date[] days = new Date[7];
        for (int i = 0; i < 7; i++) {
            days[i] = calendar.getTime();
            // Adds calendar days rather than 24 h, so a daylight-saving change keeps the time of
            // day.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * Calendar days from the second time to the first, in the device's zone.
     */
    public static int getDayDiffs(long first, long second) {
        // Rounded because a day with a daylight-saving change lasts 23 or 25 hours. Two days
        // spanning a change can be 47 h, and 47 / 24 = 1.96 rounds to 2.
        return (int) Math.round((dayStart(first) - dayStart(second)) / (double) DateUtils.DAY_IN_MILLIS);
    }

    public static int getYearsDiffs(long first, long second) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(first);
        int year = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(second);
        // Only the calendar years are subtracted, so 31 December to 1 January counts as 1.
        return year - calendar.get(Calendar.YEAR);
    }

    /**
     * The first and the last millisecond of the month (zero-based), in the device's zone.
     */
    public static long[] getStartAndEndMonthMS(int year, int month) {
        long start = fullDateTimestamp(year, month, 1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start);
        calendar.add(Calendar.MONTH, 1);
        // The end is one ms before the next month starts. For February 2020 that is the 29th at
        // 23:59:59.999.
        return new long[]{start, calendar.getTimeInMillis() - 1};
    }

    public static long[] getStartAndEndYearMS(int year) {
        // Same rule for a whole year: the range ends at 31 December, 23:59:59.999.
        return new long[]{fullDateTimestamp(year, Calendar.JANUARY, 1), fullDateTimestamp(year + 1, Calendar.JANUARY, 1) - 1};
    }

    /**
     * Moves the calendar back to the first day of its week, by its own first day of the week.
     */
    public static void moveCalendarDateToWeekStart(Calendar calendar, Calendar month) {
        // At most six steps back. The time of day is kept.
        while (calendar.get(Calendar.DAY_OF_WEEK) != calendar.getFirstDayOfWeek()) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
    }

    /**
     * The time as DateUtils formats it with the given flags; a null zone is the device's zone.
     */
    public static String formatInTimeZone(Context context, long timestamp, TimeZone timeZone, int flags) {
        return formatDateRangeInTimeZone(context, timestamp, timestamp, timeZone, flags);
    }

    public static String formatInTimeZone(Context context, long timestamp, String timeZoneId, int flags) {
        // A range from a time to itself formats as a single time.
        return DateUtils.formatDateRange(context, new Formatter(new StringBuilder(), Locale.getDefault()),
                timestamp, timestamp, flags, timeZoneId).toString();
    }

    public static String formatInGMT(Context context, long timestamp, int flags) {
        return formatInTimeZone(context, timestamp, "GMT", flags);
    }

    public static String formatDateRangeInTimeZone(Context context, long start, long end, TimeZone timeZone, int flags) {
        // For a null zone id, DateUtils uses the device's zone.
        return DateUtils.formatDateRange(context, new Formatter(new StringBuilder(), Locale.getDefault()),
                start, end, flags, timeZone == null ? null : timeZone.getID()).toString();
    }

    public static String formatDate(Date date, String pattern) {
        // Uses the device locale, unlike the private format(), which is fixed to US for server
        // strings.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The English ordinal ending of a day of the month: 1st, 2nd, 3rd, 4th, 11th, 21st.
     */
    public static String getSuffixForDay(int day) {
        // 11, 12 and 13 take "th" before the last-digit rule applies: 11th, 112th, but 21st.
        if (day % 100 >= 11 && day % 100 <= 13) {
            return "th";
        }
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    private static SimpleDateFormat format(String pattern, TimeZone timeZone) {
        // Locale.US keeps digits and names in the server's form on any device locale. A new
        // formatter is built per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(timeZone == null ? TimeZone.getDefault() : timeZone);
        return format;
    }

    private static long dayStart(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // The start of that day in the device's zone, through fullDateTimestamp.
        return fullDateTimestamp(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Reads the date-time forms the server and this class write; a string without a zone is read
     * in the given zone. 0 for an empty or unreadable string.
     */
    private static long toMillis(String value, TimeZone defaultZone) {
        // The value is trimmed, then the whole string must match, so any extra text gives 0.
        Matcher matcher = value == null ? null : DATE_TIME.matcher(value.trim());
        if (matcher == null || !matcher.matches()) {
            return 0;
        }
        TimeZone zone = defaultZone;
        String offset = matcher.group(8);
        if (offset != null) {
            // An offset is read as a GMT id: "+0300" becomes GMT+0300, three hours ahead of UTC.
            zone = offset.equals("Z") ? UTC : TimeZone.getTimeZone("GMT" + offset);
        }
        Calendar calendar = Calendar.getInstance(zone);
        // Clears leftover fields, so an absent time or fraction counts as 0.
        calendar.clear();
        // The string's month is 1-based and Calendar's is 0-based. Calendar is lenient, so month
        // 13 rolls over to January of the next year.
        calendar.set(number(matcher, 1), number(matcher, 2) - 1, number(matcher, 3),
                number(matcher, 4), number(matcher, 5), number(matcher, 6));
        String fraction = matcher.group(7);
        if (fraction != null) {
            // Only the first three digits of the fraction are kept, as milliseconds: ".5" gives
            // 500 and ".123456" gives 123.
            calendar.set(Calendar.MILLISECOND, Integer.parseInt((fraction + "00").substring(0, 3)));
        }
        return calendar.getTimeInMillis();
    }

    private static int number(Matcher matcher, int group) {
        String value = matcher.group(group);
        // A group the string left out counts as 0.
        return value == null ? 0 : Integer.parseInt(value);
    }
}

/*
 * Holds one subline of an item: a text value with an icon name, an optional rating with its date,
 * an optional timestamp, and an optional Period paired with a time zone string. Raw strings are
 * kept as received, and parsed or trimmed forms are built on first request and cached in fields
 * marked with Realm's @Ignore, which keeps them out of the stored schema. Formatted date strings
 * are not computed here; callers store them through the setters and read them back. Period
 * normalises its own from/to strings before parsing and writes the normalised text back to its
 * fields.
 */
package co.galtefen.alsma.data.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import co.galtefen.alsma.data.utils.DateTimeUtils;

import io.realm.annotations.Ignore;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class SublineItem {
    @Nullable
    private String value;
    private String tz;
    @Nullable
    private Period period;
    private String icon_sn;
    private String rating_value;
    private String rating_date;

    @Ignore
    private String __valueTrimmed;
    @Ignore
    private Calendar __dateTime;
    @Ignore
    private Calendar __rating_date;
    @Ignore
    private String __ratingDateFormatted;
    @Ignore
    private String __dateFormatted;
    private String timestamp;

    public SublineItem() {
    }

    public SublineItem(String icon, String value) {
        icon_sn = icon;
        this.value = value;
    }

    public String getDateFormatted() {
        return __dateFormatted;
    }

    public void setDateFormatted(String formatted) {
        __dateFormatted = formatted;
    }

    @Nullable
    public Calendar getDateTime() {
        // Parses timestamp once with a pattern ending in a literal Z, and returns null while
        // timestamp is empty. If parsing fails, the calendar is still created and cached, holding
        // the time at which it was made.
        if (__dateTime == null && !TextUtils.isEmpty(timestamp)) {
            __dateTime = new GregorianCalendar();
            Date date = DateTimeUtils.getInstance().parse(timestamp, "yyyy-MM-dd'T'HH:mm:ss'Z'", false);
            if (date != null)
                __dateTime.setTimeInMillis(date.getTime());
        }
        return __dateTime;
    }

    @Nullable
    public String getIconSn() {
        return icon_sn;
    }

    @Nullable
    public String getValueTrimmed() {
        // A null value is never cached, so this check repeats on each call; a non-null value is
        // trimmed once.
        if (__valueTrimmed == null) {
            __valueTrimmed = value == null ? null : value.trim();
        }
        return __valueTrimmed;
    }

    public boolean isRatingBar() {
        return "base-rating".equals(icon_sn);
    }

    public float getRatingValue() {
        // A null rating reads as 0. Any other text goes straight to Float.parseFloat, which throws
        // NumberFormatException if the text is not a number.
        return rating_value == null ? 0.0f : Float.parseFloat(rating_value);
    }

    public Calendar getRatingDate() {
        // Same lazy parse and creation-time fallback as getDateTime, applied to rating_date.
        if (__rating_date == null && !TextUtils.isEmpty(rating_date)) {
            __rating_date = new GregorianCalendar();
            Date date = DateTimeUtils.getInstance().parse(rating_date, "yyyy-MM-dd'T'HH:mm:ss'Z'", false);
            if (date != null)
                __rating_date.setTimeInMillis(date.getTime());
        }
        return __rating_date;
    }

    @Nullable
    public Period getPeriod() {
        // Copies the outer tz into the period on every call, so the period follows any change to
        // tz.
        if (period != null) period.tz = tz;
        return period;
    }

    public String getRatingDateRaw() {
        return rating_date;
    }

    public void setRatingDateString(String pDateTimeFormatted) {
        __ratingDateFormatted = pDateTimeFormatted;
    }

    public String getFormattedRatingDate() {
        return __ratingDateFormatted;
    }

    public static class Period {
        private String tz;
        private String from_dt;
        private String to_dt;
        private Calendar __from;
        private Calendar __to;

        @Nullable
        public Calendar getFromCalendar() {
            // Normalises from_dt in place before parsing with a numeric-offset pattern. An input
            // shaped yyyy-MM-dd HH:mm:ss+hh:mm is 25 chars: index 22, the offset colon, is
            // dropped, then every space becomes T because index 10 is a space, which yields the
            // +hhmm form. A 22-char input ending in +hh gets 00 appended. If parsing fails, the
            // calendar keeps its creation time.
            if (__from == null) {
                __from = new GregorianCalendar();
                if (from_dt.length() > 22) {
                    from_dt = from_dt.substring(0, 22) + from_dt.substring(23);
                }
                if (from_dt.length() > 10 && from_dt.charAt(10) == ' ') {
                    from_dt = from_dt.replace(' ', 'T');
                }
                if (from_dt.length() == 22) {
                    from_dt += "00";
                }

                Date date = DateTimeUtils.getInstance().parse(from_dt, "yyyy-MM-dd'T'HH:mm:ssZ", false);
                if (date != null) __from.setTimeInMillis(date.getTime());
            }
            return __from;
        }

        @Nullable
        public Calendar getToCalendar() {
            // Same normalisation and parse as getFromCalendar, applied to to_dt.
            if (__to == null) {
                __to = new GregorianCalendar();
                if (to_dt.length() > 22) {
                    to_dt = to_dt.substring(0, 22) + to_dt.substring(23);
                }
                if (to_dt.length() > 10 && to_dt.charAt(10) == ' ') {
                    to_dt = to_dt.replace(' ', 'T');
                }
                if (to_dt.length() == 22) {
                    to_dt += "00";
                }

                Date date = DateTimeUtils.getInstance().parse(to_dt, "yyyy-MM-dd'T'HH:mm:ssZ", false);
                if (date != null) __to.setTimeInMillis(date.getTime());
            }
            return __to;
        }

        public String getDtFromForFilter() {
            // Formats the parsed start rather than the raw from_dt, so calling it runs the
            // normalisation if it has not run yet.
            return DateTimeUtils.timestampToString(getFromCalendar().getTimeInMillis(), "yyyy-MM-dd HH:mm:ss.SSSSZ");
        }

        public boolean isSameDay(int year, int month, int dayOfMonth) {
            // month is compared with Calendar.MONTH, which is zero-based, so January is 0.
            Calendar calendar = getFromCalendar();
            return calendar.get(Calendar.YEAR) == year
                    && calendar.get(Calendar.MONTH) == month
                    && calendar.get(Calendar.DAY_OF_MONTH) == dayOfMonth;
        }

        public String getFromDt() {
            // Returns the normalised string once getFromCalendar has run, and the raw one before
            // that.
            return from_dt;
        }

        public String getToDt() {
            return to_dt;
        }
    }
}

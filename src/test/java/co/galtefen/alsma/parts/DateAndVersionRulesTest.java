/*
 * Pins the device zone to Europe/Berlin around each test and restores the old default afterwards,
 * since TimeZone.setDefault changes it for the whole JVM. With a zone that has summer time, the
 * tests check how DateTimeUtils parses and formats server strings, the round trip of form values,
 * and day counts and month bounds across the spring switch. The last test builds a
 * StartSeanceResponse holding only the server's Android version and asks AppVersionCheckUtil
 * whether the app version must update.
 */
package co.galtefen.alsma.parts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

import co.galtefen.alsma.data.response.StartSeanceResponse;
import co.galtefen.alsma.data.utils.AppVersionCheckUtil;
import co.galtefen.alsma.data.utils.DateTimeUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * DateTimeUtils' conversions between the server's strings, the forms' values and the calendar
 * screens' days (in a device zone with summer time); AppVersionCheckUtil's required update.
 */
public class DateAndVersionRulesTest {

    /**
     * This is the instant the test reads as 07:00:00Z; each parse below must land on it whatever
     * offset the string carries.
     */
    private static final long MAY_1_7H_UTC = 1556694000000L;
    private TimeZone mZone;

    @Before
    public void deviceInBerlin() {
        mZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(mZone);
    }

    @Test
    public void serverTimesAndFormValuesConvertBothWays() {
        assertEquals(MAY_1_7H_UTC, DateTimeUtils.stringToTimestamp("2019-05-01T07:00:00Z"));
        assertEquals("2019-05-01T07:00:00Z", DateTimeUtils.timestampToString(MAY_1_7H_UTC));
        // 10:00 at +0300 and 02:00 at -05:00 are both 07:00 in UTC.
        assertEquals(MAY_1_7H_UTC, DateTimeUtils.stringToTimestampWithTZ("2019-05-01T10:00:00+0300"));
        assertEquals(MAY_1_7H_UTC, DateTimeUtils.stringToTimestampTZ("2019-05-01T02:00:00-05:00"));
        assertEquals(MAY_1_7H_UTC + 500, DateTimeUtils.stringToTimestamp("2019-05-01 07:00:00.5"));
        assertEquals("2019-05-01T07:00:00Z", DateTimeUtils.toUTC_0("2019-05-01T09:00:00+02"));
        // Text that cannot be parsed yields 0.
        assertEquals(0, DateTimeUtils.stringToTimestamp("tomorrow"));

        // DateTimeFormView: a new value has the zone offset taken off and is read back as the same time
        long picked = MAY_1_7H_UTC;
        // In May Berlin is two hours ahead, so the shifted instant reads 07:00 in local time and
        // is written without a zone. stringToTimestampTZ then reads it back as UTC, giving the
        // picked instant.
        String sent = DateTimeUtils.timestampToStringOrigin(picked - TimeZone.getDefault().getOffset(picked));
        assertEquals("2019-05-01T07:00:00", sent);
        assertEquals(picked, DateTimeUtils.stringToTimestampTZ(sent));

        // DateFormView: a day is written and read in the device's zone, summer time day included
        long day = DateTimeUtils.fullDateTimestamp(2019, Calendar.MARCH, 31);
        assertEquals("2019-03-31", DateTimeUtils.timestampToStringSimple(day));
        assertEquals(day, DateTimeUtils.stringToTimestamSimple("2019-03-31"));
    }

    @Test
    public void calendarDaysCountAcrossSummerTime() {
        long march30 = DateTimeUtils.fullDateTimestamp(2019, Calendar.MARCH, 30);
        long april1 = DateTimeUtils.fullDateTimestamp(2019, Calendar.APRIL, 1);
        // The span is 24 hours for the 30th plus 23 for the switch day, 47, plus the added hour:
        // 48. Going back, minus 47 hours still counts as -2, so whole calendar days are counted,
        // not hours.
        assertEquals(2, DateTimeUtils.getDayDiffs(april1 + 3600000, march30));
        assertEquals(-2, DateTimeUtils.getDayDiffs(march30, april1));
        long[] march = DateTimeUtils.getStartAndEndMonthMS(2019, Calendar.MARCH);
        // The 29 days from the 1st to the 30th all fall before the switch, so each is 86400000 ms.
        assertEquals(march30 - 29 * 86400000L, march[0]);
        // The month ends one millisecond before the next month's first day starts.
        assertEquals(april1 - 1, march[1]);

        Calendar firstDay = Calendar.getInstance();
        firstDay.setTime(DateTimeUtils.getWeekDays(april1 + 3 * 86400000L)[0]);
        // The week returned for a day in April starts on the locale's first weekday.
        assertEquals(DateTimeUtils.firstDayOfTheWeek(), firstDay.get(Calendar.DAY_OF_WEEK));
        // A difference of 0 means that the first weekday is the same calendar day as its own
        // fullDateTimestamp.
        assertEquals(0, DateTimeUtils.getDayDiffs(firstDay.getTimeInMillis(), DateTimeUtils.fullDateTimestamp(2019,
                firstDay.get(Calendar.MONTH), firstDay.get(Calendar.DAY_OF_MONTH))));

        String suffixes = "";
        for (int d : new int[]{1, 2, 3, 4, 11, 12, 13, 21, 22, 23, 31}) {
            suffixes += DateTimeUtils.getSuffixForDay(d) + " ";
        }
        // 11, 12 and 13 take th even though they end in 1, 2 and 3.
        assertEquals("st nd rd th th th th st nd rd st ", suffixes);
    }

    @Test
    public void anUpdateIsRequiredOnlyBelowTheServersVersion() {
        assertTrue(required("8.2", "8.1.10"));
        assertTrue(required("8.1.10", "8.1.9"));
        assertTrue(required("9", "8.1.10-beta"));
        assertFalse(required("8.1.9", "8.1.10"));
        assertFalse(required("8.1.10", "8.1.10"));
        // A missing trailing part counts as equal, so 8.1 is not above 8.1.0; an empty or null
        // server version never asks for an update.
        assertFalse(required("8.1", "8.1.0"));
        assertFalse(required("", "8.1.10"));
        assertFalse(required(null, "8.1.10"));
    }

    private static boolean required(String serverVersion, String appVersion) {
        StartSeanceResponse response = new StartSeanceResponse();
        response.androidVersion = serverVersion;
        return AppVersionCheckUtil.checkIfRequiredToUpdateApp(response, appVersion);
    }
}

/*
 * Acts as the calendar ContentProvider for the agenda code. Every query gets one fixed primary
 * calendar, and every insert is recorded in memory in two static lists that tests in this package
 * read.
 */
package co.galtefen.alsma.agenda;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's calendar provider: one primary calendar; the events and reminders
 * inserted are kept in memory.
 */
public class DeviceCalendar extends ContentProvider {
    /**
     * Shared by all instances of the provider and never cleared by this class.
     */
    static final List<ContentValues> sEvents = new ArrayList<>();
    static final List<ContentValues> sReminders = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Calendars._ID,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CalendarContract.Calendars.IS_PRIMARY});
        // Every query, whatever its URI, projection or selection, returns this single row flagged
        // as primary.
        cursor.addRow(new Object[]{7L, "Personal", 1});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A URI whose path contains "reminders" goes to the reminder list; every other insert is
        // counted as an event.
        List<ContentValues> rows = uri.getPath().contains("reminders") ? sReminders : sEvents;
        rows.add(values);
        // The returned id is the list's new size, so the first insert of each kind gets id 1, the
        // next id 2.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}

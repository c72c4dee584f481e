/*
 * Adds a scheduled item to the device calendar as an event with a reminder, leading the user
 * through two choice dialogs in one RxJava chain. startAddEvent asks for calendar read and write
 * access and queries calendars on the IO scheduler. It then shows a calendar picker on the main
 * thread, inserts the event, lets the user pick one of the predefined alerts from the SDK database
 * and inserts a reminder with it. Cancelling either dialog completes that step without a value, so
 * the chain ends empty instead of failing, while a refused permission ends it with
 * PermissionException. Two static helpers compare calendar periods.
 */
package co.galtefen.alsma.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v7.app.AlertDialog;

import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.ISchedulable;
import co.galtefen.alsma.data.models.ui_texts.MsiAlertTypeEntity;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.utils.other.ValueHolder;
import co.galtefen.alsma.utils.rx.RxCombine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class CalendarHelper {

    /**
     * Activity used for the permission prompt, content resolver access, dialogs and string
     * resources; it must stay alive while the chain runs.
     */
    private final Activity mActivity;
    private final AlsmSDK mAlsmSDK;

    public CalendarHelper(Activity activity, AlsmSDK alsmSDK) {
        mActivity = activity;
        mAlsmSDK = alsmSDK;
    }

    /**
     * Wraps the callback-based Nammu request in an Observable: on grant it emits true once and
     * completes, on refusal it errors with PermissionException. The isUnsubscribed checks keep it
     * from signalling a chain that has already been disposed.
     */
    private Observable<Boolean> requestPermissions(final String... permissions) {
        return Observable.<Boolean>create(subscriber -> Nammu.askForPermission(mActivity, permissions, new PermissionCallback() {
            @Override
            public void permissionGranted() {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }
            }

            @Override
            public void permissionRefused() {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(new PermissionException("Error requesting permissions " + Arrays.toString(permissions)));
                }
            }
        })).subscribeOn(AndroidSchedulers.mainThread());
    }

    public static class PermissionException extends Exception {

        public PermissionException(String detailMessage) {
            super(detailMessage);
        }

        // Stack trace is not captured
        @Override
        public synchronized Throwable fillInStackTrace() {
            return this;
        }
    }

    /**
     * One row of the Calendars provider table, read from the cursor's current position.
     */
    private static class CalendarItem {
        public long   id;
        public String name;
        public boolean isPrimary;

        CalendarItem(Cursor cursor) {
            id = cursor.getLong(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            name = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME));
            // IS_PRIMARY is only read on API 17 and later; below that isPrimary stays false, so
            // selectCalendar never finds a primary calendar there.
            if (AndroidVersionHelper.hasJellyBeanMr1()) {
                isPrimary = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars.IS_PRIMARY)) == 1;
            }
        }
    }

    /**
     * Reads every calendar the provider exposes on the IO scheduler, using a null projection so
     * all columns are loaded. A null cursor yields an empty list, which selectCalendar turns into
     * a completion with no value.
     */
    private Observable<List<CalendarItem>> getCalendarItems() {
        return Observable.<List<CalendarItem>>fromCallable(() -> {
            List<CalendarItem> items = new ArrayList<>();
            Cursor cursor = mActivity.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    items.add(new CalendarItem(cursor));
                }
                cursor.close();
            }
            return items;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Shows a single-choice dialog and emits the chosen calendar. The first calendar flagged
     * primary is preselected, otherwise index 0; for example, [Work, Personal(primary)] opens with
     * index 1 checked.
     */
    private Observable<CalendarItem> selectCalendar(List<CalendarItem> items) {
        return Observable.<CalendarItem>create(subscriber -> {
            if (items.isEmpty()) {
                subscriber.onCompleted();
                return;
            }
            // try select primary calendar
            int initialSelection = 0;
            if (AndroidVersionHelper.hasJellyBeanMr1()) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isPrimary) {
                        initialSelection = i;
                        break;
                    }
                }
            }

            // A mutable holder lets the selection lambda update the index that the OK handler
            // reads later.
            final ValueHolder<Integer> selectedPosition = new ValueHolder<>(initialSelection);

            CharSequence[] calendarNames = new CharSequence[items.size()];
            for (int i = 0; i < items.size(); i++) {
                calendarNames[i] = items.get(i).name;
            }

            IStringResources resources = App.getApplication(mActivity).getStringResources();

            AlertDialog dialog = new AlertDialog.Builder(mActivity)
                    .setTitle(resources.getString(SR.choose_calendar_text))
                    .setSingleChoiceItems(calendarNames, selectedPosition.value, (dialog1, which) -> selectedPosition.value = which)

                    .setPositiveButton(resources.getString(SR.ok_btn_text), (dialog12, which) -> {
                        dialog12.dismiss();
                        if (!subscriber.isUnsubscribed()) {
                            // Only OK emits a value; the negative button and a back-press or
                            // outside-tap cancel merely complete the stream.
                            subscriber.onNext(items.get(selectedPosition.value));
                            subscriber.onCompleted();
                        }
                    })
                    .setNegativeButton(resources.getString(SR.cancel_text), (dialog13, which) -> {
                        dialog13.dismiss();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    })
                    .setOnCancelListener(dialog14 -> {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    })
                    .create();
            dialog.show();
            // Unsubscribing dismisses the dialog, so disposing the chain does not leave it on
            // screen.
            subscriber.add(Subscriptions.create(dialog::dismiss));
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Deferred so the item's times and texts are read at subscription time, on the IO scheduler.
     * The event uses the time zone of the start Calendar. The new row id is the last path segment
     * of the returned URI; a null URI or a non-numeric segment both land in the catch and become
     * an error.
     */
    private Observable<Long> addToNativeCalendar(ISchedulable scheduler, CalendarItem calendarItem) {
        return Observable.defer(() -> {
            Calendar fromDt = scheduler.getFromDt();
            long start = fromDt.getTimeInMillis();
            long end = scheduler.getToDt().getTimeInMillis();
            ContentResolver cr = mActivity.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, start);
            values.put(CalendarContract.Events.DTEND, end);
            values.put(CalendarContract.Events.TITLE, scheduler.getName());
            values.put(CalendarContract.Events.DESCRIPTION, scheduler.getDescription());
            values.put(CalendarContract.Events.CALENDAR_ID, calendarItem.id);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, fromDt.getTimeZone().getID());
            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);

            Timber.i("Event added to native calendar, uri = %s", uri);

            try {
                return Observable.just(Long.parseLong(uri.getLastPathSegment()));
            } catch (Exception e) {
                return Observable.<Long>error(new Exception("Error parse event id", e));
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Loads the predefined alerts from the database and lets the user pick one; an empty list
     * completes without a value.
     */
    private Observable<MsiAlertTypeEntity> chooseAlert() {
        return mAlsmSDK.getDatabase().getPredefinedAlerts().flatMap(this::selectAlert);
    }

    private Observable<MsiAlertTypeEntity> selectAlert(List<MsiAlertTypeEntity> reminders) {
        return Observable.<MsiAlertTypeEntity>create(subscriber -> {
            if (reminders.isEmpty()) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onCompleted();
                }
                return;
            }
            IStringResources resources = App.getApplication(mActivity).getStringResources();
            final ValueHolder<Integer> selectedPosition = new ValueHolder<>(0);
            CharSequence[] calendarNames = new CharSequence[reminders.size()];
            for (int i = 0; i < reminders.size(); i++) {
                // Each label is the translation looked up by that alert's tr_id.
                calendarNames[i] = resources.getStringTranslation(reminders.get(i).realmGet$tr_id());
            }
            AlertDialog dialog = new AlertDialog.Builder(mActivity)
                    .setTitle(resources.getString(SR.add_notification_text))
                    .setSingleChoiceItems(calendarNames, selectedPosition.value, (dialog1, which) -> selectedPosition.value = which)

                    .setPositiveButton(resources.getString(SR.ok_btn_text), (dialog12, which) -> {
                        dialog12.dismiss();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(reminders.get(selectedPosition.value));
                            subscriber.onCompleted();
                        }
                    })
                    .setNegativeButton(App.getString(mActivity, SR.cancel_text), (dialog13, which) -> {
                        dialog13.dismiss();
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    })
                    .setOnCancelListener(dialog14 -> {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    })
                    .create();
            dialog.show();
            subscriber.add(Subscriptions.create(dialog::dismiss));
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Inserts a pop-up alert reminder for the event id (C1), with the alert's (C2) lead time
     * turned from seconds into whole minutes by integer division: 900 s gives 15 and 90 s gives 1.
     * It emits true after the insert whatever URI comes back, and the URI is only logged.
     */
    private Observable<Boolean> createAlert(RxCombine.Combine2<Long, MsiAlertTypeEntity> ev) {
        return Observable.fromCallable(() -> {
            ContentResolver cr = mActivity.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.MINUTES, ev.getC2().getSeconds().longValue() / 60);
            values.put(CalendarContract.Reminders.EVENT_ID, ev.getC1());
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Uri uri = cr.insert(CalendarContract.Reminders.CONTENT_URI, values);
            Timber.i("Successfully added reminding uri = %s", uri);
            return true;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * observeOn moves back to the main thread after the IO query, before the dialog step.
     * concatMap runs the alert picker for each emitted event in order, one after another.
     */
    public Observable<Boolean> startAddEvent(ISchedulable scheduler) {
        return requestPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

                .flatMap(permission -> getCalendarItems())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(this::selectCalendar)
                .flatMap(calendarItem -> addToNativeCalendar(scheduler, calendarItem))
                .concatMap(event -> chooseAlert().map(alert -> new RxCombine.Combine2<>(event, alert)))
                .flatMap(this::createAlert);
    }

    /**
     * Inclusive at both ends: a date equal to periodFrom or periodTo counts as inside.
     */
    public static boolean isInPeriod(Calendar date, Calendar periodFrom, Calendar periodTo) {
        return (date.compareTo(periodFrom) >= 0 && date.compareTo(periodTo) <= 0);
    }

    /**
     * Returns duration2 minus duration1 in milliseconds, so the result is positive when the second
     * period is longer; a first span of 1 h and a second of 2 h give 3,600,000.
     */
    public static int compareDuration(Calendar fromDate1, Calendar toDate1, Calendar fromDate2, Calendar toDate2) {
        long duration1 = toDate1.getTimeInMillis() - fromDate1.getTimeInMillis();
        long duration2 = toDate2.getTimeInMillis() - fromDate2.getTimeInMillis();
        return (int)(duration2 - duration1);
    }
}

package co.galtefen.alsma.agenda;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import co.galtefen.R;
import co.galtefen.alsma.Screens;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.adapter.YearsAdapter;
import co.galtefen.alsma.presentation.adapter.base.AbsRAdapter;
import co.galtefen.alsma.presentation.fragment.schedule.DayAgendaFragment;
import co.galtefen.alsma.presentation.fragment.schedule.MonthAgendaFragment;
import co.galtefen.alsma.presentation.fragment.schedule.MonthFragment;
import co.galtefen.alsma.presentation.fragment.schedule.SchedulesListFragment;
import co.galtefen.alsma.presentation.fragment.universal.detail.FormViewFragment;
import co.galtefen.alsma.presentation.model.Month;
import co.galtefen.alsma.presentation.view.CalendarView;
import co.galtefen.alsma.presentation.view.DayAgendaView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScheduleScreensTest {

    /**
     * Only StructuredListItem rows count; a row with a null title never matches.
     */
    private static boolean titled(List<?> items, String title) {
        for (Object o : items) {
            if (o instanceof StructuredListItem && title.equals(((StructuredListItem) o).getTitle())) return true;
        }
        return false;
    }

    /** The rows of a schedule screen's list. */
    private static List<?> rows(Object screen) {
        // mAdapter is private, so it is read by reflection.
        return ((AbsRAdapter<?, ?>) Ui.field(screen, "mAdapter")).getItems();
    }

    /** The Schedule tab opens the year, today's day agenda and the month's list. */
    @Test
    public void scheduleTabOpensYearTodayAndTheMonthsList() {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("schedule-tab@agenda.test");
        long now = System.currentTimeMillis();
        Ui.addEvent("Board meeting", now, now + 3600000);
        // 400 days back is always in an earlier year, so this event must never show in this month
        // or today's agenda.
        Ui.addEvent("Old board meeting", now - 400L * 86400000, now - 400L * 86400000 + 3600000);
        Screens.clickText(main.getWindow().getDecorView(), "Schedule");

        MonthFragment month = Screens.waitFragment(main, MonthFragment.class);
        // The first shown RecyclerView is taken to be the year calendar.
        RecyclerView years = Screens.shown(main.getWindow().getDecorView(), RecyclerView.class).get(0);
        TestServer.waitFor(() -> years.getAdapter() instanceof YearsAdapter);
        Calendar today = Calendar.getInstance();
        // the year calendar is scrolled to this year's January
        Object first = ((YearsAdapter) years.getAdapter()).getItems()
                .get(((LinearLayoutManager) years.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(today.get(Calendar.YEAR), ((Month) first).year);
        // Month ids count from 0, so 0 is January.
        assertEquals(0, ((Month) first).id);

        // today's day agenda, its week from Monday, and today's event in it
        DayAgendaFragment day = Screens.waitFragment(main, DayAgendaFragment.class);
        assertEquals(DateTimeUtils.fullDate(DateTimeUtils.fullDateTimestamp(today.get(Calendar.YEAR),
                today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))),
                ((TextView) day.getView().findViewById(R.id.currentDayText)).getText().toString());
        Calendar monday = Calendar.getInstance();
        // Each weekday cell's tag holds its Date.
        monday.setTime((Date) day.getView().findViewById(R.id.mon).getTag());
        assertEquals(Calendar.MONDAY, monday.get(Calendar.DAY_OF_WEEK));
        DayAgendaView agenda = day.getView().findViewById(R.id.dayAgendaView);
        TestServer.waitFor(() -> titled(Ui.field(agenda, "mSchedules"), "Board meeting"));
        // Checked only after the current event has loaded, so the old one has had its chance to
        // appear.
        assertFalse(titled(Ui.field(agenda, "mSchedules"), "Old board meeting"));

        // the month's list holds this month's event only
        SchedulesListFragment list = Screens.waitFragment(main, SchedulesListFragment.class);
        TestServer.waitFor(() -> titled(rows(list), "Board meeting"));
        assertFalse(titled(rows(list), "Old board meeting"));
        // Opening the list leaves the month visible as well.
        assertTrue(month.isVisible());
    }

    /** A month picked in the year calendar lists that month's events in its agenda. */
    @Test
    public void monthPickedInTheYearShowsItsAgenda() {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("month-agenda@agenda.test");
        long now = System.currentTimeMillis();
        Ui.addEvent("Team lunch", now, now + 3600000);
        // 370 days ahead is always in a later year, so it never falls in this month.
        Ui.addEvent("Next year's lunch", now + 370L * 86400000, now + 370L * 86400000 + 3600000);
        MonthFragment month = thisMonthFromTheYear(main);
        month.getView().findViewById(R.id.agenda).performClick();
        MonthAgendaFragment agenda = Screens.waitFragment(main, MonthAgendaFragment.class);
        TestServer.waitFor(() -> titled(rows(agenda), "Team lunch"));
        assertFalse(titled(rows(agenda), "Next year's lunch"));
    }

    /** Whether the screen's progress dialog is up. */
    private static boolean loading(Object screen) {
        // The dialog field stays null until a first load, which counts as not loading.
        Dialog progress = Ui.field(screen, "mProgressDialog");
        return progress != null && progress.isShowing();
    }

    /**
     * Opens the Schedule tab; once its month and the month's list have loaded, leaves it for the
     * year calendar and picks this month there; the month once it has loaded.
     */
    private static MonthFragment thisMonthFromTheYear(MainActivity main) {
        Screens.clickText(main.getWindow().getDecorView(), "Schedule");
        MonthFragment opened = Screens.waitFragment(main, MonthFragment.class);
        SchedulesListFragment list = Screens.waitFragment(main, SchedulesListFragment.class);
        // Back is pressed only once both screens have finished loading, so no load is running when
        // the month is left.
        TestServer.waitFor(() -> !loading(opened) && !loading(list));
        main.onBackPressed();
        // The year calendar is looked up only after the opened month is gone.
        TestServer.waitFor(() -> !opened.isAdded());
        RecyclerView years = Screens.shown(main.getWindow().getDecorView(), RecyclerView.class).get(0);
        YearsAdapter adapter = (YearsAdapter) years.getAdapter();
        int position = adapter.getItems().indexOf(adapter.getCurrentMonth());
        years.scrollToPosition(position);
        // The month's holder exists only once the scroll has been laid out.
        TestServer.waitFor(() -> years.findViewHolderForAdapterPosition(position) != null);
        years.findViewHolderForAdapterPosition(position).itemView.performClick();
        MonthFragment month = Screens.waitFragment(main, MonthFragment.class);
        TestServer.waitFor(() -> !loading(month));
        return month;
    }

    /**
     * Taps the day in this month's calendar, at the place the calendar draws it (drawn here as the
     * screen would, which the test's platform doesn't do).
     */
    private static void tapDay(MonthFragment month, int day) {
        TestServer.waitFor(() -> {
            for (CalendarView calendar : Screens.shown(month.getView(), CalendarView.class)) {
                // Neighbouring months can be shown too; only the calendar of the current month
                // (0-based, as Calendar.MONTH) is used.
                if (((Month<?>) Ui.field(calendar, "mMonth")).id != Calendar.getInstance().get(Calendar.MONTH)) continue;
                // Drawing fills mDaysHolders with the day cells' rectangles; until then no cell is
                // found and the wait tries again.
                calendar.draw(new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888)));
                for (RectF cell : Ui.<List<RectF>>field(calendar, "mDaysHolders")) {
                    if ((Integer) Ui.field(cell, "day") != day) continue;
                    long t = SystemClock.uptimeMillis();
                    calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cell.centerX(), cell.centerY(), 0));
                    // A down and an up at one point, 50 ms apart, are read as a tap.
                    calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, cell.centerX(), cell.centerY(), 0));
                    return true;
                }
            }
            return false;
        });
    }

    /** Taps the day of the month in the day agenda's week strip. */
    private static void tapStrip(DayAgendaFragment agenda, int day) {
        // If the day is not in the shown week, nothing is clicked.
        for (int id : new int[]{R.id.mon, R.id.tue, R.id.wed, R.id.thu, R.id.fri, R.id.sat, R.id.sun}) {
            View strip = agenda.getView().findViewById(id);
            Calendar c = Calendar.getInstance();
            c.setTime((Date) strip.getTag());
            if (c.get(Calendar.DAY_OF_MONTH) == day) strip.performClick();
        }
    }

    /**
     * Another day of the week strip shows that day's events; the add button opens the event form,
     * and the event saved there gets its period from the form's date, so the month still loads and
     * shows it.
     */
    @Test
    public void weekStripShowsAnotherDayAndAddOpensTheEventForm() {
        // the 15th is picked in this month's calendar; the other day is the 16th, or the 14th when the 15th is a Sunday
        Calendar day = Calendar.getInstance();
        // The strip starts on Monday, so a Sunday 15th is its last day and the 16th would lie in
        // the next week; the 14th keeps both days in one strip.
        day.set(Calendar.DAY_OF_MONTH, 15);
        day.set(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 14 : 16);
        // Only the hour is set, so the one-hour event ends within the same day whatever the
        // current time.
        day.set(Calendar.HOUR_OF_DAY, 10);
        MainActivity main = TestServer.startMain();
        TestServer.logIn("week-strip@agenda.test");
        // Added before the month opens, so the month's first load takes it.
        Ui.addEvent("Yoga class", day.getTimeInMillis(), day.getTimeInMillis() + 3600000);
        MonthFragment month = thisMonthFromTheYear(main);
        tapDay(month, 15);
        DayAgendaFragment agenda = Screens.waitFragment(main, DayAgendaFragment.class);
        DayAgendaView view = agenda.getView().findViewById(R.id.dayAgendaView);
        // The agenda opened on the 15th, a different day from the event's.
        assertFalse(titled(Ui.field(view, "mSchedules"), "Yoga class"));
        tapStrip(agenda, day.get(Calendar.DAY_OF_MONTH));
        TestServer.waitFor(() -> titled(Ui.field(view, "mSchedules"), "Yoga class"));
        assertEquals(DateTimeUtils.fullDate(DateTimeUtils.fullDateTimestamp(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH))), ((TextView) agenda.getView().findViewById(R.id.currentDayText)).getText().toString());

        month.getView().findViewById(R.id.add).performClick();
        FormViewFragment form = Screens.waitFragment(main, FormViewFragment.class);
        TestServer.waitFor(() -> Screens.text(form.getView(), "Save") != null && Screens.text(form.getView(), "Title") != null);
        ((EditText) Screens.first(form.getView(), v -> v instanceof EditText && v.isShown())).setText("Piano lesson");
        Screens.clickText(form.getView(), "Save");
        // back on the month, whose load takes the new event, made for the day chosen in the strip: that day shows it
        TestServer.waitFor(() -> !form.isAdded() && !loading(month));
        // Tapping the strip again reloads that day after the month's load.
        tapStrip(agenda, day.get(Calendar.DAY_OF_MONTH));
        TestServer.waitFor(() -> titled(Ui.field(view, "mSchedules"), "Piano lesson"));
    }

    /**
     * Taps the picker below its middle (the next value) or above it (the one before), and turns
     * its wheel there, drawn as the screen would (which the test's platform doesn't do).
     */
    private static void tapPicker(NumberPicker picker, boolean next) {
        // Before layout the height is 0 and the tap would land at the top edge.
        TestServer.waitFor(() -> picker.getHeight() > 0);
        int value = picker.getValue() + (next ? 1 : -1);
        // 5/6 of the height is below the middle and 1/6 above; with a height of 180 the tap is at
        // y 150 or y 30.
        float x = picker.getWidth() / 2f, y = picker.getHeight() * (next ? 5 : 1) / 6f;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        View wheels = (View) picker.getParent();
        Canvas canvas = new Canvas(Bitmap.createBitmap(wheels.getWidth(), wheels.getHeight(), Bitmap.Config.ARGB_8888));
        // The wheel's scroll only moves as the looper runs and the wheels are drawn, so each round
        // advances 20 ms and draws until the value has changed.
        TestServer.waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            wheels.draw(canvas);
            return picker.getValue() == value;
        });
    }

    /**
     * An event added in the Events tab, its start picked in the form's date picker (the next day,
     * or the day before when the next is in another month), is shown by the schedule on that day.
     */
    @Test
    public void eventAddedInTheEventsTabIsShownOnItsPickedDay() {
        Calendar day = Calendar.getInstance();
        // Tomorrow when it is in this month; otherwise two days back gives yesterday, so the day
        // always stays in this month for tapDay below. next also sets the wheel's direction.
        day.add(Calendar.DAY_OF_MONTH, 1);
        boolean next = day.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH);
        if (!next) day.add(Calendar.DAY_OF_MONTH, -2);
        MainActivity main = TestServer.startMain();
        TestServer.logIn("events-tab@agenda.test");
        View decor = main.getWindow().getDecorView();
        Screens.clickText(decor, "Events");
        // An existing event's row shows the tab has loaded before the add button is looked for.
        Screens.waitText(decor, "Opening talk");
        Screens.click(Screens.first(decor, v -> v.getId() == R.id.add_btn && v.isShown()));
        FormViewFragment form = Screens.waitFragment(main, FormViewFragment.class);
        TestServer.waitFor(() -> Screens.text(form.getView(), "Save") != null && Screens.text(form.getView(), "Starts") != null);
        ((EditText) Screens.first(form.getView(), v -> v instanceof EditText && v.isShown())).setText("Chess club");
        // the start's title opens its date and time wheels; the first is the day's
        Screens.clickText(form.getView(), "Starts");
        tapPicker(Screens.shown(form.getView(), NumberPicker.class).get(0), next);
        Screens.clickText(form.getView(), "Save");
        TestServer.waitFor(() -> !form.isAdded());
        // the event's row in the Events tab opens it; its period starts on the picked day
        Screens.click(Screens.waitRowText(decor, "Chess club"));
        FormViewFragment detail = Screens.waitFragment(main, FormViewFragment.class);
        // The label is formatted in US English, so its start must match this pattern.
        String start = new SimpleDateFormat("EEE, MMM d, yyyy", Locale.US).format(day.getTime());
        TestServer.waitFor(() -> ((TextView) detail.getView().findViewById(R.id.time_frame_label)).getText().toString().startsWith(start));

        MonthFragment month = thisMonthFromTheYear(main);
        tapDay(month, day.get(Calendar.DAY_OF_MONTH));
        DayAgendaFragment agenda = Screens.waitFragment(main, DayAgendaFragment.class);
        DayAgendaView view = agenda.getView().findViewById(R.id.dayAgendaView);
        TestServer.waitFor(() -> titled(Ui.field(view, "mSchedules"), "Chess club"));
    }
}

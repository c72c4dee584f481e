package co.galtefen.alsma.agenda;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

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
import co.galtefen.alsma.presentation.model.Day;
import co.galtefen.alsma.presentation.model.Month;
import co.galtefen.alsma.presentation.view.DayAgendaView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScheduleScreensTest {

    private static boolean titled(List<?> items, String title) {
        for (Object o : items) {
            if (o instanceof StructuredListItem && title.equals(((StructuredListItem) o).getTitle())) return true;
        }
        return false;
    }

    /** The rows of a schedule screen's list. */
    private static List<?> rows(Object screen) {
        return ((AbsRAdapter<?, ?>) Ui.field(screen, "mAdapter")).getItems();
    }

    /** Jobs 39, 40 (day agenda), 41: the Schedule tab opens the year, today's day agenda and the month's list. */
    @Test
    public void scheduleTabOpensYearTodayAndTheMonthsList() {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("schedule-tab@agenda.test");
        long now = System.currentTimeMillis();
        Ui.addEvent("Board meeting", now, now + 3600000);
        Ui.addEvent("Old board meeting", now - 400L * 86400000, now - 400L * 86400000 + 3600000);
        Screens.clickText(main.getWindow().getDecorView(), "Schedule");

        MonthFragment month = Screens.waitFragment(main, MonthFragment.class);
        RecyclerView years = Screens.shown(main.getWindow().getDecorView(), RecyclerView.class).get(0);
        TestServer.waitFor(() -> years.getAdapter() instanceof YearsAdapter);
        Calendar today = Calendar.getInstance();
        // the year calendar is scrolled to this year's January
        Object first = ((YearsAdapter) years.getAdapter()).getItems()
                .get(((LinearLayoutManager) years.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(today.get(Calendar.YEAR), ((Month) first).year);
        assertEquals(0, ((Month) first).id);

        // today's day agenda, its week from Monday, and today's event in it
        DayAgendaFragment day = Screens.waitFragment(main, DayAgendaFragment.class);
        assertEquals(DateTimeUtils.fullDate(DateTimeUtils.fullDateTimestamp(today.get(Calendar.YEAR),
                today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))),
                ((TextView) day.getView().findViewById(R.id.currentDayText)).getText().toString());
        Calendar monday = Calendar.getInstance();
        monday.setTime((Date) day.getView().findViewById(R.id.mon).getTag());
        assertEquals(Calendar.MONDAY, monday.get(Calendar.DAY_OF_WEEK));
        DayAgendaView agenda = day.getView().findViewById(R.id.dayAgendaView);
        TestServer.waitFor(() -> titled(Ui.field(agenda, "mSchedules"), "Board meeting"));
        assertFalse(titled(Ui.field(agenda, "mSchedules"), "Old board meeting"));

        // the month's list holds this month's event only
        SchedulesListFragment list = Screens.waitFragment(main, SchedulesListFragment.class);
        TestServer.waitFor(() -> titled(rows(list), "Board meeting"));
        assertFalse(titled(rows(list), "Old board meeting"));
        assertTrue(month.isVisible());
    }

    /** Job 40 (month agenda): a month picked in the year calendar lists that month's events. */
    @Test
    public void monthPickedInTheYearShowsItsAgenda() {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("month-agenda@agenda.test");
        long now = System.currentTimeMillis();
        Ui.addEvent("Team lunch", now, now + 3600000);
        Ui.addEvent("Next year's lunch", now + 370L * 86400000, now + 370L * 86400000 + 3600000);
        Screens.clickText(main.getWindow().getDecorView(), "Schedule");
        MonthFragment opened = Screens.waitFragment(main, MonthFragment.class);
        main.onBackPressed();
        TestServer.waitFor(() -> !opened.isAdded());
        RecyclerView years = Screens.shown(main.getWindow().getDecorView(), RecyclerView.class).get(0);
        YearsAdapter adapter = (YearsAdapter) years.getAdapter();
        int position = adapter.getItems().indexOf(adapter.getCurrentMonth());
        years.scrollToPosition(position);
        TestServer.waitFor(() -> years.findViewHolderForAdapterPosition(position) != null);
        years.findViewHolderForAdapterPosition(position).itemView.performClick();

        MonthFragment month = Screens.waitFragment(main, MonthFragment.class);
        month.getView().findViewById(R.id.agenda).performClick();
        MonthAgendaFragment agenda = Screens.waitFragment(main, MonthAgendaFragment.class);
        TestServer.waitFor(() -> titled(rows(agenda), "Team lunch"));
        assertFalse(titled(rows(agenda), "Next year's lunch"));
    }

    /** Job 40: another day of the week strip shows that day's events; the add button opens the event form. */
    @Test
    public void weekStripShowsAnotherDayAndAddOpensTheEventForm() {
        // tomorrow, or yesterday at the end of the week or year (skipped when neither is in this week and year)
        Calendar day = Calendar.getInstance();
        int weekday = day.get(Calendar.DAY_OF_WEEK);
        boolean back = weekday == Calendar.SUNDAY || day.get(Calendar.DAY_OF_YEAR) == day.getActualMaximum(Calendar.DAY_OF_YEAR);
        Assume.assumeFalse(back && (weekday == Calendar.MONDAY || day.get(Calendar.DAY_OF_YEAR) == 1));
        day.add(Calendar.DAY_OF_MONTH, back ? -1 : 1);
        day.set(Calendar.HOUR_OF_DAY, 10);
        MainActivity main = TestServer.startMain();
        TestServer.logIn("week-strip@agenda.test");
        Ui.addEvent("Yoga class", day.getTimeInMillis(), day.getTimeInMillis() + 3600000);
        Screens.clickText(main.getWindow().getDecorView(), "Schedule");
        MonthFragment month = Screens.waitFragment(main, MonthFragment.class);
        DayAgendaFragment agenda = Screens.waitFragment(main, DayAgendaFragment.class);
        DayAgendaView view = agenda.getView().findViewById(R.id.dayAgendaView);
        // the month's events have come
        TestServer.waitFor(() -> {
            for (Object m : rows(month)) {
                Object d = ((Month<?>) m).id == day.get(Calendar.MONTH) ? ((Month<?>) m).getDay(day.get(Calendar.DAY_OF_MONTH)) : null;
                if (d != null && ((Day) d).hasSchedules()) return true;
            }
            return false;
        });
        assertFalse(titled(Ui.field(view, "mSchedules"), "Yoga class"));
        for (int id : new int[]{R.id.mon, R.id.tue, R.id.wed, R.id.thu, R.id.fri, R.id.sat, R.id.sun}) {
            View strip = agenda.getView().findViewById(id);
            Calendar c = Calendar.getInstance();
            c.setTime((Date) strip.getTag());
            if (c.get(Calendar.DAY_OF_MONTH) == day.get(Calendar.DAY_OF_MONTH)) strip.performClick();
        }
        TestServer.waitFor(() -> titled(Ui.field(view, "mSchedules"), "Yoga class"));
        assertEquals(DateTimeUtils.fullDate(DateTimeUtils.fullDateTimestamp(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH))), ((TextView) agenda.getView().findViewById(R.id.currentDayText)).getText().toString());

        month.getView().findViewById(R.id.add).performClick();
        FormViewFragment form = Screens.waitFragment(main, FormViewFragment.class);
        TestServer.waitFor(() -> Screens.text(form.getView(), "Save") != null && Screens.text(form.getView(), "Title") != null);
    }
}

/*
 * Robolectric tests drive the agenda screens against the test server and check both what the rows
 * show and what the server keeps afterwards. Each test starts the main activity, and most log in a
 * fresh test user. Each test then opens an agenda from the side menu through openAgenda, which
 * waits until a list with the wanted adapter has rows, and holder scrolls that list until a row
 * with the given text is bound. Actions go through row buttons, the ChoiceAddEventDialog answered
 * by choose, or the status popup worked by tapStatus and pickStatus. Results are read back from
 * the adapter through item and straight from the server through serverItem and serverStatus.
 */
package co.galtefen.alsma.agenda;

import android.Manifest;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.provider.CalendarContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import co.galtefen.R;
import co.galtefen.alsma.Screens;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.agenda.IAgendaItem;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.models.view.AlsmaActivityParams;
import co.galtefen.alsma.data.request.models.ExploreRequest;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.adapter.holder.agenda.AgendaRootViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.agenda.MultiLevel.MultiLevelAgendaAdapter;
import co.galtefen.alsma.presentation.adapter.holder.agenda.TwoLevelsAgendaAdapter;
import co.galtefen.alsma.presentation.adapter.holder.agenda.TwoLevelsChildViewHolder;
import co.galtefen.alsma.presentation.dialog.ChoiceAddEventDialog;
import co.galtefen.alsma.presentation.fragment.universal.detail.FormViewFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AgendaTest {

    /** The shown list with this kind of adapter, once it has rows. */
    static RecyclerView list(View root, Class<?> adapter) {
        // Scans the shown RecyclerViews under root and takes the first whose adapter is of the
        // given class and already holds at least one row; an empty list still loading is passed
        // over, so the method returns null and openAgenda's wait tries again.
        for (RecyclerView list : Screens.shown(root, RecyclerView.class)) {
            if (adapter.isInstance(list.getAdapter()) && list.getAdapter().getItemCount() > 0) return list;
        }
        return null;
    }

    /** Opens the side menu's entry; its list once it has rows. */
    static RecyclerView openAgenda(MainActivity main, String entry, Class<?> adapter) {
        // The side-menu label picks the agenda: the tests use "Agenda" for the two-level adapter
        // and "Programme" for the multi-level one.
        Screens.clickText(Screens.sideMenu(main), entry);
        // A one-slot array lets the waitFor lambda hand back the list it found, since a lambda can
        // capture only effectively final locals.
        RecyclerView[] found = new RecyclerView[1];
        TestServer.waitFor(() -> (found[0] = list(main.getWindow().getDecorView(), adapter)) != null);
        return found[0];
    }

    /** The row showing this text, scrolled into view (once the rows have come). */
    static RecyclerView.ViewHolder holder(RecyclerView list, String text) {
        RecyclerView.ViewHolder[] found = new RecyclerView.ViewHolder[1];
        // waitFor retries the whole scan, so rows that arrive later from the server, such as those
        // of later pages, are found on a later round.
        TestServer.waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // A RecyclerView binds holders only near its visible window; scrolling to each
                // position and idling the main looper lets layout run, so
                // findViewHolderForAdapterPosition stops returning null for that position.
                list.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
                found[0] = list.findViewHolderForAdapterPosition(i);
                if (found[0] != null && Screens.text(found[0].itemView, text) != null) return true;
            }
            return false;
        });
        return found[0];
    }

    /**
     * The two-level and the multi-level agenda show the event with its sessions below it, and the
     * rows of their later pages (the two-level agenda pages by 20 rows, and stops after the last).
     */
    @Test
    public void agendasShowEventsAndTheirSessions() {
        MainActivity main = TestServer.startMain();
        // The same checks run against both adapters in one activity, each opened from its own
        // side-menu entry.
        for (Class<?> adapter : new Class<?>[]{TwoLevelsAgendaAdapter.class, MultiLevelAgendaAdapter.class}) {
            RecyclerView list = openAgenda(main, adapter == TwoLevelsAgendaAdapter.class ? "Agenda" : "Programme", adapter);
            assertTrue(holder(list, "Spring conference") instanceof AgendaRootViewHolder);
            assertTrue(holder(list, "Opening talk") instanceof TwoLevelsChildViewHolder);
            assertTrue(holder(list, "Workshop") instanceof TwoLevelsChildViewHolder);
            assertNotNull(holder(list, "Lightning talk 17"));
            if (adapter == TwoLevelsAgendaAdapter.class) { // no more row is left after the last page
                // Once the last page is in, the adapter's item count must equal its loaded amount,
                // so no row remains beyond the loaded items.
                TestServer.waitFor(() -> list.getAdapter().getItemCount() == ((TwoLevelsAgendaAdapter) list.getAdapter()).getLoadedAmount());
            }
        }
    }

    /** The agenda's day filter bar offers the whole agenda and each of its days; a day shows only its rows. */
    @Test
    public void dayFilterBarShowsTheAgendasDays() {
        MainActivity main = TestServer.startMain();
        RecyclerView list = openAgenda(main, "Agenda", TwoLevelsAgendaAdapter.class);
        View[] days = new View[1];
        // Waits for a shown predefined_filters_container with exactly four children: the
        // whole-agenda entry plus three days.
        TestServer.waitFor(() -> (days[0] = Screens.first(main.getWindow().getDecorView(),
                v -> v.getId() == R.id.predefined_filters_container && v.isShown() && ((ViewGroup) v).getChildCount() == 4)) != null);
        // Indexes count the whole-agenda entry at 0, so the days sit at 1 to 3.
        Screens.click(((ViewGroup) days[0]).getChildAt(3)); // the third day: its 17 talks
        // More than 17 items would mean rows of other days were kept.
        TestServer.waitFor(() -> ((TwoLevelsAgendaAdapter) list.getAdapter()).getItems().getItems().size() == 17);
        assertNotNull(item(list, "Lightning talk 1"));
    }

    /**
     * Searches the adapter's loaded items rather than the bound rows, so it also finds items
     * scrolled out of view; it returns the first match when names repeat and throws AssertionError
     * when none matches.
     */
    static IAgendaItem item(RecyclerView list, String name) {
        for (IAgendaItem item : ((TwoLevelsAgendaAdapter) list.getAdapter()).getItems().getItems()) {
            if (name.equals(item.getName())) return item;
        }
        throw new AssertionError("no item " + name);
    }

    /** Answers the choice dialog (all events or only this one), then the device calendar's two questions. */
    static void choose(MainActivity main, int button, boolean calendar) {
        // Waits for the choice dialog and taps the given button, R.id.addAll or R.id.addOne in
        // these tests.
        ChoiceAddEventDialog choice = Screens.waitFragment(main, ChoiceAddEventDialog.class);
        choice.getView().findViewById(button).performClick();
        // Holds the alert answered last, so the next wait needs a new dialog rather than the one
        // already confirmed.
        Object[] last = {null};
        // With calendar false the body never runs; with true it answers two alerts in turn.
        for (int i = 0; calendar && i < 2; i++) {
            TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != last[0]);
            last[0] = ShadowDialog.getLatestDialog();
            // In the second alert the entry at position 1, the second one, is picked before
            // confirming; the first alert is confirmed as it stands.
            if (i == 1) ((AlertDialog) last[0]).getListView().performItemClick(null, 1, 1); // the second alert
            ((AlertDialog) last[0]).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /** An event with its sessions goes into my schedule and the device calendar, and out again. */
    @Test
    public void eventGoesIntoMyScheduleAndTheDeviceCalendar() {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("schedulable@agenda.test");
        // The calendar permissions are granted up front, so the app's permission checks pass
        // without a prompt.
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Registers DeviceCalendar as the provider for the calendar authority, so the events and
        // reminders the app writes can be read back from it.
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        // These lists are static and outlive a test; clearing them makes the later size and
        // index-0 checks count only this test's writes.
        DeviceCalendar.sEvents.clear();
        DeviceCalendar.sReminders.clear();
        RecyclerView list = openAgenda(main, "Agenda", TwoLevelsAgendaAdapter.class);
        Screens.clickText(holder(list, "Spring conference").itemView, "Going");
        // All events, with both calendar alerts answered.
        choose(main, R.id.addAll, true);
        IAgendaItem event = item(list, "Spring conference");
        // The wait ends on one stored reminder; the event is then read from index 0 of sEvents.
        TestServer.waitFor(() -> DeviceCalendar.sReminders.size() == 1);
        assertNotNull(event.getScheduleItemId());
        // its sessions are in the schedule with it, on screen and on the server
        assertEquals(event.getScheduleItemId(), item(list, "Workshop").getScheduleItemId());
        ContentValues added = DeviceCalendar.sEvents.get(0);
        assertEquals("Spring conference", added.getAsString(CalendarContract.Events.TITLE));
        // Start time and time zone must match the item's own from-date, so the calendar entry
        // lands at the same instant and in the same zone.
        assertEquals(event.getFromDt().getTimeInMillis(), (long) added.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(event.getFromDt().getTimeZone().getID(), added.getAsString(CalendarContract.Events.EVENT_TIMEZONE));
        // Expects 15 minutes, written as 900 / 60.
        assertEquals(900 / 60, (long) DeviceCalendar.sReminders.get(0).getAsLong(CalendarContract.Reminders.MINUTES));
        // 612 is the server id this class pairs with Workshop; it carries the event's schedule id.
        assertEquals(event.getScheduleItemId(), serverItem("612").getScheduleItemId());

        Screens.clickText(holder(list, "Spring conference").itemView, "Going");
        // The second "Going" tap with addAll takes the event and its sessions out again; calendar
        // is false, so no calendar alerts are answered this time.
        choose(main, R.id.addAll, false);
        // Both the event and the Workshop session must lose their schedule id on screen before the
        // server is checked.
        TestServer.waitFor(() -> event.getScheduleItemId() == null && item(list, "Workshop").getScheduleItemId() == null);
        assertNull(item(list, "Workshop").getScheduleItemId());
        assertNull(serverItem("610").getScheduleItemId());
        assertNull(serverItem("612").getScheduleItemId());
    }

    /** Closing the screen while the device calendar's choice is up closes that choice with it. */
    @Test
    public void closingTheScreenClosesTheCalendarChoice() {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("calendar-close@agenda.test");
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        RecyclerView list = openAgenda(main, "Agenda", TwoLevelsAgendaAdapter.class);
        Screens.clickText(holder(list, "Spring conference").itemView, "Going");
        // Answered without the calendar step, so the device calendar's alert is left open.
        choose(main, R.id.addAll, false);
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog calendars = (AlertDialog) ShadowDialog.getLatestDialog();
        // Closing while that alert shows must dismiss it; the reference taken before closing is
        // the one checked.
        TestServer.close();
        assertFalse(calendars.isShowing());
    }

    /** "only this event" leaves the sessions out; a session goes in alone, without asking. */
    @Test
    public void onlyThisEventOrOneSessionGoesIntoMySchedule() {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("only-this@agenda.test");
        RecyclerView list = openAgenda(main, "Agenda", TwoLevelsAgendaAdapter.class);
        Screens.clickText(holder(list, "Spring conference").itemView, "Going");
        // addOne schedules only the event.
        choose(main, R.id.addOne, false);
        // 610 is the event's server record: its schedule id is set while the session's record,
        // 612, stays empty.
        TestServer.waitFor(() -> serverItem("610").getScheduleItemId() != null);
        assertNull(item(list, "Workshop").getScheduleItemId());
        assertNull(serverItem("612").getScheduleItemId());

        Screens.clickText(holder(list, "Workshop").itemView, "Going");
        TestServer.waitFor(() -> item(list, "Workshop").getScheduleItemId() != null);
        // No choice dialog may appear for a session.
        assertNull(Screens.fragment(main, ChoiceAddEventDialog.class));
        assertEquals(item(list, "Workshop").getScheduleItemId(), serverItem("612").getScheduleItemId());
        // The session gets a schedule id of its own, unlike the id it shared with the event in the
        // add-all case.
        assertFalse(serverItem("612").getScheduleItemId().equals(serverItem("610").getScheduleItemId()));
    }

    /**
     * Reads the item straight from the server: it resolves the view with id "600", explores its
     * "agenda" list and blocks on both results, so screen state plays no part; a missing id throws
     * AssertionError.
     */
    static IAgendaItem serverItem(String id) {
        IViewType<?> type = AlsmSDK.getInstance().getViewInfoByIdSingle("600").toBlocking().value();
        for (Object item : AlsmSDK.getInstance().getApi().explore(type, ExploreRequest.newBuilder("agenda").build())
                .toBlocking().value().getItems()) {
            if (id.equals(((IAgendaItem) item).getId())) return (IAgendaItem) item;
        }
        throw new AssertionError("no item " + id);
    }

    /** Taps the status button that shows this status name. */
    static void tapStatus(View root, String status) {
        // The status label and its button share a parent; the parent's first child is taken as the
        // button, so this depends on that child order.
        View name = Screens.text(root, status);
        ((ViewGroup) name.getParent()).getChildAt(0).performClick();
    }

    /** Picks the status at this place in the open status menu. */
    static void pickStatus(int position) {
        // Waits on the latest popup window Robolectric recorded for the application, and only once
        // it is showing.
        TestServer.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The first shown ListView inside the popup is taken as the menu.
        ListView menu = Screens.shown(popup.getContentView(), ListView.class).get(0);
        // In these tests position 1 leads to the maybe status and position 2 to the don't-go
        // status on the server.
        menu.performItemClick(null, position, position);
        // Picking an entry must also close the menu.
        assertFalse(popup.isShowing());
    }

    /** The status I chose for the session, as the server keeps it. */
    static String serverStatus(String id) {
        // Reads the statuses of the item's first activity and returns the symbolic name of the
        // active one, or null when none is active.
        for (AlsmaActivityParams.ParamStatus status : serverItem(id).getActivities().get(0).getParams().getStatuses().get()) {
            if (status.isActive()) return status.getSymbolicName();
        }
        return null;
    }

    /** Attendance tapped on an event's row of the two-level agenda is kept by the server. */
    @Test
    public void attendanceTappedInTheTwoLevelAgendaReachesTheServer() {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("two-level-attendance@agenda.test");
        RecyclerView list = openAgenda(main, "Agenda", TwoLevelsAgendaAdapter.class);
        // 613 is the server id the test expects to change for Members' evening.
        Screens.clickText(holder(list, "Members' evening").itemView, "Not going");
        TestServer.waitFor(() -> "participation_status_dontgo".equals(serverStatus("613")));
    }

    /** Attendance is set from the agenda row, changed there and again on the session's page. */
    @Test
    public void attendanceIsSetInTheAgendaAndOnTheSessionPage() {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("attendance@agenda.test");
        RecyclerView list = openAgenda(main, "Programme", MultiLevelAgendaAdapter.class);
        View row = holder(list, "Opening talk").itemView;
        // The first tap on the unset status sets Going straight away.
        tapStatus(row, "Going");
        TestServer.waitFor(() -> "participation_status_going".equals(serverStatus("611")));
        // A second tap on the same label opens the status menu instead of setting it again.
        tapStatus(row, "Going");
        pickStatus(1);
        TestServer.waitFor(() -> "participation_status_maybe".equals(serverStatus("611")));
        // The row now labels its status Maybe.
        assertNotNull(Screens.text(row, "Maybe"));
        // an event's row offers the three statuses as buttons
        View evening = holder(list, "Members' evening").itemView;
        Screens.clickText(evening, "Not going");
        TestServer.waitFor(() -> "participation_status_dontgo".equals(serverStatus("613")));
        // Once Not going is chosen, the event row no longer shows Going.
        assertNull(Screens.text(evening, "Going"));

        // Tapping the session's title opens its form page.
        Screens.clickText(holder(list, "Opening talk").itemView, "Opening talk");
        FormViewFragment page = Screens.waitFragment(main, FormViewFragment.class);
        // The page must first show the status chosen in the agenda, Maybe, before that label can
        // be tapped.
        TestServer.waitFor(() -> Screens.text(page.getView(), "Maybe") != null);
        tapStatus(page.getView(), "Maybe");
        pickStatus(2);
        TestServer.waitFor(() -> "participation_status_dontgo".equals(serverStatus("611")));
    }
}

/*
 * Tests a user's own schedule entry. withMyEvent logs in a second user whose id may be used as an
 * invitee, then logs in the owner. It saves an entry named Dentist through the SDK and opens the
 * Schedule tab, and open then taps that entry in the month's list. Each test edits, deletes or
 * inspects the entry on ScheduleFragment. It checks the result through mySchedules, which reads
 * entries from one day before now to one day after, or through toasts and the list's headings.
 */
package co.galtefen.alsma.agenda;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import co.galtefen.R;
import co.galtefen.alsma.Screens;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.models.schedule.AlsmSchedule;
import co.galtefen.alsma.data.models.view.ExploreItemEntity;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.dialog.AddAlertsDialog;
import co.galtefen.alsma.presentation.dialog.SelectScheduleColorDialog;
import co.galtefen.alsma.presentation.fragment.content.ContentFragment;
import co.galtefen.alsma.presentation.fragment.schedule.ScheduleFragment;
import co.galtefen.alsma.presentation.fragment.schedule.SchedulesListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonalEventTest {

    static List<AlsmSchedule> mySchedules() {
        long now = System.currentTimeMillis();
        // 86400000 ms is one day, so an entry made today falls inside the window. The tests read
        // get(0) as the only entry there.
        return AlsmSDK.getInstance().getApi().getSchedules(now - 86400000L, now + 86400000L).toBlocking().first().getSchedules();
    }

    /** Opens my schedule entry, "Dentist", from the month's list, once the list shows it. */
    static ScheduleFragment open(MainActivity main) {
        SchedulesListFragment list = Screens.waitFragment(main, SchedulesListFragment.class);
        RecyclerView rows = list.getView().findViewById(android.R.id.list);
        // The list has to be shown before the tap, so the fragment is waited for first and the row
        // is found inside its RecyclerView.
        Screens.clickText(rows, "Dentist");
        return Screens.waitFragment(main, ScheduleFragment.class);
    }

    /** A new user with one schedule entry of today, "Dentist", with another user invited or not; the Schedule tab open. */
    static MainActivity withMyEvent(String email, boolean invite) {
        MainActivity main = TestServer.startMain();
        // The guest- user is logged in only to get an account id to invite. Logging in the owner
        // afterwards makes the owner the current account that saves the entry.
        TestServer.logIn("guest-" + email);
        String guest = AlsmSDK.getInstance().getAccount().getId();
        TestServer.logIn(email);
        AlsmSchedule created = AlsmSchedule.create();
        created.setName("Dentist");
        ExploreItemEntity invited = new ExploreItemEntity();
        // The invitee is given by id alone, parsed from the string id the SDK returned.
        invited.setId(Long.parseLong(guest));
        created.setPartiesTemp(invite ? Collections.singletonList(invited) : Collections.emptyList());
        // Saved and awaited through the API, so the entry exists before the Schedule tab loads its
        // list.
        AlsmSDK.getInstance().getApi().saveSchedule(created.build()).toBlocking().first();
        Screens.clickText(main.getWindow().getDecorView(), "Schedule");
        return main;
    }

    /** My own event shows who is invited, and is saved with a new name, colour and alert. */
    @Test
    public void personalEventIsEdited() {
        MainActivity main = withMyEvent("personal@agenda.test", true);
        View page = open(main).getView();
        // The parties field fills in asynchronously, hence the wait for the invitee's name.
        TestServer.waitFor(() -> "Test User".equals(((TextView) page.findViewById(R.id.parties)).getText().toString()));
        // An entry saved with an invitee opens with the Appointment switch already on.
        assertTrue(((CompoundButton) page.findViewById(R.id.appointmentSwitch)).isChecked());
        ((EditText) page.findViewById(R.id.eventName)).setText("Dentist at nine");
        page.findViewById(R.id.color).performClick();
        SelectScheduleColorDialog colours = Screens.waitFragment(main, SelectScheduleColorDialog.class);
        RecyclerView grid = colours.getView().findViewById(android.R.id.list);
        TestServer.waitFor(() -> grid.findViewHolderForAdapterPosition(2) != null);
        // The holder at position 2 is clicked only once it is laid out; the colour asserted below
        // is the one expected for that position.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        page.findViewById(R.id.addNotification).performClick();
        AddAlertsDialog alerts = Screens.waitFragment(main, AddAlertsDialog.class);
        RecyclerView alertRows = alerts.getView().findViewById(android.R.id.list);
        TestServer.waitFor(() -> alertRows.findViewHolderForAdapterPosition(1) != null);
        // The alert row at position 1 is the one that hasSelectedAlert("2") must later find on the
        // saved entry.
        alertRows.findViewHolderForAdapterPosition(1).itemView.performClick();
        alerts.getView().findViewById(R.id.done).performClick();
        page.findViewById(R.id.save).performClick();
        // The save completes asynchronously, so the test waits for the new name on the server
        // before reading the colour and alert.
        TestServer.waitFor(() -> "Dentist at nine".equals(mySchedules().get(0).getName()));
        AlsmSchedule saved = mySchedules().get(0);
        assertEquals("#E53935", saved.getColorRGB());
        assertTrue(saved.hasSelectedAlert("2"));
    }

    /** My own event is deleted after the question is confirmed. */
    @Test
    public void personalEventIsDeleted() {
        MainActivity main = withMyEvent("delete@agenda.test", true);
        open(main).getView().findViewById(R.id.activity_button).performClick();
        // Screens.confirm answers the delete question, and the test then waits until the window
        // holds no entries.
        Screens.confirm();
        TestServer.waitFor(() -> mySchedules().isEmpty());
    }

    /** An end before the start is refused with a message, and nothing is saved. */
    @Test
    public void endBeforeStartIsNotSaved() {
        MainActivity main = withMyEvent("end-before@agenda.test", true);
        View page = open(main).getView();
        page.findViewById(R.id.endDate).performClick();
        DatePicker date = page.findViewById(R.id.datePicker);
        // The first click on endDate shows the picker. Moving the year back by one and clicking
        // again sets the end a year before the start.
        date.updateDate(date.getYear() - 1, date.getMonth(), date.getDayOfMonth());
        page.findViewById(R.id.endDate).performClick();
        ((EditText) page.findViewById(R.id.eventName)).setText("Dentist last year");
        page.findViewById(R.id.save).performClick();
        // The refusal is a custom toast whose text sits in toastTitle, and the server still holds
        // the old name.
        assertEquals("End Date can not be less Start Date",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastTitle)).getText().toString());
        assertEquals("Dentist", mySchedules().get(0).getName());
    }

    /** A save that fails, my entry having been deleted on another device meanwhile, is told to me. */
    @Test
    public void failedSaveIsTold() {
        MainActivity main = withMyEvent("save-fails@agenda.test", false);
        View page = open(main).getView();
        // Deleting the entry through the API behind the open screen makes the save that follows
        // fail.
        AlsmSDK.getInstance().getApi().deleteSchedule(mySchedules().get(0).getScheduleId(), false).toBlocking().first();
        ((EditText) page.findViewById(R.id.eventName)).setText("Dentist at ten");
        page.findViewById(R.id.save).performClick();
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null && "Event could not be saved".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastTitle)).getText().toString()));
    }

    /** On my entry with no one invited, "Invite people" is offered only once the Appointment switch is on; the person picked there is saved with it. */
    @Test
    public void appointmentInviteesAreSaved() {
        MainActivity main = withMyEvent("appointment@agenda.test", false);
        TestServer.User ivy = new TestServer.User("Ivy", "Invitee", "ivy@agenda.test");
        View page = open(main).getView();
        // With no invitee the Appointment switch starts off, so the invite action is hidden until
        // the switch is clicked.
        assertNull(Screens.text(page, "Invite people"));
        page.findViewById(R.id.appointmentSwitch).performClick();
        Screens.waitText(page, "Invite people");
        Screens.click(page.findViewById(R.id.addParticipants));
        View picker = Screens.waitFragment(main, ContentFragment.class).getView();
        ViewGroup row = (ViewGroup) Screens.waitRowText(picker, "Ivy Invitee").getParent();
        // The row's first child is the control that selects the person in the picker.
        Screens.click(row.getChildAt(0));
        Screens.click(Screens.waitText(picker, "Select"));
        Screens.waitText(page, "Ivy Invitee");
        Screens.click(page.findViewById(R.id.save));
        // The save is confirmed from Ivy's side: her own schedule list holds exactly one entry.
        TestServer.waitFor(() -> ivy.call("schedule/get_my_schedule").getAsJsonArray("list").size() == 1);
    }

    /** My entry of today shows in the month's list under today's heading. */
    @Test
    public void personalEventIsUnderItsDay() {
        MainActivity main = withMyEvent("day@agenda.test", false);
        RecyclerView rows = Screens.waitFragment(main, SchedulesListFragment.class).getView().findViewById(android.R.id.list);
        // The entry's adapter position is read from the row that contains its text.
        int at = rows.getChildAdapterPosition(rows.findContainingItemView(Screens.waitRowText(rows, "Dentist")));
        String heading = null;
        // Walks upward from the entry. Each row is scrolled into view first, since holders exist
        // only for laid-out rows, and the first visible header found is the day's heading.
        for (int i = at - 1; i >= 0 && heading == null; i--) {
            int row = i;
            Screens.scroll(rows, holder -> holder.getAdapterPosition() == row);
            TextView header = rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.header);
            if (header.getVisibility() == View.VISIBLE) heading = header.getText().toString();
        }
        long start = mySchedules().get(0).getFromCalendar().getTimeInMillis();
        // The expected heading is the entry's start, formatted with date, abbreviated weekday and
        // abbreviated month.
        assertEquals(DateUtils.formatDateTime(main, start, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY
                | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH), heading);
    }
}

/*
 * Shows the agenda of one day: a strip of seven week-day labels, a title with the full date, and a
 * scrollable agenda view filled with that day's schedules. Year, month and the Day object arrive
 * as arguments and are turned into one timestamp, which then drives the title, the agenda view and
 * the week strip. After the views are bound, onViewCreated styles them and scrolls toward the
 * current time, and fillDaysLabels marks the shown day. setDay and putSchedule let the owner swap
 * the day or update one schedule later.
 */
package co.galtefen.alsma.presentation.fragment.schedule;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.resources.IColorResources;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.presentation.fragment.support.SupportFragment;
import co.galtefen.alsma.presentation.model.Day;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.view.DayAgendaView;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.utils.ColorStateListBuilder;

import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;

@EFragment(R.layout.day_agenda_fragment_layout)
public class DayAgendaFragment extends SupportFragment implements DayAgendaView.DayAgendaListener {
    private static final String LOG_TAG = "DayAgendaFragment";

    @ViewById(R.id.weekDaysContainer) LinearLayout mWeekDaysContainer;
    @ViewsById({R.id.mon, R.id.tue, R.id.wed, R.id.thu, R.id.fri, R.id.sat, R.id.sun}) List<AbsTextView> mDaysTextViewArray;
    @ViewById(R.id.currentDayText) AbsTextView mCurrentDayTitleTextView;

    @ViewById(R.id.dayAgendaView) DayAgendaView mDayAgendaView;
    @ViewById(R.id.dayAgendaScroll) ScrollView mDayAgendaScrollView;

    @FragmentArg("year") int mYear;
    @FragmentArg("month") int mMonth;
    @FragmentArg("day") Day mDay;

    /**
     * Timestamp built from mYear, mMonth and mDay.id; the title and agenda view take their date
     * from it, so setDay recomputes it whenever the day changes.
     */
    long mDayTimestamp;

    @AfterInject
    void onCreate(){
        // Reads mDay.id, so the "day" argument must be present before this runs.
        mDayTimestamp = DateTimeUtils.fullDateTimestamp(mYear, mMonth, mDay.id);
    }

    @AfterViews
    void onViewCreated(){
        IColorResources colorResources = App.getApplication(getContext()).getColorResources();
        mWeekDaysContainer.setBackgroundColor(colorResources.getColorInt(CR.colorPrimary));
        mCurrentDayTitleTextView.setBackgroundColor(colorResources.getColorInt(CR.colorPrimary));
        mCurrentDayTitleTextView.setText(DateTimeUtils.fullDate(mDayTimestamp));
        mCurrentDayTitleTextView.setTextColor(colorResources.getColorInt(CR.toolbar_content_color));
        mDayAgendaView.setDate(mDayTimestamp);
        mDayAgendaView.setSchedules(mDay.getSchedules());
        mDayAgendaView.setDayAgendaListener(this);
        // Posting defers the scroll until after layout, when heights are known; the null checks
        // are needed because the views may be released before the runnable runs.
        mDayAgendaScrollView.post(() -> {
            if(mDayAgendaView != null && mWeekDaysContainer != null
                    && mCurrentDayTitleTextView != null && mDayAgendaScrollView != null){
                // Puts the current time just below the week strip and title, e.g. position 900
                // with heights 120 and 60 gives 900 - 180 - 50 = 670.
                int scrollPosition = mDayAgendaView.getCurrentTimePosition()
                        - (mWeekDaysContainer.getHeight() + mCurrentDayTitleTextView.getHeight()) - 50;
                mDayAgendaScrollView.smoothScrollTo(0, scrollPosition);
            }
        });
        this.setCurrentScreenName(this.getClass());
    }

    @AfterViews
    void fillDaysLabels(){
        Date days[] = DateTimeUtils.getWeekDays(DateTimeUtils.fullDateTimestamp(mYear, mMonth, mDay.id));
        IColorResources colorResources = App.getApplication(getContext()).getColorResources();
        // Checked labels get the fixed color; every other state uses the toolbar content color.
        ColorStateList cl = ColorStateListBuilder.newBuilder()
                .addState(new int[]{android.R.attr.state_checked}, -16777216)
                .addDefaultState(colorResources.getColorInt(CR.toolbar_content_color)).build();
        // Assumes seven dates and seven labels, both in the same Monday-to-Sunday order.
        for(int i = 0; i < 7; i++){
            int day = days[i].getDate();
            mDaysTextViewArray.get(i).setText(String.valueOf(day));
            // Only the day of the month is compared, e.g. mDay.id 14 checks the label whose date
            // falls on the 14th.
            mDaysTextViewArray.get(i).setChecked(mDay.id == day);
            mDaysTextViewArray.get(i).setTag(days[i]);
            mDaysTextViewArray.get(i).setTextColor(cl);
        }
    }

    @Click({R.id.mon, R.id.tue, R.id.wed, R.id.thu, R.id.fri, R.id.sat, R.id.sun})
    void onClick(View v){
        onData((Date) v.getTag(), false);
    }

    @Override
    public void onScheduleSelected(StructuredListItem selectedSchedule) {
        Bundle args = new Bundle();
        args.putParcelable("schedule", selectedSchedule);
        // A MonthFragment router shows the details itself; any other router goes through its
        // explorable router.
        if(getRouter() instanceof MonthFragment){
            ((MonthFragment)getRouter()).showEventDetails(selectedSchedule);
        } else {
            getRouter().getExplorableRouter().showScreen(selectedSchedule);
        }
    }

    /**
     * Fields and timestamp are always updated; view updates are skipped while views are unbound,
     * and the later binding then reads the new values.
     */
    public void setDay(int year, int month, Day day){
        this.mYear = year;
        this.mMonth = month;
        this.mDay = day;
        mDayTimestamp = DateTimeUtils.fullDateTimestamp(mYear, mMonth, mDay.id);
        if(mCurrentDayTitleTextView == null) return;
        mCurrentDayTitleTextView.setText(DateTimeUtils.fullDate(mDayTimestamp));
        fillDaysLabels();
        mDayAgendaView.setDate(mDayTimestamp);
        mDayAgendaView.setSchedules(this.mDay.getSchedules());
    }

    /**
     * Updates both the agenda view and the Day model so a later setDay or rebind shows the same
     * schedule; the views must be bound.
     */
    public void putSchedule(StructuredListItem schedule){
        mDayAgendaView.updateSchedule(schedule);
        mDay.updateSchedule(schedule);
        mDayAgendaView.invalidate();
    }
}

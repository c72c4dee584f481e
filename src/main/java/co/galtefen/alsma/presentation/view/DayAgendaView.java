/*
 * Draws one day as 24 hourly rows with a current-time marker, and lays schedules over them as
 * rectangles split into side-by-side columns where their periods overlap. setDate sets which day
 * is shown and where the marker sits. setSchedules, removeSchedule and updateSchedule rebuild the
 * column layout through calcScheduleColumns. Each onDraw pass paints the hour rows and then
 * rebuilds mExistsRects with the rectangles it drew. onTouchEvent hit-tests taps against that list
 * to notify the DayAgendaListener. Only the first subline's period of a schedule is read anywhere,
 * so every schedule needs at least one subline.
 */
package co.galtefen.alsma.presentation.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import co.galtefen.R;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.model.SublineItem;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.utils.CalendarHelper;
import co.galtefen.alsma.utils.StreamUtils;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DayAgendaView extends View{

    public interface DayAgendaListener{
        void onScheduleSelected(StructuredListItem schedule);
    }

    /**
     * Shortest duration a schedule is treated as having, both for its rectangle height and for
     * overlap checks; shorter periods are stretched to 15 minutes after their start.
     */
    public static final long MIN_EVENT_TIME_MIN = 15;
    public static final long MIN_EVENT_TIME_MILIS = TimeUnit.MINUTES.toMillis(MIN_EVENT_TIME_MIN);

    DayAgendaListener mDayAgendaListener;

    /**
     * Shared scratch calendars: mTempCalendar holds the displayed day while drawEvents runs, and
     * the two min-time calendars hold stretched end times (the first one in drawEvents and
     * checkCandidatePeriod, the second only in checkCandidatePeriod).
     */
    Calendar mTempCalendar = Calendar.getInstance();
    Calendar mMinTimeCalendar = Calendar.getInstance();
    Calendar mMinTimeCalendar2 = Calendar.getInstance();

    DisplayMetrics mDisplayMetrics;

    Paint mPaint;
    Paint mCurrentTimePaint;
    Paint mSchedulePaint;
    int mTextColor;
    int mCurrentTimeColor;
    int mHourTextSize;
    int mCurrentTimeTextSize;
    int mScheduleTextSize;
    int mTopPadding;
    int mHourCellHeight;
    int mHourCellPadding;
    int mScheduleTextColor;
    int mScheduleDefaultColor;
    int mScheduleDefaultColorTransparent;
    /**
     * Hour and minute come from the time passed to setDate, not from the clock; the marker uses
     * them only when mIsCurrentDay is true.
     */
    int mCurrentHour;
    int mCurrentMinute;
    int mLinePadding;

    int mTouchSlop;

    long mCurrentTime;

    boolean mIsCurrentDay;

    List<String> mHours = new ArrayList<>();
    List<StructuredListItem> mSchedules = new ArrayList<>();

    private int[] mTemp2IntArray = new int[2];

    public DayAgendaView(Context context) {
        super(context);
        init();
    }

    public DayAgendaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DayAgendaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        mDisplayMetrics = new DisplayMetrics();
        mDisplayMetrics.setToDefaults();
        // Steps through 24 hourly offsets from zero and formats each in GMT, giving one label per
        // row; mHours.size() then sets the row count for drawing, measuring and event placement.
        for(long i=0; i<DateUtils.DAY_IN_MILLIS; i+=DateUtils.HOUR_IN_MILLIS){
            mHours.add(DateTimeUtils.formatInTimeZone(getContext(), i, "GMT", 1));
        }

        Resources resources = getResources();
        mHourCellHeight = resources.getDimensionPixelSize(R.dimen.day_agenda_hour_cell_height);
        mHourCellPadding = resources.getDimensionPixelSize(R.dimen.day_agenda_hour_cell_padding);
        mTopPadding = mHourCellPadding*2;
        mHourTextSize = resources.getDimensionPixelSize(R.dimen.day_agenda_hour_text_size);
        // Vertical offset of each hour's rule inside its row, near the middle of the hour label;
        // e.g. a 24 px text size gives 16 px.
        mLinePadding = mHourTextSize/2 + 4;
        mCurrentTimeTextSize = resources.getDimensionPixelSize(R.dimen.day_agenda_current_time_text_size);
        mScheduleTextSize = resources.getDimensionPixelSize(R.dimen.day_agenda_schedule_text_size);
        mTextColor = ContextCompat.getColor(getContext(), R.color.text_gray);
        mScheduleTextColor = ContextCompat.getColor(getContext(), R.color.black);
        mCurrentTimeColor = ContextCompat.getColor(getContext(), R.color.day_agenda_current_time);
        mScheduleDefaultColor = ContextCompat.getColor(getContext(), R.color.schedule_temp_color);
        mScheduleDefaultColorTransparent = ContextCompat.getColor(getContext(), R.color.schedule_temp_color_transparent);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(mHourTextSize);
        mPaint.setColor(mTextColor);

        mCurrentTimePaint = new Paint();
        mCurrentTimePaint.setAntiAlias(true);
        mCurrentTimePaint.setTextSize(mCurrentTimeTextSize);
        mCurrentTimePaint.setColor(mCurrentTimeColor);

        mSchedulePaint = new Paint();
        mSchedulePaint.setAntiAlias(true);
        mSchedulePaint.setTextSize(mScheduleTextSize);

        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setDayAgendaListener(DayAgendaListener dayAgendaListener){
        mDayAgendaListener = dayAgendaListener;
    }

    /**
     * Records the displayed time and whether it falls on today's date, comparing year and
     * day-of-year; it does not invalidate, so the change shows on the next draw.
     */
    public void setDate(long time){
        int[] today = new int[2];
        mTempCalendar.setTimeInMillis(System.currentTimeMillis());
        today[0] = mTempCalendar.get(Calendar.YEAR);
        today[1] = mTempCalendar.get(Calendar.DAY_OF_YEAR);
        mTempCalendar.setTimeInMillis(time);
        mCurrentTime = time;
        mCurrentHour = mTempCalendar.get(Calendar.HOUR_OF_DAY);
        mCurrentMinute = mTempCalendar.get(Calendar.MINUTE);
        mIsCurrentDay = today[0] == mTempCalendar.get(Calendar.YEAR) &&
                today[1] == mTempCalendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Clearing mExistsRects here means a tap before the next draw cannot resolve to a schedule
     * that was just dropped.
     */
    public void setSchedules(List<StructuredListItem> schedules){
        mExistsRects.clear();
        mSchedules.clear();
        mSchedules.addAll(schedules);
        calcScheduleColumns();
        invalidate();
    }

    /**
     * Recomputes the columns but does not invalidate; the result says whether List.remove found an
     * equal item.
     */
    public boolean removeSchedule(StructuredListItem schedule) {
        if(mSchedules!=null){
            boolean result = mSchedules.remove(schedule);
            calcScheduleColumns();
            return result;
        }
        return false;
    }

    /**
     * Matches on getId equality, replacing the first match in place or appending when none
     * matches, then recomputes the columns; getId is dereferenced for every stored item, so it
     * must not be null.
     */
    public void updateSchedule(StructuredListItem schedule) {
        if(mSchedules!=null){
            boolean isContains = false;
            for(int i=0; i<mSchedules.size(); i++){
                if(mSchedules.get(i).getId().equals(schedule.getId())){
                    mSchedules.set(i, schedule);
                    isContains = true;
                    break;
                }
            }
            if(!isContains){
                mSchedules.add(schedule);
            }
            calcScheduleColumns();
        }
    }

    /**
     * Y offset of the top of the current hour's row within the grid, excluding mTopPadding; e.g.
     * hour 9 with 120 px cells gives 1080.
     */
    public int getCurrentTimePosition(){
        return mCurrentHour*mHourCellHeight ;
    }

    /**
     * One list of schedules per column, built by calcScheduleColumns; it stays null until the
     * columns are first computed, which drawEvents checks.
     */
    ArrayList<ArrayList<StructuredListItem>> mColumnSchedules;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cleared on every pass because drawEvents re-adds one rectangle for each schedule it
        // draws.
        mExistsRects.clear();
        canvas.save();
        canvas.translate(0, mTopPadding);
        drawRules(canvas);
        // drawRules leaves the canvas shifted down by all the rows; this moves it back to the grid
        // top plus mLinePadding, so event y values line up with the hour rules.
        canvas.translate(0,-mHourCellHeight*mHours.size() + mLinePadding);
        // Paskui einam per events
        drawEvents(canvas);
        canvas.restore();
    }


    /**
     * Each row is drawn at row-local coordinates and the canvas is then moved down one cell, so
     * every row uses the same offsets.
     */
    private void drawRules(Canvas canvas){

        for(int i=0; i<mHours.size(); i++){
            String hour = mHours.get(i);
            float textLength = mPaint.measureText(hour);
            canvas.drawText(hour, mHourCellPadding, mHourTextSize, mPaint); //text
            canvas.drawLine(textLength + mHourCellPadding*2, mLinePadding,
                    getWidth(), mLinePadding, mPaint); //line
            if(mIsCurrentDay && i == mCurrentHour){
                // One minute maps to density pixels, the same scale drawEvents uses; e.g. minute
                // 30 at density 2 is 60 px below the hour rule.
                int minutePosition = (int) (mCurrentMinute * mDisplayMetrics.density);
                canvas.drawCircle(textLength + mHourCellPadding*2, minutePosition + mLinePadding, 6, mCurrentTimePaint); //circle
                canvas.drawLine(textLength + mHourCellPadding*2, minutePosition + mLinePadding,
                        getWidth(), minutePosition + mLinePadding, mCurrentTimePaint); //current time line
                // The time label is drawn only when the marker lies below the hour label's height
                // and above the last half text size of the row.
                if(minutePosition > mHourTextSize && minutePosition < mHourCellHeight - mHourTextSize/2){
                    canvas.drawText(DateTimeUtils.formatInTimeZone(getContext(),mCurrentTime, (TimeZone) null, 1), (float) (mHourCellPadding*1.5), minutePosition + mCurrentTimeTextSize, mCurrentTimePaint); //current time text
                }
            }
            canvas.translate(0, mHourCellHeight);
        }
    }

    public void drawEvents(Canvas canvas){
        // nothing to draw until schedules have been set
        if(mColumnSchedules == null)
            return;
        // Events span from the first hour label's width plus the cell padding and 32 px, to 16 px
        // before the right edge.
        float textLength = mPaint.measureText(mHours.get(0));
        mTempCalendar.setTimeInMillis(mCurrentTime);
        int colsSize = mColumnSchedules.size();
        // Columns are drawn from last to first, so when a rectangle is tested, mExistsRects
        // already holds the rectangles of its own and later columns.
        for(int col = mColumnSchedules.size()-1; col>=0; col--){
            int left = (int) (mHourCellPadding + textLength + 32);
            int right = getWidth() - 16;
            int width = (right - left);
            for(StructuredListItem schedule : mColumnSchedules.get(col)){

                Calendar startTimeCalendar = schedule.getSublines().get(0).getPeriod().getFromCalendar();
                Calendar endTimeCalendar = schedule.getSublines().get(0).getPeriod().getToCalendar();

                // Even split of the event area; e.g. 600 px over 3 columns gives 200 px per
                // column.
                width = (right - left)/colsSize;
                int top = 0;

                int hour = 0;
                int minutes =  0;

                // A start on another day pins the top to 00:00 of the shown day, and an end on
                // another day pins the bottom to 23:59.
                if(DateTimeUtils.isSameDate(startTimeCalendar, mTempCalendar)){
                    hour =  startTimeCalendar.get(Calendar.HOUR_OF_DAY);
                    minutes = startTimeCalendar.get(Calendar.MINUTE);
                }

                top= (int) (hour* mHourCellHeight + minutes * mDisplayMetrics.density);

                int bottom = 0;
                hour = 0;
                minutes = 0;

                if(DateTimeUtils.isSameDate(endTimeCalendar, mTempCalendar)){

                    // Example: 9:10–9:20 is 10 minutes, so the bottom uses 9:25; with 120 px cells
                    // and density 2, top = 9·120 + 10·2 = 1100 and bottom = 9·120 + 25·2 = 1130.
                    if(endTimeCalendar.getTimeInMillis() - startTimeCalendar.getTimeInMillis() > MIN_EVENT_TIME_MILIS){
                        hour =  endTimeCalendar.get(Calendar.HOUR_OF_DAY);
                        minutes = endTimeCalendar.get(Calendar.MINUTE);
                    }else{
                        mMinTimeCalendar.setTimeInMillis(startTimeCalendar.getTimeInMillis());
                        mMinTimeCalendar.add(Calendar.MILLISECOND, (int) MIN_EVENT_TIME_MILIS);
                        hour =  mMinTimeCalendar.get(Calendar.HOUR_OF_DAY);
                        minutes = mMinTimeCalendar.get(Calendar.MINUTE);
                    }

                }else{
                    hour = 23;
                    minutes = 59;
                }

                bottom= (int) (hour* mHourCellHeight + minutes * mDisplayMetrics.density);

                // Covers a bottom computed above the top, e.g. when the 15-minute stretch wraps
                // past midnight, by extending the rectangle to the view's height.
                if(bottom < top)
                    bottom = getHeight();

                RectA r = new RectA(left + col*width, top, right, bottom);
                // shrink the rect column by column while it overlaps an already drawn one
                for(int i = colsSize-col;i>0 && isRightIntersect(r);i--){
                    r.right = left + col*width + i*width;
                }


                //square with transparent background
                r.setSchedule(schedule);
                // Stored in the translated canvas coordinates that onTouchEvent corrects for.
                mExistsRects.add(r);

                mSchedulePaint.setColor(Color.BLUE);
                mSchedulePaint.setAlpha(100);
                canvas.drawRect(r,mSchedulePaint);

                //left line

                mSchedulePaint.setAlpha(255);
                canvas.drawRect(r.left, top, r.left + 4, bottom, mSchedulePaint);

                //event top line
                canvas.drawRect(r.left, top, r.right, top + 4, mSchedulePaint);

                //title
                mSchedulePaint.setColor(mScheduleTextColor);
                String text = schedule.getTitle();
                int prevCharNum = 0;
                int pointer = 0;
                // Wraps the title into lines spaced text size plus 4 px for as long as the next
                // baseline stays inside the rectangle's height; each line is the longest remaining
                // prefix that breakText fits into getWidthForText.
                while (mScheduleTextSize + (mScheduleTextSize + 4)*pointer < r.height()){
                    text = text.substring(prevCharNum);
                    prevCharNum = mSchedulePaint.breakText(text, true, r.getWidthForText(), null);
                    String temp = text.substring(0,prevCharNum);
                    canvas.drawText(temp, r.getTextLeft(), r.top + mScheduleTextSize + (mScheduleTextSize + 4)*pointer++, mSchedulePaint);
                }

            }
        }
    }

    /**
     * Sorts by start, breaking ties with CalendarHelper.compareDuration, then puts each schedule
     * in the column after the first column (in the order StreamUtils.Reverse yields) that holds an
     * overlapping schedule; e.g. A 9–10 goes to column 0, B 9:30–10:30 overlaps A and goes to
     * column 1, and D 11–12 overlaps nothing and goes to column 0.
     */
    private void calcScheduleColumns(){
        mColumnSchedules = new ArrayList<>();

        Stream.of(mSchedules)
                .sorted((s1,s2)->{
                    int result = s1.getSublines().get(0).getPeriod().getFromCalendar().compareTo(s2.getSublines().get(0).getPeriod().getFromCalendar());
                    if(result == 0){
                        result = CalendarHelper.compareDuration(
                                s1.getSublines().get(0).getPeriod().getFromCalendar(),
                                s2.getSublines().get(0).getPeriod().getFromCalendar(),
                                s1.getSublines().get(0).getPeriod().getToCalendar(),
                                s2.getSublines().get(0).getPeriod().getToCalendar()
                        );
                    }
                    return result;
                    }
                )
                .forEach(schedule->{
                    if(!Stream.of(mColumnSchedules).custom(new StreamUtils.Reverse<>()).filter(list-> {
                        // findFirst stops the filter at the first column with an overlap, so each
                        // schedule is added to one column only.
                        if(Stream.of(list).filter(s->checkCandidatePeriod(s,schedule)).findFirst().isPresent()){
                            int idx = mColumnSchedules.indexOf(list);
                            if(idx == mColumnSchedules.size() - 1){
                                mColumnSchedules.add(new ArrayList<>());
                            }
                            mColumnSchedules.get(idx + 1).add(schedule);
                            return true;
                        }else{
                            return false;
                        }
                    }).findFirst().isPresent()){
                        // Reached when no column overlaps, including the very first schedule, when
                        // the list is still empty.
                        if(mColumnSchedules.size() == 0)
                            mColumnSchedules.add(new ArrayList<>());

                        mColumnSchedules.get(0).add(schedule);
                    }
                });
    }

    /**
     * True when the candidate starts within [start2, end2), or starts earlier and ends within
     * (start2, end2]; e.g. a 9:00–10:00 candidate against 10:00–11:00 gives false because touching
     * ends do not count. Short periods are stretched into two separate scratch calendars, so the
     * first stretched end is not overwritten by the second.
     */
    private boolean checkCandidatePeriod(StructuredListItem schedule, StructuredListItem candidate){
        boolean result = false;
        Calendar start1 = candidate.getSublines().get(0).getPeriod().getFromCalendar();
        Calendar end1 = candidate.getSublines().get(0).getPeriod().getToCalendar();
        Calendar start2 = schedule.getSublines().get(0).getPeriod().getFromCalendar();
        Calendar end2 = schedule.getSublines().get(0).getPeriod().getToCalendar();

        if(end1.getTimeInMillis() - start1.getTimeInMillis() < MIN_EVENT_TIME_MILIS){
            mMinTimeCalendar.setTimeInMillis(start1.getTimeInMillis());
            mMinTimeCalendar.add(Calendar.MILLISECOND, (int) MIN_EVENT_TIME_MILIS);
            end1 = mMinTimeCalendar;
        }
        if(end2.getTimeInMillis() - start2.getTimeInMillis() < MIN_EVENT_TIME_MILIS){
            mMinTimeCalendar2.setTimeInMillis(start2.getTimeInMillis());
            mMinTimeCalendar2.add(Calendar.MILLISECOND, (int) MIN_EVENT_TIME_MILIS);
            end2 = mMinTimeCalendar2;
        }

        // candidate starts inside the other period
        if(start1.compareTo(start2)>=0){
            if(start1.compareTo(end2)<0){
                result = true;
            }
        // candidate ends inside the other period
        }else if(end1.compareTo(start2)>0){
            if(end1.compareTo(end2)<=0){
                result = true;
            }
        }
        return result;
    }

    List<RectA> mExistsRects = new ArrayList<>();

    /**
     * Vertical overlap is any of four edge tests; horizontally only r1's right edge is compared
     * with r2's left edge, which matches drawEvents, where every stored rectangle comes from r1's
     * column or a later one.
     */
    private boolean isRightIntersect(RectA r1){
        float top = r1.top;
        float bot = r1.bottom;
        float right = r1.right;

        for(RectA r2 : mExistsRects){
            if((top >= r2.top && top < r2.bottom) || (bot > r2.top && bot <= r2.bottom)
                    || (r2.top >= top && r2.top < bot)
                    || (r2.bottom > top && r2.bottom <= bot)){
                if(right > r2.left) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rectangle that carries its schedule so a tap can be mapped back; text is inset 10 px on the
     * left and given 16 px less than the width.
     */
    private class RectA extends RectF{

        StructuredListItem schedule;

        RectA(float left, float top, float right, float bottom) {
            super(left, top, right, bottom);
        }

        StructuredListItem getSchedule() {
            return schedule;
        }

        void setSchedule(StructuredListItem schedule) {
            this.schedule = schedule;
        }

        int getTextLeft(){
            return (int) (left + 10);
        }

        float getWidthForText(){
            return width() - 16;
        }
    }

    long lastClick = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An ACTION_UP within 1000 ms of the last accepted one is swallowed; lastClick is updated
        // on every accepted up, whether or not a rectangle is hit.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            if(System.currentTimeMillis() - lastClick < 1000)
                return true;
            lastClick = System.currentTimeMillis();

            for(RectA r : mExistsRects){
                // Subtracts mTopPadding and mLinePadding from the touch y to match the translated
                // canvas in which the rectangles were recorded; the first match in drawing order
                // wins.
                if(r.contains(event.getX(), event.getY() - (mTopPadding + mLinePadding)))
                    if(mDayAgendaListener != null) {
                        mDayAgendaListener.onScheduleSelected(r.getSchedule());
                        return true;
                    }
            }
        }
        // Returning true for every action, ACTION_DOWN included, keeps the gesture coming to this
        // view so that ACTION_UP arrives.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the parent's width spec and forces an exact height that covers every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getDesiredHeight(), MeasureSpec.EXACTLY));
    }

    private int getDesiredHeight(){
        // e.g. 24 rows of 120 px plus 2 × 16 px padding gives 2912 px.
        return mHours.size()*mHourCellHeight + mHourCellPadding*2;
    }
}

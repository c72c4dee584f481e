/*
 * Draws a month grid on a canvas in one of three layouts (year overview, month, month agenda),
 * chosen once from a styled attribute, and turns taps on a day into a date-selected callback. init
 * sizes and colors the layout by mode. onDraw walks a scratch calendar from the week start of the
 * shown month, one row at a time, and draws each day. While drawing, it rebuilds the list of day
 * hit rectangles, which onTouchEvent and OnClick then test. Setters change the shown month, the
 * selected date or the schedule model; the view reads these on its next draw, and the month
 * navigation setters also request a redraw.
 */
package co.galtefen.alsma.presentation.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.Size;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.resources.IColorResources;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.presentation.model.Day;
import co.galtefen.alsma.presentation.model.Event;
import co.galtefen.alsma.presentation.model.Month;
import co.galtefen.alsma.presentation.resources.CR;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Supplier;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressWarnings("ALL")
public class CalendarView extends View {
    private static final int DAYS_PER_WEEK = 7;
    private static final int WEEKS_COUNT = 7;
    /**
     * Day-of-month numbers that have schedules, rebuilt by setMonthModel; dots are drawn only for
     * days listed here.
     */
    ArrayList<Integer> mDaysWhichHasSchedules = new ArrayList<>();
    /**
     * One of MODE_YEARS, MODE_MONTHS or MODE_MONTH_AGENDA, read once in init; it drives sizes,
     * touch handling and drawing.
     */
    int mMode;
    public static final int MODE_YEARS = 0;
    public static final int MODE_MONTHS = 1;
    public static final int MODE_MONTH_AGENDA = 2;

    private Calendar mSelectedDate;
    private Calendar mShowedMonth;
    private Calendar mTodayDate;
    private String[] mWeekdays;

    TextPaint mPaint;
    private Paint.FontMetrics mPaintFontMetrics;

    int mWeekY;
    int mWeekdaysTextSize;
    int mDaysTextSize;
    int mDaysY;

    int mMonthTitleTextSize;
    int mDividerY;
    int mWeekDayColor;
    int mMonthDayColor;
    int mMonthTitleColor;
    int mTodayColor;
    /**
     * View-space y of the current week row, advanced alongside every vertical canvas translate in
     * onDraw and drawWeek, so the hit rectangles are in view coordinates while the text is drawn
     * in translated canvas coordinates.
     */
    int weekRowsStart = 0;


    int mDaysTopPadding;
    int mDaysBottomPadding;

    Month<Day> mMonth;
    private Calendar mTempCalendar;

    int mHeight;
    int mPadding;
    int mRowsPadding;

    Drawable mSelector;
    private float mDaysDistance;

    /**
     * Hit rectangles for the cells drawn last, in row order; cells outside the shown month get an
     * empty rectangle with day 0, so they never match a touch.
     */
    private ArrayList<DayRect> mDaysHolders = new ArrayList<>();
    private int mTouchSlop;
    private float mStartY;
    private float mStartX;
    private CalendarListener mCalendarListener;

    private boolean mIsDotsEnabled;
    int mDotColor;
    int mDotSize;

    int mMonthDayOffColor;

    private boolean mShortNames = false;

    public CalendarView(Context context) {
        super(context);
        init(null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void setShortMonth(boolean shortNames) {
        mShortNames = shortNames;
    }

    protected void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Calendar);
            // Attribute index 0 of the Calendar styleable is the mode; without the attribute the
            // mode stays 0, which is year mode.
            mMode = a.getInt(0, 0);
            a.recycle();
        }

        setupCalendars();

        Context context = getContext();
        Resources resources = context.getResources();

        // Only year mode sets mWeekdaysTextSize and only the month modes set mDaysBottomPadding;
        // the others stay 0, so month modes have no weekday row height and year mode adds no
        // bottom padding.
        switch (mMode) {
            case MODE_YEARS:
                mMonthTitleTextSize = resources.getDimensionPixelSize(R.dimen.fragment_calendar_month_title_textsize);
                mWeekdaysTextSize = resources.getDimensionPixelSize(R.dimen.fragment_calendar_weekday_textsize);
                mDaysTextSize = resources.getDimensionPixelSize(R.dimen.fragment_calendar_day_textsize);
                mDaysTopPadding = resources.getDimensionPixelSize(R.dimen.fragment_calendar_days_top_padding);
                mRowsPadding = resources.getDimensionPixelSize(R.dimen.fragment_calendar_rows_padding);
                mDotSize = resources.getDimensionPixelSize(R.dimen.month_agenda_calendar_dot_size);
                break;
            case MODE_MONTHS:
                mMonthTitleTextSize = resources.getDimensionPixelSize(R.dimen.month_fragment_calendar_month_title_textsize);
                mDaysTextSize = resources.getDimensionPixelSize(R.dimen.month_fragment_calendar_day_textsize);
                mDaysTopPadding = resources.getDimensionPixelSize(R.dimen.month_fragment_calendar_days_top_padding);
                mRowsPadding = resources.getDimensionPixelSize(R.dimen.month_fragment_calendar_rows_padding);
                mDotSize = resources.getDimensionPixelSize(R.dimen.month_agenda_calendar_dot_size);
                mDaysBottomPadding = resources.getDimensionPixelSize(R.dimen.month_fragment_calendar_bottom_text_padding);
                break;
            case MODE_MONTH_AGENDA:
                mMonthTitleTextSize = resources.getDimensionPixelSize(R.dimen.month_agenda_calendar_month_title_textsize);
                mDaysTextSize = resources.getDimensionPixelSize(R.dimen.month_agenda_calendar_day_textsize);
                mDaysTopPadding = resources.getDimensionPixelSize(R.dimen.month_agenda_calendar_days_top_padding);
                mRowsPadding = resources.getDimensionPixelSize(R.dimen.month_agenda_calendar_rows_padding);
                mDotSize = resources.getDimensionPixelSize(R.dimen.month_agenda_calendar_dot_size);
                mDaysBottomPadding = resources.getDimensionPixelSize(R.dimen.month_agenda_calendar_bottom_text_padding);
                break;
        }

        // With mWeekdaysTextSize 0 in month modes, mWeekY equals mDividerY and mDaysY is 0, so
        // days start right below the divider.
        mDividerY = mMonthTitleTextSize + mRowsPadding;
        mWeekY = mDividerY + mWeekdaysTextSize;
        mDaysY = mWeekdaysTextSize;

        IColorResources colorResources = App.getApplication(getContext()).getColorResources();

        mMonthTitleColor = colorResources.getColorInt(CR.colorPrimary);
        mWeekDayColor = ContextCompat.getColor(context, R.color.calendar_week_day);
        mMonthDayColor = ContextCompat.getColor(context, R.color.calendar_month_day);

        mTodayColor = ContextCompat.getColor(context, R.color.white);

        mDotColor = ContextCompat.getColor(context, R.color.calendar_dot);
        mMonthDayOffColor = ContextCompat.getColor(context, R.color.calendar_month_day_off);

        mSelector = ContextCompat.getDrawable(context, R.drawable.calendar_selection);
        // Tints the selector drawable with the theme's primary color.
        mSelector.setColorFilter(colorResources.getColorInt(CR.colorPrimary), PorterDuff.Mode.SRC_ATOP);

        mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mMonthDayColor);
        mPaint.setAntiAlias(true);
        mPaintFontMetrics = mPaint.getFontMetrics();

        int firstDayOfTheWeek = DateTimeUtils.firstDayOfTheWeek();
        mWeekdays = DateTimeUtils.getInstance().getWeekNamesOrdered(firstDayOfTheWeek);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Gives all four calendars the same first day of week, so week-start moves and DAY_OF_WEEK
     * reads agree between them.
     */
    private void setupCalendars() {
        mTempCalendar = DateTimeUtils.getNewGMTCalendarInstance();
        mTodayDate = DateTimeUtils.getNewGMTCalendarInstance();
        mShowedMonth = DateTimeUtils.getNewGMTCalendarInstance();
        mSelectedDate = DateTimeUtils.getNewGMTCalendarInstance();

        int firstDayOfTheWeek = DateTimeUtils.firstDayOfTheWeek();
        mTempCalendar.setFirstDayOfWeek(firstDayOfTheWeek);
        mTodayDate.setFirstDayOfWeek(firstDayOfTheWeek);
        mShowedMonth.setFirstDayOfWeek(firstDayOfTheWeek);
        mSelectedDate.setFirstDayOfWeek(firstDayOfTheWeek);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Side padding applies only in year mode; in both month modes x is 0 at the view's left
        // edge, which lets the hit rectangles match touch x directly.
        int sidePadding = !isMonthMode() && !isMonthAgendaMode() ? getPaddingLeft() : 0;
        int endPadding = !isMonthMode() && !isMonthAgendaMode() ? getPaddingRight() : 0;

        mPadding = getPaddingTop();

        // Column width is the inner width over seven; for example, a 700px view with no side
        // padding gives 100px per column.
        mDaysDistance = (float) (getWidth() - endPadding - sidePadding) / DAYS_PER_WEEK;

        weekRowsStart = 0;
        // Day hit areas are rebuilt on every draw
        mDaysHolders.clear();
        // Every translate below is undone by the restore at the end, so the canvas leaves onDraw
        // as it entered.
        canvas.save();
        if (!isMonthAgendaMode()) {
            canvas.translate(sidePadding, getPaddingTop() + 5);
            // In month mode, a month other than the current one gets a black title; the current
            // month and the other modes use the primary color.
            int color = isMonthMode() && !DateTimeUtils.isSameMonth(mTodayDate, mShowedMonth)
                    ? Color.BLACK : mMonthTitleColor;
            mPaint.setColor(color);
            mPaint.setTextSize(mMonthTitleTextSize);

            String monthName = getMonthName(mShowedMonth).toUpperCase();
            canvas.drawText(monthName, sidePadding, mMonthTitleTextSize, mPaint);

            mPaint.setColor(mWeekDayColor);
            canvas.drawLine(sidePadding, mDividerY,
                            getWidth() - sidePadding - endPadding, mDividerY, mPaint);
            canvas.translate(sidePadding, mWeekY - 8);
            // Mirrors the two vertical translates above (top padding + 5, then mWeekY - 8) so that
            // weekRowsStart stays in step with the canvas.
            weekRowsStart = getPaddingTop() + 5 + mWeekY - 8;
        }

        mPaint.setColor(mWeekDayColor);
        mPaint.setTextSize(mWeekdaysTextSize);
        if (isYearMode()) {
            drawWeekdays(canvas);
        }

        canvas.translate(0, mDaysY + 10);
        weekRowsStart += mDaysY + 10;
        mPaint.setColor(mMonthDayColor);
        mPaint.setTextSize(mDaysTextSize);
        // Resets the scratch calendar to the 1st of the shown month; drawWeek then advances it one
        // day per cell.
        mTempCalendar.clear();
        mTempCalendar.setFirstDayOfWeek(mTodayDate.getFirstDayOfWeek());
        mTempCalendar.set(mShowedMonth.get(Calendar.YEAR),
                          mShowedMonth.get(Calendar.MONTH),
                          1);

        DateTimeUtils.moveCalendarDateToWeekStart(mTempCalendar, mShowedMonth);

        // Draws up to seven rows and stops after the first row whose end leaves the scratch
        // calendar outside the shown month; that last row still gets its spacing before the break.
        for (int i = 0; i < WEEKS_COUNT; i++) {
            drawWeek(canvas, i);
            if (DateTimeUtils.isSameMonth(mShowedMonth, mTempCalendar)) {

                if (!isYearMode()) {
                    mPaint.setColor(mWeekDayColor);
                    // mDividerY is reused here as an offset within the current row, so the
                    // separator is drawn below each full week in the month modes.
                    canvas.drawLine(0, mDividerY, getWidth(), mDividerY, mPaint);
                }
                canvas.translate(0, mRowsPadding + mDaysTextSize);
                weekRowsStart += mRowsPadding + mDaysTextSize;
            } else {
                if (isMonthAgendaMode()) {
                    mPaint.setColor(mWeekDayColor);
                    canvas.drawLine(0, mDividerY, getWidth(), mDividerY, mPaint);
                }

                canvas.translate(0, mRowsPadding + mDaysTextSize);
                weekRowsStart += mRowsPadding + mDaysTextSize;
                break;
            }
        }

        canvas.restore();
    }

    private String getMonthName(Calendar calendar) {
        // The flags give the month name only, with no day or year, abbreviated when
        // setShortMonth(true) was called. The name is computed in UTC so it agrees with the GMT
        // calendars built in setupCalendars.
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_NO_YEAR
                | DateUtils.FORMAT_UTC | (mShortNames ? DateUtils.FORMAT_ABBREV_MONTH : 0);
        return DateUtils.formatDateTime(getContext(), calendar.getTimeInMillis(), flags);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Year-mode cells are not tappable, so all events go to the default View handling.
        if (isYearMode()) {
            return super.onTouchEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mStartY = event.getY();
            mStartX = event.getX();
            // Returning true on DOWN is what makes the view receive the matching UP.
            return true;
        }

        //        On touch ended - call appropriate method.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Counts as a tap only if the finger moved less than the system touch slop on both
            // axes; for example, with a 16px slop, a 10px drift still selects a day, while a 20px
            // swipe does not.
            if (Math.abs(mStartX - event.getX()) < mTouchSlop
                    && Math.abs(mStartY - event.getY()) < mTouchSlop) {
                OnClick(event.getX(), event.getY());
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Needs setMonthModel to have been called first, since the year and month sent to the listener
     * come from mMonth, not from mShowedMonth.
     */
    private void OnClick(float x, float y) {
        if (isYearMode()) {
            return;
        }

        // The containment check comes first, so findDayByXY only runs when some rectangle holds
        // the point.
        if (isValuableClick(x, y)) {
            int day = findDayByXY(x, y);
            // Day 0 marks a cell outside the shown month.
            if (day == 0) {
                return;
            }

            notifyAboutSelection(mMonth.getYear(), mMonth.id, day);
        }
    }

    private boolean isValuableClick(float x, float y) {
        return Stream.of(mDaysHolders).anyMatch(value -> value.contains(x, y));
    }

    /**
     * Centers each weekday label in its column, then shifts right one column; the final translate
     * returns to column 0. The width is measured before upper-casing, so centering uses the
     * original text.
     */
    private void drawWeekdays(Canvas canvas) {
        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            float width = mPaint.measureText(mWeekdays[i]);
            canvas.drawText(mWeekdays[i].toUpperCase(), (mDaysDistance - width) / 2, mWeekdaysTextSize, mPaint);
            canvas.translate(mDaysDistance, 0);
        }

        canvas.translate(-mDaysDistance * DAYS_PER_WEEK, 0);
    }

    private void drawWeek(Canvas canvas, int week) {
        // Cell height used for hit rectangles: row padding plus day text size plus bottom padding.
        int changeY = mRowsPadding + mDaysTextSize + mDaysBottomPadding;
        for (int i = 0; i < mWeekdays.length; i++) {
            int dayLeft = 0;
            int dayTop = 0;
            int dayRight = 0;
            int dayBottom = 0;
            int day = 0;

            // Cells whose date lies outside the shown month draw nothing and keep zero bounds and
            // day 0.
            if (DateTimeUtils.isSameMonth(mShowedMonth, mTempCalendar)) {
                boolean isMonthMode = isMonthMode();
                boolean isMonthAgendaMode = isMonthAgendaMode();
                day = mTempCalendar.get(Calendar.DAY_OF_MONTH);
                String dayText = String.valueOf(day);
                float width = mPaint.measureText(dayText);
                // Centers the label horizontally; for example, a 100px column and 20px-wide text
                // give labelX 40.
                float labelX = (mDaysDistance - width) / 2;
                float labelY = mDaysTextSize + (isYearMode() ? 0 : mDaysTopPadding);
                // The cast binds to mDaysDistance before the multiply, so left edges are
                // whole-pixel column widths times the index.
                dayLeft = (int) mDaysDistance * i;
                dayTop = weekRowsStart;
                dayRight = (int) (dayLeft + mDaysDistance);
                dayBottom = dayTop + changeY;
                boolean isSelectedDay = false;

                if (DateTimeUtils.isSameDate(mSelectedDate, mTempCalendar)) {
                    isSelectedDay = true;
                    mPaint.setColor(mMonthTitleColor);
                    // The selection disc is centered in the column, a little below the text's
                    // mid-height, with radius mDaysTextSize / 1.2, e.g. 20px for 24px text.
                    canvas.drawCircle(mDaysDistance / 2,
                                      (isYearMode()
                                              ? (mDaysTextSize / 2)
                                              : mDaysTopPadding + (mDaysTextSize / 2)) + (isYearMode()
                                              ? 2
                                              : 6),
                                      (mDaysTextSize / 1.2f), mPaint);
                }

                // Today always uses mTodayColor, even when it is also the selected day. Otherwise
                // a selected day is white, and in the month modes Saturdays and Sundays take the
                // off color.
                if (DateTimeUtils.isSameDate(mTempCalendar, mTodayDate)) {
                    mPaint.setColor(mTodayColor);
                } else {
                    int dayOfWeek = mTempCalendar.get(Calendar.DAY_OF_WEEK);
                    mPaint.setColor(isSelectedDay
                                            ? Color.WHITE
                                            : !(isMonthMode || isMonthAgendaMode)
                                                    || (dayOfWeek != Calendar.SUNDAY && dayOfWeek != Calendar.SATURDAY)
                                            ? mMonthDayColor
                                            : mMonthDayOffColor);
                }

                canvas.drawText(dayText, labelX, labelY, mPaint);

                // Dots need a non-year mode, dots enabled via setDotsEnabled, and the day listed
                // by setMonthModel. One, two, or three-plus items give one, two or three dots.
                if (!isYearMode() && mIsDotsEnabled && dayHasSchedules(day)) {
                    Day selectedDay = mMonth.getDay(day);
                    int count = selectedDay.items.size();

                    if (count == 1) {
                        mPaint.setColor(Color.BLUE);
                        canvas.drawCircle(mDaysDistance / 2, mDaysTextSize * 2.5f + mDotSize, mDotSize / 2, mPaint);
                    } else if (count == 2) {
                        mPaint.setColor(Color.BLUE);
                        canvas.drawCircle(mDaysDistance / 2 + mDotSize, mDaysTextSize * 2.5f + mDotSize, mDotSize / 2, mPaint);

                        mPaint.setColor(Color.BLUE);
                        canvas.drawCircle(mDaysDistance / 2 - mDotSize, mDaysTextSize * 2.5f + mDotSize, mDotSize / 2, mPaint);
                    } else if (count >= 3) {
                        mPaint.setColor(Color.BLUE);
                        canvas.drawCircle((float) (mDaysDistance / 2 + mDotSize * 1.5), mDaysTextSize * 2.5f + mDotSize, mDotSize / 2, mPaint);

                        mPaint.setColor(Color.BLUE);
                        canvas.drawCircle((float) (mDaysDistance / 2 - mDotSize * 1.5), mDaysTextSize * 2.5f + mDotSize, mDotSize / 2, mPaint);

                        mPaint.setColor(Color.BLUE);
                        canvas.drawCircle(mDaysDistance / 2, mDaysTextSize * 2.5f + mDotSize, mDotSize / 2, mPaint);
                    }
                }
            }

            // Each cell moves the canvas one column right and records its rectangle, so
            // mDaysHolders ends up in draw order.
            canvas.translate(mDaysDistance, 0);
            DayRect dayRect = new DayRect(dayLeft, dayTop, dayRight, dayBottom);
            dayRect.setDay(day);
            mDaysHolders.add(dayRect);

            // Advances the scratch calendar per cell, including out-of-month cells, so the next
            // row starts on the right date and onDraw can test where the week ended.
            mTempCalendar.add(Calendar.DATE, 1);
        }

        // Returns to column 0 and, in the month modes, drops by the bottom padding, with
        // weekRowsStart moved by the same amount.
        canvas.translate(-mDaysDistance * DAYS_PER_WEEK, isMonthMode() || isMonthAgendaMode() ? mDaysBottomPadding : 0);
        weekRowsStart += isMonthMode() || isMonthAgendaMode() ? mDaysBottomPadding : 0;
    }

    private boolean dayHasSchedules(int day) {
        // Returns false until setMonthModel supplies a model.
        return mMonth != null && mDaysWhichHasSchedules.contains(day);
    }

    private int findDayByXY(float x, float y) {
        // Returns the day of the first rectangle holding the point; OnClick only calls this after
        // isValuableClick found one.
        return Stream.of(mDaysHolders)
                     .filter(value -> value.contains(x, y))
                     .findFirst()
                     .orElseGet(new DayRect(0, 0, 0, 0))
                     .getDay();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's height constraint and always asks for exactly the computed height;
        // width is measured normally.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(getDesiredHeight(), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int getDesiredHeight() {
        // Fixed estimate for a seven-row grid; for example, title 20, weekdays 0, top padding 10,
        // day text 20, row padding 12 and no view padding give 20+10+140+56+20 = 246px.
        double desiredHeight = mMonthTitleTextSize
                + mWeekdaysTextSize
                + mDaysTopPadding
                + (mDaysTextSize * 7)
                + (mRowsPadding * 7) / 1.5
                + (getPaddingTop() * 2)
                + (getPaddingBottom() * 2)
                + 20;

        // Month mode adds four top and four bottom paddings; month-agenda mode adds three of each
        // below.
        desiredHeight += isMonthMode() ? ((mDaysTopPadding * 4) + (mDaysBottomPadding * 4)) : 0;

        if (isMonthAgendaMode()) {
            desiredHeight += (mDaysTopPadding * 3) + (mDaysBottomPadding * 3);
        }

        return ((int) desiredHeight);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Taps are reported only through CalendarListener via setSelectionListener.
        throw new UnsupportedOperationException("CalendarView don't support click listener this functionality!");
    }

    public void setSelectedPosition(int selectedYear, int selectedMonth, int selectedDay) {
        mSelectedDate.clear();
        // Calendar months are zero-based, so selectedMonth 0 is January.
        mSelectedDate.set(selectedYear, selectedMonth, selectedDay);
        invalidate();
    }

    /**
     * date holds year, zero-based month and day; the redraw happens only when isSelectDate is
     * true.
     */
    public void setSelectedPosition(@Size(value = 3) int[] date, boolean isSelectDate) {
        mSelectedDate.clear();
        mSelectedDate.set(date[0], date[1], date[2]);
        if (isSelectDate) {
            invalidate();
        }
    }

    /**
     * Replaces the model and rebuilds the list of scheduled day numbers, but does not invalidate;
     * the dots change on the next draw.
     */
    public void setMonthModel(Month<Day> month) {
        mMonth = month;
        mDaysWhichHasSchedules.clear();

        for (Day day : month.getDays()) {
            if (day.hasSchedules()) {
                mDaysWhichHasSchedules.add(day.id);
            }
        }
    }

    public void setCurrentMonth(int year, int month) {
        mShowedMonth.clear();
        // Pins the shown month to day 1 so that the week-start computation in onDraw begins from
        // the first of the month.
        mShowedMonth.set(year, month, 1);
        notifyAboutMonthChange();
        invalidate();
    }

    public void nextMonth() {
        mShowedMonth.add(Calendar.MONTH, 1);
        notifyAboutMonthChange();
        invalidate();
    }

    public void previousMonth() {
        mShowedMonth.add(Calendar.MONTH, -1);
        notifyAboutMonthChange();
        invalidate();
    }

    private void notifyAboutMonthChange() {
    }

    private void notifyAboutSelection(int year, int month, int day) {
        if (mCalendarListener != null) {
            mCalendarListener.onDateSelected(year, month, day);
        }
    }

    public void setSelectionListener(CalendarListener calendarListener) {
        mCalendarListener = calendarListener;
    }

    /**
     * Returns the live Calendar field, so changes a caller makes to it change what the view draws.
     */
    public Calendar getTodayDate() {
        return mTodayDate;
    }

    public Calendar getShowedMonth() {
        return mShowedMonth;
    }

    public Calendar getSelectedDate() {
        return mSelectedDate;
    }

    public Day getSelectedDay(int id) {
        // Expects a day with this id in the model; if none is found, the get on the empty result
        // throws.
        return Stream.of(mMonth.items).filter(i -> i.id == id).findFirst().get();
    }

    /**
     * Cell hit rectangle that also carries the day of month it stands for.
     */
    private class DayRect extends RectF implements Supplier {
        int day;

        DayRect(float left, float top, float right, float bottom) {
            super(left, top, right, bottom);
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        @Override
        public Object get() {
            return 0;
        }
    }

    public void setDotsEnabled(boolean isDotsEnabled) {
        mIsDotsEnabled = isDotsEnabled;
    }

    /**
     * Only requests a redraw; the list itself is not stored.
     */
    public void setAppointments(List<Event> appointments) {
        invalidate();
    }

    public interface CalendarListener {
        /**
         * Called after a tap with the model's year and month and the tapped day of month.
         */
        void onDateSelected(int selectedYear, int selectedMonth, int selectedDay);
    }

    private boolean isYearMode() {
        return mMode == MODE_YEARS;
    }

    private boolean isMonthMode() {
        return mMode == MODE_MONTHS;
    }

    private boolean isMonthAgendaMode() {
        return mMode == MODE_MONTH_AGENDA;
    }
}

/*
 * Shows a date-time form field as a title row (label, date, time, dropdown arrow) and a
 * collapsible panel of NumberPickers, with mCalendar as the one value everything is drawn from.
 * Values flow in from the form entity's data listener and from setCalendar, addHours and
 * setDateOnly; each writes mCalendar and then calls updateViews to refresh the labels and picker
 * positions. User scrolling flows the other way: PickerListener calls updateCalendar, which
 * rebuilds a Calendar from the picker values, lets an optional OnDateChangedListener veto it, and
 * then adopts it. getSubmitData turns the calendar into a string value, shifting it by a zone
 * offset chosen by state and field type.
 */
package co.galtefen.alsma.presentation.fragment.universal.form;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import co.galtefen.R;
import co.galtefen.alsma.core.AbsContext;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.data.model.DateTimeZoneFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.StringFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.base.IFormDataModel;
import co.galtefen.alsma.data.model.form.field.FormFieldModel;
import co.galtefen.alsma.data.resources.IColorResources;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.presentation.fragment.universal.form.adapter.DateTimeFormViewPickerAdapter;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

import java.util.Calendar;
import java.util.Date;

public class DateTimeFormView extends FormView implements FormView.HasSubmitData, FormView.IDateFormView {

    /**
     * Format codes passed to DateTimeUtils.formatInTimeZone in updateViews to produce the time
     * label, the date label and the combined text in the edit panel.
     */
    private static final int TIME_FORMAT = 1;
    private static final int DATE_FORMAT = 98326;
    private static final int DATE_TIME_FORMAT = 98327;

    private final View mTitleView;
    private final IColorResources mColorResources;
    private final View mEditModeContainer;
    private final View mViewModeContainer;
    private final AbsTextView mTitleInViewMode;
    private final AbsTextView mValueInViewMode;
    private final TextView mTitle;
    private final TextView mTitleDate;
    private final TextView mTitleTime;
    private final View mDropDownImageView;
    private final View mEditView;
    private final LinearLayout mPickerLayout;
    private final TextView mEditTimeTextView;

    /**
     * One listener is shared by every picker, so its stored scroll state covers whichever picker
     * is being scrolled.
     */
    private PickerListener mPickerListener = new PickerListener();

    private final DateTimeFormViewPickerAdapter mAdapter;
    @Nullable
    private FormView.OnDateChangedListener mDateChangeListener;
    /**
     * Every label and picker position is recomputed from this calendar in updateViews;
     * updateCalendar swaps in a new instance, while addHours and setDateOnly change the current
     * one in place.
     */
    private Calendar mCalendar;
    private OnEditOpenListener mOnEditShowListener;

    public DateTimeFormView(FormEntity entity) {
        super(entity);
        mCalendar = Calendar.getInstance();

        // Incoming data may be a plain string model or a time-zone model, and either value is
        // parsed with stringToTimestampTZ; a null value keeps the current calendar but still
        // refreshes the views, and a null model is ignored.
        getFormEntity().setOnDataSetListener(model -> {
            if (model != null) {
                String value = null;
                if (model instanceof StringFormDataModel) {
                    value = ((StringFormDataModel) model).getValue();
                } else if (model instanceof DateTimeZoneFormDataModel) {
                    value = ((DateTimeZoneFormDataModel) model).getValue();
                }
                if (value != null) {
                    mCalendar.setTimeInMillis(DateTimeUtils.stringToTimestampTZ(value));
                }
                updateViews();
            }
        });

        Context context = AbsContext.getInstance().getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mTitleView = inflater.inflate(R.layout.form_view_date_time_title, null);
        mColorResources = App.getApplication(context).getColorResources();

        mEditModeContainer = mTitleView.findViewById(R.id.date_time_edit_mode_container);
        mViewModeContainer = mTitleView.findViewById(R.id.date_time_view_mode_container);
        mTitleInViewMode = (AbsTextView) mViewModeContainer.findViewById(R.id.date_time_view_mode_title);
        mValueInViewMode = (AbsTextView) mViewModeContainer.findViewById(R.id.date_time_view_mode_value);

        mTitle = (TextView) mTitleView.findViewById(R.id.start_label);
        mTitleDate = (TextView) mTitleView.findViewById(R.id.date_label);
        mTitleTime = (TextView) mTitleView.findViewById(R.id.time_label);
        mDropDownImageView = mTitleView.findViewById(R.id.dropdown);

        mEditView = inflater.inflate(R.layout.form_view_date_time_edit, null);
        mPickerLayout = (LinearLayout) mEditView.findViewById(R.id.root_view);
        mEditTimeTextView = (TextView) mEditView.findViewById(R.id.choosed_date_label);

        // In VIEW state a tap does nothing; otherwise it toggles the edit panel based on its
        // current visibility.
        mTitleView.setOnClickListener(v -> {
            if (!getState().equals(ViewState.VIEW)) {
                if (isEditShowed()) {
                    hideEdit();
                } else {
                    showEdit();
                }
            }
        });

        mTitle.setText(getModel().getName());

        mTitleInViewMode.setText(getModel().getName());

        // The adapter must exist before initDateTimeView reads its picker count and rows, and
        // updateViews runs last so the freshly built pickers get their first positions.
        mAdapter = new DateTimeFormViewPickerAdapter(context);

        initDateTimeView();

        updateViews();
    }

    /**
     * Setting listener, which fires on date change.
     *
     * @param dateChangeListener listener, which fires on date change.
     */
    public void setOnDateChangeListener(FormView.OnDateChangedListener dateChangeListener) {
        mDateChangeListener = dateChangeListener;
    }

    /**
     * Pickers are added in adapter order, so a child's index in mPickerLayout equals its picker
     * index; updateCalendar and updateViews rely on this when they cast getChildAt(picker). Each
     * picker shows the adapter's strings, while its value is the row index from 0 to length - 1.
     */
    private void initDateTimeView() {
        for (int picker = 0; picker < mAdapter.getPickerCount(); picker++) {
            final String[] adapter = new String[mAdapter.getItemCountAtPicker(picker)];
            for (int row = 0; row < mAdapter.getItemCountAtPicker(picker); row++) {
                adapter[row] = mAdapter.getValue(picker, row);
            }

            final NumberPicker pick = new NumberPicker(new ContextThemeWrapper(mTitleView.getContext(), R.style.NumberPickerTextColorStyle));
            pick.setDisplayedValues(adapter);
            pick.setMinValue(0);
            pick.setMaxValue(adapter.length - 1);
            pick.setOnValueChangedListener(mPickerListener);
            pick.setOnScrollListener(mPickerListener);

            if (picker == DateTimeFormViewPickerAdapter.DAY_PICKER_INDEX) {
                // start the day picker at the current day
                pick.setValue(368);
            }
            mPickerLayout.addView(pick);
        }
    }

    /**
     * Sets local form view date
     *
     * @param calendar calendar with relevant time.
     */
    public void setCalendar(Calendar calendar) {
        // The caller's instance is kept, not copied, so later addHours or setDateOnly calls also
        // change the caller's Calendar.
        mCalendar = calendar;
        updateViews();
    }

    /**
     * Adds hours to the form view date. Ignored when no calendar is set.
     *
     * @param hours hours, which should be added into form view date
     */
    public void addHours(int hours) {
        if (mCalendar != null) {
            // Calendar.add rolls over into the next day or month, so 23:00 plus 2 hours becomes
            // 01:00 on the following day.
            mCalendar.add(Calendar.HOUR, hours);
            updateViews();
        }
    }

    /**
     * Set only date fields from date. Time fields will be ignored.
     *
     * @param date date, which should be used
     */
    public void setDateOnly(Calendar date) {
        // Only the date fields change: a calendar at 14:30 on the 3rd, given a date on the 10th,
        // becomes 14:30 on the 10th.
        if (mCalendar != null) {
            mCalendar.set(Calendar.DAY_OF_MONTH, date.get(Calendar.DAY_OF_MONTH));
            mCalendar.set(Calendar.MONTH, date.get(Calendar.MONTH));
            mCalendar.set(Calendar.YEAR, date.get(Calendar.YEAR));
            updateViews();
        }
    }

    private void updateCalendar() {
        // Starts from now rather than from mCalendar, so the date becomes today plus the day
        // offset, and seconds, milliseconds and time zone come from the current default calendar.
        Calendar tempCalendar = Calendar.getInstance();

        for (int picker = 0; picker < mAdapter.getPickerCount(); picker++) {
            NumberPicker child = (NumberPicker) mPickerLayout.getChildAt(picker);
            switch (picker) {
                case DateTimeFormViewPickerAdapter.DAY_PICKER_INDEX:
                    // Day value 368 stands for today, so a value of 370 adds two days and 365 goes
                    // back three.
                    tempCalendar.add(Calendar.DATE, child.getValue() - 368);
                    break;
                case DateTimeFormViewPickerAdapter.HOURS_PICKER_INDEX:
                    // In 12-hour mode the value goes into HOUR and the AM/PM picker picks the
                    // half, so hour 3 with AM_PM 1 gives 15:00; in 24-hour mode it is HOUR_OF_DAY
                    // directly.
                    tempCalendar.set(mAdapter.is24HourFormat() ? Calendar.HOUR_OF_DAY : Calendar.HOUR, child.getValue());
                    break;
                case DateTimeFormViewPickerAdapter.MINUTE_PICKER_INDEX:
                    tempCalendar.set(Calendar.MINUTE, child.getValue());
                    break;
                case DateTimeFormViewPickerAdapter.AM_PM_PICKER_INDEX:
                    tempCalendar.set(Calendar.AM_PM, child.getValue());
                    break;
                default:
                    break;
            }
        }

        // Returning false from the listener rejects the new value: mCalendar and the labels stay
        // as they were, while the pickers keep their scrolled positions because updateViews is not
        // called.
        if (mDateChangeListener == null || mDateChangeListener.onDateChange(tempCalendar)) {
            mCalendar = tempCalendar;
            updateViews();
        }
    }

    private void updateViews() {
        Context context = mEditTimeTextView.getContext();
        // All three texts are formatted in mCalendar's own time zone rather than the device
        // default.
        mEditTimeTextView.setText(
                DateTimeUtils.formatInTimeZone(context, mCalendar.getTimeInMillis(), mCalendar.getTimeZone(), DATE_TIME_FORMAT)
        );

        String dateName = DateTimeUtils.formatInTimeZone(context, mCalendar.getTimeInMillis(), mCalendar.getTimeZone(), DATE_FORMAT);
        String timeName = DateTimeUtils.formatInTimeZone(context, mCalendar.getTimeInMillis(), mCalendar.getTimeZone(), TIME_FORMAT);

        mTitleDate.setText(dateName);
        mTitleTime.setText(timeName);

        String result = dateName + " " + timeName;
        mValueInViewMode.setText(result);

        // The current time is the reference point for the day picker: the day difference from it
        // is added to 368, the same base updateCalendar subtracts.
        Calendar tempCalendar = Calendar.getInstance();
        for (int picker = 0; picker < mAdapter.getPickerCount(); picker++) {
            NumberPicker child = (NumberPicker) mPickerLayout.getChildAt(picker);
            switch (picker) {
                case DateTimeFormViewPickerAdapter.DAY_PICKER_INDEX:
                    child.setValue(368 + DateTimeUtils.getDayDiffs(mCalendar.getTimeInMillis(), tempCalendar.getTimeInMillis()));
                    break;
                case DateTimeFormViewPickerAdapter.HOURS_PICKER_INDEX:
                    // Reads the same calendar field that updateCalendar writes for the chosen hour
                    // format, so in 12-hour mode the picker gets 0 to 11.
                    child.setValue(mCalendar.get(mAdapter.is24HourFormat() ? Calendar.HOUR_OF_DAY : Calendar.HOUR));
                    break;
                case DateTimeFormViewPickerAdapter.MINUTE_PICKER_INDEX:
                    child.setValue(mCalendar.get(Calendar.MINUTE));
                    break;
                case DateTimeFormViewPickerAdapter.AM_PM_PICKER_INDEX:
                    child.setValue(mCalendar.get(Calendar.AM_PM));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean isEditShowed() {
        // The edit panel's visibility is the only record of whether it is open.
        return mEditView.getVisibility() == View.VISIBLE;
    }

    /**
     * The open listener is notified before the panel becomes visible; the date and time labels
     * then switch to the primary color and the arrow points up.
     */
    public void showEdit() {
        if (mOnEditShowListener != null) {
            mOnEditShowListener.onEditShow();
        }
        mEditView.setVisibility(View.VISIBLE);
        mTitleDate.setTextColor(mColorResources.getColorInt(CR.colorPrimary));
        mTitleTime.setTextColor(mColorResources.getColorInt(CR.colorPrimary));
        mDropDownImageView.setBackgroundResource(R.drawable.triangle_up_green);
    }

    @Override
    public void hideEdit() {
        mEditView.setVisibility(View.GONE);
        mTitleDate.setTextColor(ContextCompat.getColor(mTitleView.getContext(), R.color.form_fields_text_color));
        mTitleTime.setTextColor(ContextCompat.getColor(mTitleView.getContext(), R.color.form_fields_text_color));
        mDropDownImageView.setBackgroundResource(R.drawable.triangle_down_black);
    }

    @Override
    public View getTitleView() {
        return mTitleView;
    }

    @Override
    public View getEditView() {
        return mEditView;
    }

    @Override
    public IFormDataModel getSubmitData() {
        // Hours of offset stored with the existing data; it stays 0 unless the data is a
        // DateTimeZoneFormDataModel.
        IFormDataModel data = getData();
        float timezone = 0;
        if (data != null && data instanceof DateTimeZoneFormDataModel) {
            timezone = ((DateTimeZoneFormDataModel) data).getTz();
        }

        // A new model is always returned; its value stays unset when mCalendar is null or the
        // state is VIEW.
        DateTimeZoneFormDataModel result = new DateTimeZoneFormDataModel();

        if (mCalendar != null) {
            switch (getState()) {
                case ADD:
                    // New values subtract the calendar zone's offset at that instant, so in a +2
                    // hour zone 7,200,000 ms are removed.
                    long timeNew = mCalendar.getTimeInMillis();
                    if (!isDateTimeWithoutTimeZone()) {
                        timeNew -= mCalendar.getTimeZone().getOffset(timeNew);
                    }
                    result.setValue(DateTimeUtils.timestampToStringOrigin(timeNew));
                    break;
                case EDIT:
                    long timeEdit = mCalendar.getTimeInMillis();
                    if (!isDateTimeWithoutTimeZone()) {
                        // Edits subtract the hours stored with the original data instead: a tz of
                        // 5.5 removes 19,800,000 ms, and the long cast drops any fraction. Fields
                        // without a time zone skip both shifts.
                        timeEdit -= (long) (timezone * 3600 * 1000);
                    }
                    result.setValue(DateTimeUtils.timestampToStringOrigin(timeEdit));
                    break;
            }
        }

        return result;
    }

    private boolean isDateTimeWithoutTimeZone() {
        return getModel().getTypeName().equals(FormFieldModel.TypeName.DATE_TIME_WITHOUT_TIMEZONE);
    }

    @Override
    public void setState(ViewState state) {
        super.setState(state);
        switch (state) {
            case ADD:
            case EDIT:
                mEditView.setVisibility(View.GONE);
                mTitleView.setVisibility(View.VISIBLE);
                mTitleDate.setTextColor(ContextCompat.getColor(mTitleView.getContext(), R.color.black));
                mTitleTime.setTextColor(ContextCompat.getColor(mTitleView.getContext(), R.color.black));
                mViewModeContainer.setVisibility(View.GONE);
                mEditModeContainer.setVisibility(View.VISIBLE);
                break;
            case VIEW:
                mEditView.setVisibility(View.GONE);
                mTitleView.setVisibility(View.GONE);
                mViewModeContainer.setVisibility(View.VISIBLE);
                mEditModeContainer.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public String getDataName() {
        return getModel().getDataName();
    }

    @Override
    public Date getViewDate() {
        // Returns null only when null was passed to setCalendar.
        return mCalendar != null ? mCalendar.getTime() : null;
    }

    @Override
    public void setOnEditOpenListener(OnEditOpenListener onEditShowListener) {
        mOnEditShowListener = onEditShowListener;
    }

    /**
     * Recalculates only when scrolling is idle: value changes during a fling are skipped, and a
     * single update runs when the scroll state returns to idle. A change made without scrolling
     * arrives while idle and updates at once.
     */
    private class PickerListener implements NumberPicker.OnScrollListener, NumberPicker.OnValueChangeListener {

        private int scrollState = 0;

        @Override
        public void onScrollStateChange(NumberPicker view, int scrollState) {
            this.scrollState = scrollState;
            if (scrollState == SCROLL_STATE_IDLE) {
                updateCalendar();
            }
        }

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (scrollState == SCROLL_STATE_IDLE) {
                updateCalendar();
            }
        }
    }
}

/*
 * Presents one date field of a form. It has a title row that shows the formatted date and an edit
 * row of number pickers for month, day and year. The chosen date lives in mCalendar, which is null
 * until a date is picked or loaded; the pickers, both date texts and the submitted value are all
 * derived from it. Picker changes go through PickerListener to updateCalendar, which rebuilds
 * mCalendar and then pushes it back to the views through updateDateViews. setState switches
 * between the read-only VIEW layout and the editable ADD/EDIT layout, and getSubmitData turns
 * mCalendar into the stored string.
 */
package co.galtefen.alsma.presentation.fragment.universal.form;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.galtefen.R;
import co.galtefen.alsma.core.AbsContext;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.model.ViewState;
import co.galtefen.alsma.data.model.form.data.model.StringFormDataModel;
import co.galtefen.alsma.data.models.ui_texts.LangsEntity;
import co.galtefen.alsma.data.resources.IColorResources;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.presentation.fragment.universal.form.adapter.DateFormViewPickerAdapter;
import co.galtefen.alsma.presentation.fragment.universal.form.model.FormEntity;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

import com.annimon.stream.Optional;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements HasSubmitData so the form can collect the date, and IDateFormView so other code can
 * read the date with getViewDate and open or close the pickers.
 */
public class DateFormView extends FormView implements FormView.HasSubmitData, FormView.IDateFormView {

    private final View mFormTitleView;
    private final TextView mTitle;
    private final View mRemoveView;
    private final AbsTextView mDateText;
    private final View mMandatory;
    private final View mEditSeparator;
    private final ImageView mIcon;

    private final RelativeLayout mEditView;
    private final RelativeLayout mTitleView;
    private final TextView mEditDateText;
    private final DateFormViewPickerAdapter mAdapter;
    private LinearLayout mNumberPickerLayout;
    /**
     * Starts with Locale.US and is replaced by setCurrentLangsEntity with the current language's
     * locale; both date texts are formatted with it as weekday, day, month name and year.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("EEE, d MMM y", Locale.US);
    /**
     * Null means no date is chosen; showEdit, setState, getSubmitData and getViewDate all branch
     * on this.
     */
    private Calendar mCalendar;
    /**
     * A single listener instance is shared by every picker, so any picker's change rebuilds the
     * whole date.
     */
    private PickerListener mPickerListener = new PickerListener();

    private OnEditOpenListener mOnEditShowListener;

    public DateFormView(FormEntity entity) {
        super(entity);

        LayoutInflater inflater = (LayoutInflater) AbsContext.getInstance().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mEditView = (RelativeLayout) inflater.inflate(R.layout.form_view_edit_date, null);
        mTitleView = (RelativeLayout) inflater.inflate(R.layout.form_view_title_date, null);
        mFormTitleView = mTitleView.findViewById(R.id.title_layout);
        mTitle = (TextView) mTitleView.findViewById(R.id.title);
        mRemoveView = mTitleView.findViewById(R.id.clear);
        mDateText = (AbsTextView) mTitleView.findViewById(R.id.text);
        mEditSeparator = mTitleView.findViewById(R.id.edit_separator);

        mEditDateText = (TextView) mEditView.findViewById(R.id.text2);
        mNumberPickerLayout = (LinearLayout) mEditView.findViewById(R.id.number_picker_layout);
        mIcon = (ImageView) mTitleView.findViewById(R.id.icon);
        mMandatory = mTitleView.findViewById(R.id.mandatory);

        // The mandatory marker is never shown in VIEW state, even for a mandatory field.
        mMandatory.setVisibility(getState() != ViewState.VIEW && getModel().isMandatory()? View.VISIBLE: View.INVISIBLE);
        mDateText.setHintCompat(SR.select_date_text);

        mDateText.setOnClickListener(v -> {
            // Tapping the date text toggles the pickers only in EDIT or ADD. On first opening with
            // no date, the calendar is seeded with the current moment in the current locale, so
            // the pickers start at today.
            if(getState() == ViewState.EDIT || getState() == ViewState.ADD) {
                if (isEditShowed()) {
                    hideEdit();
                } else {
                    if (mCalendar == null) {
                        mCalendar = Calendar.getInstance(getCurrentLangsEntity().isPresent() ? getCurrentLangsEntity().get().getLocale() : Locale.getDefault());
                    }
                    mRemoveView.setVisibility(View.VISIBLE);
                    updateDateViews();
                    showEdit();
                }
            }
        });
        mTitle.setText(getModel().getName());

        // The adapter gets the same locale choice as the calendars, so picker labels and formatted
        // text agree.
        mAdapter = new DateFormViewPickerAdapter(getCurrentLangsEntity().isPresent() ? getCurrentLangsEntity().get().getLocale() : Locale.getDefault());

        // Clearing sets mCalendar to null. After that, getSubmitData clears the stored value,
        // and the VIEW state hides the field.
        mRemoveView.setOnClickListener(v -> {
            hideEdit();
            mDateText.setText("");
            mRemoveView.setVisibility(View.GONE);
            mCalendar = null;
        });


        // Glide loads the field's icon asynchronously into mIcon.
        Glide.with(mIcon.getContext()).load(ImageData.ofImaginable(getModel())).into(mIcon);

        // Must run after mAdapter is assigned, because one picker is created per adapter column.
        initDateTimeView();

        // A non-empty stored string is parsed into a fresh calendar. An empty value leaves
        // mCalendar as it was, so a date chosen earlier survives, and a null model is ignored
        // entirely.
        entity.setOnDataSetListener(data->{
                StringFormDataModel stringFormDataModel = (StringFormDataModel) data;
            if(stringFormDataModel != null) {
                if (!TextUtils.isEmpty(stringFormDataModel.getValue())) {
                    mCalendar = Calendar.getInstance(getCurrentLangsEntity().isPresent() ? getCurrentLangsEntity().get().getLocale() : Locale.getDefault());
                    mCalendar.setTimeInMillis(DateTimeUtils.stringToTimestamSimple(stringFormDataModel.getValue()));
                    mRemoveView.setVisibility(View.VISIBLE);
                }
                updateView();
                updateDateViews();
            }
        });
    }

    /**
     * Rebuilds the date format and the adapter locale for the new language. The null checks cover
     * a call made before the constructor has assigned mAdapter or mNumberPickerLayout. Only the
     * first picker's displayed labels are refreshed; the other pickers keep the strings they were
     * built with.
     */
    @Override
    public void setCurrentLangsEntity(Optional<LangsEntity> currentLangsEntity) {
        super.setCurrentLangsEntity(currentLangsEntity);
        mDateFormat = new SimpleDateFormat("EEE, d MMM y", getCurrentLangsEntity().isPresent()? getCurrentLangsEntity().get().getLocale() : Locale.getDefault());
        if(mAdapter != null) {
            mAdapter.setLocale(currentLangsEntity.isPresent() ? currentLangsEntity.get().getLocale() : Locale.getDefault());
            if(mNumberPickerLayout != null && mNumberPickerLayout.getChildCount() >= 1 && mNumberPickerLayout.getChildAt(0) != null){
                NumberPicker numberPicker = (NumberPicker) mNumberPickerLayout.getChildAt(0);
                String[] items = new String[mAdapter.getItemCountAtPicker(0)];
                for (int j = 0; j < mAdapter.getItemCountAtPicker(0); j++) {
                    items[j] = mAdapter.getValue(0, j);
                }
                numberPicker.setDisplayedValues(items);
            }
        }
    }

    /**
     * Adds pickers in adapter column order, so child i of mNumberPickerLayout is picker index i in
     * updateCalendar and updateDateViews. Each picker's values run from 0 to count - 1 and index
     * into that column's label array.
     */
    private void initDateTimeView() {

        for (int i = 0; i < mAdapter.getPickerCount(); i++) {
            String[] items = new String[mAdapter.getItemCountAtPicker(i)];
            for (int j = 0; j < mAdapter.getItemCountAtPicker(i); j++) {
                items[j] = mAdapter.getValue(i, j);
            }

            // The theme wrapper applies the picker text color style to each new picker.
            final NumberPicker numberPicker = new NumberPicker(new ContextThemeWrapper(mFormTitleView.getContext(), R.style.NumberPickerTextColorStyle));
            if (i == DateFormViewPickerAdapter.YEAR_PICKER_INDEX) {
                // The year wheel does not wrap, so scrolling past the first or last year stops
                // there instead of jumping to the other end.
                numberPicker.setWrapSelectorWheel(false);
            }

            numberPicker.setDisplayedValues(items);
            numberPicker.setMinValue(0);
            numberPicker.setMaxValue(items.length - 1);
            numberPicker.setOnValueChangedListener(mPickerListener);
            numberPicker.setOnScrollListener(mPickerListener);
            if (i == 120) {
                numberPicker.setValue(120);
            }

            mNumberPickerLayout.addView(numberPicker);
        }
    }

    /**
     * Starts from a calendar set to the current moment, so the time of day comes from now, not
     * from the previous selection. Calendar fields are lenient by default, so a day beyond the
     * month's length rolls into the following month.
     */
    private void updateCalendar() {
        Calendar calendar = Calendar.getInstance(getCurrentLangsEntity().isPresent() ? getCurrentLangsEntity().get().getLocale() : Locale.getDefault());

        for (int i = 0; i < mAdapter.getPickerCount(); i++) {
            NumberPicker numberPicker = (NumberPicker) mNumberPickerLayout.getChildAt(i);
            switch (i) {
                case DateFormViewPickerAdapter.MONTH_PICKER_INDEX:
                    // Picker value equals Calendar.MONTH, which is zero-based.
                    calendar.set(Calendar.MONTH, numberPicker.getValue());
                    break;
                case DateFormViewPickerAdapter.DAY_PICKER_INDEX:
                    // The day picker is zero-based: value 4 gives day 5.
                    calendar.set(Calendar.DAY_OF_MONTH, numberPicker.getValue() + 1);
                    break;
                // Worked example: value v yields the current year plus v - YEAR_PICKER_SIZE + 1.
                // So v = YEAR_PICKER_SIZE - 1 is the current year, and v = YEAR_PICKER_SIZE - 3 is
                // two years back.
                case DateFormViewPickerAdapter.YEAR_PICKER_INDEX:
                    // year picker values are offsets relative to the current year
                    calendar.add(Calendar.YEAR, numberPicker.getValue() - DateFormViewPickerAdapter.YEAR_PICKER_SIZE + 1);
                    break;
            }
        }
        // The old calendar is replaced, not mutated, so a Date returned earlier by getViewDate is
        // unaffected.
        mCalendar = calendar;
        updateDateViews();
    }

    /**
     * The inverse of updateCalendar: writes mCalendar to both text views, then moves each picker
     * to match. With no date chosen it returns at once, leaving texts and pickers unchanged.
     */
    private void updateDateViews() {
        if (mCalendar == null) return;
        mDateText.setText(mDateFormat.format(mCalendar.getTime()));
        mEditDateText.setText(mDateFormat.format(mCalendar.getTime()));

        // Year difference is measured against the current moment, not against the selected date.
        Calendar currentCalendar = Calendar.getInstance();
        for (int i = 0; i < mAdapter.getPickerCount(); i++) {
            NumberPicker numberPicker = (NumberPicker) mNumberPickerLayout.getChildAt(i);
            switch (i) {
                case DateFormViewPickerAdapter.MONTH_PICKER_INDEX:
                    numberPicker.setValue(mCalendar.get(Calendar.MONTH));
                    break;
                case DateFormViewPickerAdapter.DAY_PICKER_INDEX:
                    numberPicker.setValue(mCalendar.get(Calendar.DAY_OF_MONTH) - 1);
                    break;
                case DateFormViewPickerAdapter.YEAR_PICKER_INDEX:
                    numberPicker.setValue(119 + DateTimeUtils.getYearsDiffs(mCalendar.getTimeInMillis(), currentCalendar.getTimeInMillis()));
                    break;
            }
        }
    }


    /**
     * Open state is derived from the pickers' visibility, so there is no separate flag to keep in
     * sync.
     */
    @Override
    public boolean isEditShowed() {
        return mNumberPickerLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Notifies the listener before showing the pickers, then highlights the date text and
     * separator with the primary color of the app's color scheme.
     */
    public void showEdit() {
        if(mOnEditShowListener != null) mOnEditShowListener.onEditShow();
        mEditDateText.setVisibility(View.VISIBLE);
        mNumberPickerLayout.setVisibility(View.VISIBLE);
        IColorResources colorScheme = App.getApplication(mFormTitleView.getContext()).getColorResources();
        mDateText.setTextColor(colorScheme.getColorInt(CR.colorPrimary));
        mEditSeparator.setBackgroundColor(colorScheme.getColorInt(CR.colorPrimary));
    }

    /**
     * Restores the default text and border colors that showEdit replaced.
     */
    @Override
    public void hideEdit() {
        mEditDateText.setVisibility(View.GONE);
        mNumberPickerLayout.setVisibility(View.GONE);
        mDateText.setTextColor(ContextCompat.getColor(mFormTitleView.getContext(), R.color.form_fields_text_color));
        mEditSeparator.setBackgroundColor(ContextCompat.getColor(mFormTitleView.getContext(), R.color.form_fields_border_gray));
    }

    /**
     * Reuses and mutates the model bound through getData, creating one only when none is bound.
     * The value is the calendar's milliseconds formatted by DateTimeUtils.
     */
    @Override
    public StringFormDataModel getSubmitData() {
        StringFormDataModel stringFormDataModel =  ((StringFormDataModel)getData());
        if(stringFormDataModel == null){
            stringFormDataModel = new StringFormDataModel();
        }
        // With no date chosen, the value of the returned model is cleared.
        if (mCalendar != null) {
            stringFormDataModel.setValue(DateTimeUtils.timestampToStringSimple(mCalendar.getTimeInMillis()));
        } else {
            stringFormDataModel.setValue(null);
        }
        return stringFormDataModel;
    }

    /**
     * A null state is ignored before reaching super. Every state change closes the pickers. In
     * VIEW, the whole field is hidden when no date is chosen, and the title row shows only if
     * hasTitle. In ADD and EDIT, the clear button appears only when a date exists.
     */
    @Override
    public void setState(ViewState state) {
        if(state == null) return;
        super.setState(state);
        switch (state){
            case VIEW:
                mMandatory.setVisibility(View.INVISIBLE);
                mRemoveView.setVisibility(View.GONE);
                mEditSeparator.setVisibility(View.GONE);
                mFormTitleView.setBackgroundResource(R.color.white);
                // Only top and bottom padding change; left and right padding are kept as they are.
                mDateText.setPadding(mDateText.getPaddingLeft(), mTitleView.getContext().getResources().getDimensionPixelSize(R.dimen.form_text_view_text_padding_top),
                        mDateText.getPaddingRight(), mTitleView.getContext().getResources().getDimensionPixelSize(R.dimen.form_text_view_text_padding_bottom));
                if(mCalendar == null){
                    getTitleView().setVisibility(View.GONE);
                    getEditView().setVisibility(View.GONE);
                }else {
                    getTitleView().setVisibility(hasTitle() ? View.VISIBLE : View.GONE);
                    getEditView().setVisibility(View.VISIBLE);
                }
                hideEdit();
                break;
            case ADD:
            case EDIT:
                mMandatory.setVisibility(getModel().isMandatory() ? View.VISIBLE : View.INVISIBLE);
                if (mCalendar != null) {
                    mRemoveView.setVisibility(View.VISIBLE);
                } else {
                    mRemoveView.setVisibility(View.GONE);
                }
                mEditSeparator.setVisibility(View.VISIBLE);
                mFormTitleView.setVisibility(View.VISIBLE);
                hideEdit();
                mFormTitleView.setBackgroundResource(R.color.form_fields_color);
                mDateText.setPadding(mDateText.getPaddingLeft(), mTitleView.getContext().getResources().getDimensionPixelSize(R.dimen.form_text_editadd_text_padding_top),
                        mDateText.getPaddingRight(), mTitleView.getContext().getResources().getDimensionPixelSize(R.dimen.form_text_editadd_text_padding_bottom));
                getTitleView().setVisibility(View.VISIBLE);
                getEditView().setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public String getDataName() {
        return getModel().getDataName();
    }

    /**
     * Stored listener is invoked each time showEdit runs, including reopenings.
     */
    @Override
    public void setOnEditOpenListener(OnEditOpenListener onEditShowListener) {
        mOnEditShowListener = onEditShowListener;
    }

    @Override
    public View getTitleView() {
        return mTitleView;
    }

    @Override
    public View getEditView() {
        return mEditView;
    }

    /**
     * Returns null when no date is chosen; Calendar.getTime gives a new Date each call.
     */
    @Override
    public Date getViewDate() {
        return mCalendar != null ? mCalendar.getTime() : null;
    }

    /**
     * Recomputes the date only when scrolling settles. scrollState starts at 0, which is
     * SCROLL_STATE_IDLE, so a value change without a scroll applies at once.
     */
    private class PickerListener implements NumberPicker.OnScrollListener, NumberPicker.OnValueChangeListener {
        private int scrollState = 0;

        @Override
        public void onScrollStateChange(NumberPicker view, int scrollState) {
            this.scrollState = scrollState;
            if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                updateCalendar();
            }
        }

        /**
         * Changes during an active scroll or fling are skipped; the final idle callback in
         * onScrollStateChange applies them.
         */
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                updateCalendar();
            }
        }
    }
}

/*
 * Shows a form for creating a new calendar schedule or editing an existing one, then saves it to
 * the API or deletes it there. After the views are bound, the fragment fills the schedule
 * argument, or a fresh one, with alert, color and type lists from the local database, and loads
 * participants from the API. Start and end times are kept as epoch milliseconds. The two date
 * labels share one date and time picker, switched by a three-state mode. Save and delete results
 * are passed up through onData as an action string plus the schedule.
 */
package co.galtefen.alsma.presentation.fragment.schedule;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmDatabase;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.ModelsConverter;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.view.type.IPickerViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.models.schedule.AlsmSchedule;
import co.galtefen.alsma.data.models.ui_texts.MsiAlertTypeEntity;
import co.galtefen.alsma.data.models.ui_texts.MsiColorEntity;
import co.galtefen.alsma.data.models.ui_texts.MsiTypeEntity;
import co.galtefen.alsma.data.models.view.ExploreItemEntity;
import co.galtefen.alsma.data.resources.IColorResources;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.dialog.AddAlertsDialog_;
import co.galtefen.alsma.presentation.dialog.SelectScheduleColorDialog_;
import co.galtefen.alsma.presentation.fragment.support.SupportFragment;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.ColorButton;
import co.galtefen.alsma.presentation.view.text.AbsEditText;
import co.galtefen.alsma.presentation.view.text.AbsTextView;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.alsma.utils.Keyboard;
import co.galtefen.alsma.utils.Message;
import co.galtefen.alsma.utils.Utils;
import co.galtefen.alsma.utils.rx.ExceptionLogSingleSubscriber;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Form fragment whose state is the mSchedule model plus the two timestamps and the picker mode;
 * every click handler reads or writes these on the main thread.
 */
@SuppressLint("SimpleDateFormat")
@EFragment(R.layout.event_fragment_layout)
public class ScheduleFragment
        extends SupportFragment
        implements TimePicker.OnTimeChangedListener {

    private static final String LOG_TAG = "ScheduleFragment";

    /**
     * The quoted literal puts the text ":split" between date and time, so splitting on ":split"
     * gives two parts, such as a weekday/day/month/year string and "14:30", which buildSpan shows
     * on two lines.
     */
    private static final String DATE_PATTERN = "EEE, d LLL yyyy':split'HH:mm";

    /**
     * Which timestamp the shared date and time pickers are editing; NONE means the picker
     * container is hidden.
     */
    private enum TimePickMode {
        NONE,
        START,
        END
    }

    @ViewById(R.id.toolbar)
    View mToolbar;

    @ViewById(R.id.cancel)
    AbsTextView mCancelLabel;

    @ViewById(R.id.event_details_button_container)
    FrameLayout mEventDetailsContainer;

    @ViewById(R.id.save)
    AbsTextView mSaveLabel;

    @ViewById(R.id.title)
    AbsTextView mTitleLabel;

    @ViewById(R.id.appointmentSwitch)
    SwitchCompat mAppointmentSwitchLabel;

    @ViewById(R.id.datePicker)
    DatePicker mDatePicker;

    @ViewById(R.id.timePicker)
    TimePicker mTimePicker;

    @ViewById
    ColorButton color;

    @ViewById(R.id.startLabel)
    AbsTextView mStartLabel;

    @ViewById(R.id.startDate)
    TextView mStartDateTextView;

    @ViewById(R.id.endLabel)
    AbsTextView mEndLabel;

    @ViewById(R.id.endDate)
    TextView mEndDateTextView;

    @ViewById(R.id.location)
    AbsEditText mLocationHintLabel;

    @ViewById(R.id.addNotificationLabel)
    AbsTextView mAddNotificationLabel;

    @ViewById(R.id.eventName)
    AbsEditText mEventNameEditText;

    @ViewById(R.id.notes)
    AbsEditText mEventNotesEditText;

    @ViewById(R.id.partiesContainer)
    RelativeLayout mPartiesContainer;

    @ViewById(R.id.parties)
    AbsTextView mPartiesTextView;

    @ViewById(R.id.event_details_label)
    AbsTextView mEventDetailsLabel;

    @ViewById(R.id.notificationsContainer)
    LinearLayout mNotificationsLayout;

    @ViewById(R.id.activity_button)
    LinearLayout mDeleteButton;

    @ViewById(R.id.activity_button_text)
    AbsTextView mDeleteText;

    @ViewById
    View dateContainer;

    /**
     * Null means the form creates a new schedule; a non-null value switches the fragment into
     * update mode in create().
     */
    @FragmentArg("schedule")
    AlsmSchedule mSchedule;

    @FragmentArg("need_show_toolbar_after_destroy")
    boolean mNeedShowToolbarAfterDestroy;

    AlsmSDK           mAlsmSDK;
    private IStringResources mStringResources;

    /**
     * Switches between START, END and NONE only through the two date-label click handlers.
     */
    TimePickMode      mTimePickMode = TimePickMode.NONE;
    /**
     * True only when a schedule argument was supplied; it controls the title text, prefilled
     * fields, alert rows and whether delete does anything.
     */
    boolean           mUpdateSchedule;
    /**
     * Epoch milliseconds; these change only when a picker session is closed or switched, and
     * save() reads them as they are.
     */
    long              mStartEventDate;
    long              mEndEventDate;

    @Override
    protected void onSetupWithComponent(ScreenComponent component) {
        mAlsmSDK = component.getAlsmSdk();
    }

    @AfterViews
    void create() {
        // Must be set here before setStrings and the alert subscriber below, which both call
        // mStringResources.
        mStringResources = App.getApplication(getContext()).getStringResources();

        if(mSchedule == null){
            mSchedule = AlsmSchedule.create();
            Calendar calendar = Calendar.getInstance();
            mStartEventDate = calendar.getTimeInMillis();
            // new events last one hour by default
            mEndEventDate = mStartEventDate + 3600000L;
            // Delete is hidden for new schedules; activity_button() also returns early when
            // mUpdateSchedule is false.
            if (mDeleteButton != null) {
                mDeleteButton.setVisibility(View.GONE);
            }
        } else {
            mUpdateSchedule = true;
            if (mDeleteButton != null) {
                mDeleteButton.setVisibility(View.VISIBLE);
            }
            // Existing schedules carry their range as strings, which are parsed back to epoch
            // milliseconds for the pickers and labels.
            mStartEventDate = DateTimeUtils.stringToTimestamp(mSchedule.getFromDateString());
            mEndEventDate = DateTimeUtils.stringToTimestamp(mSchedule.getToDateString());
            }

        // Event-linked schedules show the details button, and their location field is made
        // read-only.
        mEventDetailsContainer.setVisibility(mSchedule.getEventId() != null ? View.VISIBLE : View.GONE);
        mLocationHintLabel.setEnabled(mSchedule.getEventId() == null);

        AlsmDatabase database = mAlsmSDK.getDatabase();
        // Loads alert types, then colors, then types, one after another through flatMap; each list
        // is stored on mSchedule before the next query starts.
        database
                .getRecords(MsiAlertTypeEntity.class)

                .doOnNext(alertsList -> mSchedule.setAlerts(alertsList))

                .flatMap(record -> database.getRecords(MsiColorEntity.class))

                .doOnNext(colorsList -> mSchedule.setColors(colorsList))

                .flatMap(record -> database.getRecords(MsiTypeEntity.class))

                .doOnNext(typesList -> mSchedule.setTypes(typesList))

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msiTypeEntities -> {
                    Observable.from(mSchedule.getAlerts())
                            .subscribe(msiAlertTypeEntity -> {
                                CharSequence text = mStringResources.getStringTranslation(msiAlertTypeEntity.getTrId());
                                msiAlertTypeEntity.text = text == null ? "<none>" : text.toString();
                                msiAlertTypeEntity.isSelected = mSchedule.hasSelectedAlert(msiAlertTypeEntity.getId());
                            });
                    // Only existing schedules can have preselected alerts, so only they need rows
                    // drawn at this point.
                    if (mUpdateSchedule) {
                        fillAlerts();
                    }
                });

        setCurrentScreenName(getClass());
    }

    @AfterViews
    void setStrings(){
        mStartLabel.setTextCompat(SR.from_text);
        mEndLabel.setTextCompat(SR.to_text);
        // Depends on create() having already set mUpdateSchedule and mStringResources.
        mTitleLabel.setTextCompat(mUpdateSchedule ? SR.update_event_text : SR.new_event_text);
        mSaveLabel.setTextCompat(SR.save_text);
        mAppointmentSwitchLabel.setText(mStringResources.getString(SR.appointment_text));
        mCancelLabel.setTextCompat(SR.cancel_text);
        mAddNotificationLabel.setTextCompat(SR.add_notification_text);
        mDeleteText.setTextCompat(SR.delete_event_text);
        mPartiesTextView.setTextCompat(SR.invite_people);
        mEventDetailsLabel.setTextCompat(SR.linked_event_details_text);

        IColorResources colorResources = App.getApplication(getContext()).getColorResources();
        mTitleLabel.setTextColor(colorResources.getColorInt(CR.toolbar_content_color));
        mSaveLabel.setTextColor(colorResources.getColorInt(CR.toolbar_content_color));
        mCancelLabel.setTextColor(colorResources.getColorInt(CR.toolbar_content_color));
        mToolbar.setBackgroundColor(colorResources.getColorInt(CR.colorPrimary));

        if(mUpdateSchedule) {
            mEventNameEditText.setText(mSchedule.getName());
            mLocationHintLabel.setText(mSchedule.getLocation());
            mEventNotesEditText.setText(mSchedule.getNotes());
            color.setColor(mSchedule.getParsedColor());

            // Draws the alert rows again after 300 ms on the main thread; fillAlerts returns early
            // if the alert list is still null, and the subscription is registered through
            // addSubscription.
            addSubscription(
                    Observable.timer(300L, TimeUnit.MILLISECONDS).onBackpressureBuffer()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(msiSchedule -> {
                        fillAlerts();
                    }));
        } else {
            mEventNameEditText.setHintCompat(SR.new_event_text);
            mLocationHintLabel.setHintCompat(SR.location_text);
            mEventNotesEditText.setHintCompat(SR.notes_text);
        }
    }

    @AfterViews
    void fill() {
        // Uses the device's 12/24-hour setting so the picker matches the system clock format.
        mTimePicker.setOnTimeChangedListener(this);
        mTimePicker.setIs24HourView(DateFormat.is24HourFormat(getContext()));

        // Checking the switch makes the schedule an appointment and shows the participant row;
        // unchecking reverts to GENERAL and hides it.
        mAppointmentSwitchLabel.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateScheduleType(isChecked ? AlsmSchedule.ScheduleType.APPOINTMENT : AlsmSchedule.ScheduleType.GENERAL);
            mPartiesContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });

        // Every schedule starts as GENERAL; getParticipants can later check the switch, and that
        // fires the listener above.
        updateScheduleType(AlsmSchedule.ScheduleType.GENERAL);
    }

    /**
     * Looks up the database type record whose name matches the enum's toString() and stores its
     * numeric id as a string on the schedule; a failed lookup is only logged.
     */
    private void updateScheduleType(AlsmSchedule.ScheduleType scheduleType) {
        mAlsmSDK.getDatabase().getMsiTypeByString(scheduleType.toString())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msiByString -> {
                    mSchedule.setType(String.valueOf(msiByString.getId()));
                }, throwable -> Timber.e(throwable, "Error in getMsiByString from database") );
    }

    @AfterViews
    void setDates() {
        // Example: the formatted text "<date>:split14:30" splits into {"<date>", "14:30"} for
        // buildSpan.
        String[] strings = new SimpleDateFormat(DATE_PATTERN).format(mStartEventDate).split(":split");
        buildSpan(mStartDateTextView, strings);

        strings = new SimpleDateFormat(DATE_PATTERN).format(mEndEventDate).split(":split");
        buildSpan(mEndDateTextView, strings);
    }

    @AfterViews
    void getParticipants() {
        // Only schedules that already exist on the server can have participants to fetch.
        if(mSchedule.hasId()){
            mAlsmSDK.getApi()
                    .getParticipants(String.valueOf(mSchedule.getScheduleId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(items -> {
                        // An empty result leaves the switch, the participant label and the
                        // schedule untouched.
                        if(items.hasItems()) {
                            mSchedule.setPartiesTemp(items.getItems());
                            mPartiesTextView.setText(mSchedule.getParticipantsNames());
                            // Inside this branch the value is always true, so the switch listener
                            // makes the schedule an appointment and shows the participant row.
                            mAppointmentSwitchLabel.setChecked(items.hasItems());
                        }
                    }, e -> e.printStackTrace());
        }
    }

    /**
     * Shows the date part at half size with the time below it on a new line; when there is no
     * second part, or it is empty, the first part is shown alone at normal size.
     */
    private void buildSpan(TextView textView, String... dateString){
        SpannableStringBuilder builder = new SpannableStringBuilder(dateString[0]);
        if(dateString.length == 1 || dateString[1].isEmpty()){
            textView.setText(builder);
            return;
        }
        builder.append("\n");
        builder.append(dateString[1]);
        // Only the date part, from 0 to its length, is scaled; the newline and the time keep the
        // full text size.
        builder.setSpan(new RelativeSizeSpan(0.5f),0,dateString[0].length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    @Click
    void cancel(){
        DeviceUtils.hideSoftKeyboard(getActivity());
        getRouter().getExplorableRouter().performBackClick();
    }

    @Click
    void save() {
        // Equal times are rejected as well; for example, start 10:00 and end 10:00 shows the toast
        // and nothing is sent.
        if(mEndEventDate <= mStartEventDate) {
            Message.shortToast(getContext(), "End Date can not be less Start Date");
            return;
        }

        DeviceUtils.hideSoftKeyboard(getActivity());
        // Copies every form field into the model right before building the request, so edits made
        // since the fragment opened are all included.
        mSchedule.setName(mEventNameEditText.text());
        mSchedule.setStartDate(mStartEventDate);
        mSchedule.setEndDate(mEndEventDate);
        mSchedule.setNotes(mEventNotesEditText.text());
        mSchedule.setLocation(mLocationHintLabel.text());
        mSchedule.setIncludeParties(mAppointmentSwitchLabel.isChecked());
        showProgress();

        mAlsmSDK.getApi()
                .saveSchedule(mSchedule.build())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(scheduleResponse -> {
                    cancelProgress();
                    // The server's copy replaces the local model, and the caller receives it
                    // through onData with the "update" action.
                    mSchedule = scheduleResponse.mSchedule;
                    Keyboard.hide(getContext(), getView());
                    onData(Arrays.asList("update", mSchedule), true);
                }, throwable -> {
                    cancelProgress();
                    Message.shortToast(getContext(), "Event could not be saved");
                    throwable.printStackTrace();}
                );

    }

    @Click
    void color() {
        DeviceUtils.hideSoftKeyboard(getActivity());

        Bundle args = new Bundle();
        args.putParcelable("schedule", mSchedule);
        // The dialog gets the schedule as a parcel; when it returns an AlsmSchedule, the button
        // color is read again from mSchedule's color string.
        showDialog(SelectScheduleColorDialog_.class, args, (result) -> {
            if (Utils.isSameClass(result, AlsmSchedule.class)) {
                color.setColor(Color.parseColor(mSchedule.getColor()));
            }

        });
    }

    /**
     * Toggles the picker for the start time; if the end picker was open, its values are first
     * stored into mEndEventDate so switching does not lose them.
     */
    @Click(R.id.startDate)
    void setStartEventDate(View view){
        DeviceUtils.hideSoftKeyboard(getActivity());
        Calendar calendar = Calendar.getInstance();
        if(mTimePickMode.equals(TimePickMode.END)){
            fillCalendarFromPickers(calendar);
            mEndEventDate = calendar.getTimeInMillis();
            String endDateString = new SimpleDateFormat(DATE_PATTERN)
                    .format(mEndEventDate);
            String[] split = endDateString.split(":split");
            buildSpan(mEndDateTextView, split);
        }
        // The label's selected state acts as the toggle: the first tap opens the picker in START
        // mode, and the next tap closes it and commits the value.
        view.setSelected(!view.isSelected());
        mTimePickMode = view.isSelected() ? TimePickMode.START : TimePickMode.NONE;
        Calendar calendar1 = Calendar.getInstance();
        switch (mTimePickMode){
            case START:
                mStartDateTextView.setSelected(true);
                mEndDateTextView.setSelected(false);
                dateContainer.setVisibility(View.VISIBLE);
                // Loads the current start timestamp into both pickers so editing begins from the
                // stored value.
                calendar1.setTimeInMillis(mStartEventDate);
                mDatePicker.updateDate(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH));
                mTimePicker.setCurrentHour(calendar1.get(Calendar.HOUR_OF_DAY));
                mTimePicker.setCurrentMinute(calendar1.get(Calendar.MINUTE));
                break;
            case NONE:
                mStartDateTextView.setSelected(false);
                mEndDateTextView.setSelected(false);
                dateContainer.setVisibility(View.GONE);
                // Closing writes the picker values back; the year, month, day, hour and minute
                // come from the pickers, and seconds and milliseconds are zeroed.
                fillCalendarFromPickers(calendar1);
                mStartEventDate = calendar1.getTimeInMillis();
                String endDateString = new SimpleDateFormat(DATE_PATTERN)
                        .format(mStartEventDate);
                String[] split = endDateString.split(":split");
                buildSpan(mStartDateTextView, split);
                break;
        }
    }

    /**
     * Mirrors setStartEventDate with the roles swapped: an open start picker is committed to
     * mStartEventDate before the end picker opens or closes.
     */
    @Click(R.id.endDate)
    void setEndEventDate(View view){
        DeviceUtils.hideSoftKeyboard(getActivity());
        Calendar calendar = Calendar.getInstance();
        if(mTimePickMode.equals(TimePickMode.START)){
            fillCalendarFromPickers(calendar);
            mStartEventDate = calendar.getTimeInMillis();
            String endDateString = new SimpleDateFormat(DATE_PATTERN)
                    .format(mStartEventDate);
            String[] split = endDateString.split(":split");
            buildSpan(mStartDateTextView, split);
        }
        view.setSelected(!view.isSelected());
        mTimePickMode = view.isSelected() ? TimePickMode.END : TimePickMode.NONE;
        Calendar calendar1 = Calendar.getInstance();
        switch (mTimePickMode){
            case END:
                mStartDateTextView.setSelected(false);
                mEndDateTextView.setSelected(true);
                dateContainer.setVisibility(View.VISIBLE);
                calendar1.setTimeInMillis(mEndEventDate);
                mDatePicker.updateDate(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH));
                mTimePicker.setCurrentHour(calendar1.get(Calendar.HOUR_OF_DAY));
                mTimePicker.setCurrentMinute(calendar1.get(Calendar.MINUTE));
                break;

            case NONE:
                mStartDateTextView.setSelected(false);
                mEndDateTextView.setSelected(false);
                dateContainer.setVisibility(View.GONE);
                fillCalendarFromPickers(calendar1);
                mEndEventDate = calendar1.getTimeInMillis();
                String endDateString = new SimpleDateFormat(DATE_PATTERN)
                        .format(mEndEventDate);
                String[] split = endDateString.split(":split");
                buildSpan(mEndDateTextView, split);
                break;
        }
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

    }

    @Click
    void addParticipants() {
        DeviceUtils.hideSoftKeyboard(getActivity());
        // Resolves the people picker view type, checks authorization, builds the picker screen,
        // and then shows it through the router.
        mAlsmSDK.getViewTypeBySymbolicName("people_for_associates")
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getAuthWatcher().withAuthCheckingSingle())
                .map((viewType) -> {
                    // The current participants are passed as id-only stubs so the picker can mark
                    // them as already selected.
                    List<IIdentificable> selectedParticipants =
                            Stream.of(mSchedule.getParticipants())
                                    .<IIdentificable>map(item -> new IIdentificable.Stub(Long.toString(item.getIdLong())))
                                    .collect(Collectors.toList());

                    ExceptionLogSingleSubscriber<Collection<IIdentificable>> onSuccess = ExceptionLogSingleSubscriber.newInstance("Error pick people",
                            items -> {
                                Stream<ExploreItemEntity> change = Stream.of(items)
                                        .map(res -> {
                                            // Stubs that come back are mapped to the full
                                            // participant entities already on the schedule by id;
                                            // stubs with no match become null and are filtered out
                                            // below, and any other item is converted with
                                            // ModelsConverter.
                                            if (res instanceof IIdentificable.Stub) {
                                                long id = Long.parseLong(res.getId());
                                                return Stream.of(mSchedule.getParticipants())
                                                        .filter(item -> item.getIdLong() == id)
                                                        .findFirst().orElse(null);
                                            } else {
                                                return ModelsConverter.toExploreItemEntity(res);
                                            }
                                        })
                                        .filter(res -> res != null);

                                List<ExploreItemEntity> participants = change.collect(Collectors.toList());

                                // The picked set replaces the temporary participant list, and the
                                // label shows their names.
                                mSchedule.setPartiesTemp(participants);
                                mPartiesTextView.setText(mSchedule.getParticipantsNames());
                            });
                    return ((IPickerViewType) viewType).
                            pickMultiple(Parameters.empty(), selectedParticipants, null, 1, onSuccess);
                }).subscribe(participantsFragment -> {
                    getRouter().getExplorableRouter().showScreen(participantsFragment);
                }, throwable -> {
                    Timber.e(throwable, "Error ");
                });
    }

    /**
     * Sets every field down to the millisecond, so the result depends only on the picker values
     * and not on the calendar's starting time.
     */
    private void fillCalendarFromPickers(Calendar calendar) {
        calendar.set(Calendar.YEAR, mDatePicker.getYear());
        calendar.set(Calendar.MONTH, mDatePicker.getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, mDatePicker.getDayOfMonth());
        calendar.set(Calendar.HOUR_OF_DAY, mTimePicker.getCurrentHour());
        calendar.set(Calendar.MINUTE, mTimePicker.getCurrentMinute());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    @Click
    void addNotification() {
        DeviceUtils.hideSoftKeyboard(getActivity());
        // When every alert type is already selected, there is nothing left to add, so no dialog
        // opens.
        if(mSchedule.allAlertsIsSelected()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("schedule", mSchedule);
        // The dialog gets the schedule as a parcel; whatever result comes back, the rows are
        // rebuilt from mSchedule's alert flags.
        showDialog(AddAlertsDialog_.class, bundle, result -> {
            fillAlerts();
        });
    }

    /**
     * Rebuilds the notification list from scratch, with one row for each alert whose isSelected
     * flag is set.
     */
    private void fillAlerts() {
        mNotificationsLayout.removeAllViews();
        if (mSchedule.getAlerts() == null) {
            return;
        }
        for (MsiAlertTypeEntity alert : mSchedule.getAlerts()) {
            if(alert.isSelected){
                LinearLayout childLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.notification_child_item_layout, null);
                TextView labelTextView = (TextView)childLayout.findViewById(android.R.id.text1);
                ImageButton deleteButton = (ImageButton)childLayout.findViewById(R.id.deleteNotification);
                labelTextView.setText(alert.text);
                // The alert travels on the button's tag so the click handler can clear that
                // entity's flag.
                deleteButton.setTag(alert);
                deleteButton.setOnClickListener(v -> {
                    // Removes only the row view; the list is not rebuilt, and the cleared flag
                    // keeps this alert out of the next fillAlerts call.
                    mNotificationsLayout.removeView(childLayout);
                    ((MsiAlertTypeEntity) v.getTag()).isSelected = false;
                });

                // the row itself swallows clicks
                childLayout.setOnClickListener(v -> {
                });

                mNotificationsLayout.addView(childLayout);
            }
        }
    }

    /**
     * Reachable only when the schedule has an event id, because create() hides this container
     * otherwise; the progress indicator is shown on subscribe and hidden on success or on error.
     */
    @Click(R.id.event_details_button_container)
    void linkedEventClick() {
        mAlsmSDK.getViewTypeBySymbolicName("event_details_without_agenda")
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showProgress)
                .doOnSuccess(viewType -> cancelProgress())
                .doOnError(throwable -> cancelProgress())
                .compose(getAuthWatcher().withAuthCheckingSingle())
                .subscribe( (viewType) -> {
                    getRouter().getExplorableRouter().showScreen(viewType, Parameters.newBuilder().itemId(mSchedule.getEventId().toString()).build());

                } , throwable -> {
                    Timber.e(throwable, "Error opening event details");
                });
    }

    @Click
    void activity_button(){
        DeviceUtils.hideSoftKeyboard(getActivity());
        // New schedules have nothing on the server to delete.
        if(!mUpdateSchedule) return;

        new AlertDialog.Builder(getContext()).setMessage(mStringResources.getString(SR.are_you_sure_text)).setPositiveButton(mStringResources.getString(SR.ok_btn_text), (dialog, which) -> {
            dialog.dismiss();
            showProgress();
            // The delete request runs only after the user confirms; on success the caller receives
            // the schedule through onData with the "remove" action, and a failure only hides
            // progress and logs.
            addSubscription(
                    mAlsmSDK.getApi().deleteSchedule(mSchedule.getScheduleId(), false)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                cancelProgress();
                                Keyboard.hide(getContext(), getView());
                                onData(Arrays.asList("remove", mSchedule), true);
                                dialog.dismiss();

                            }, e -> {
                                cancelProgress();
                                Timber.e("Error delete event");
                            }));
        }).setNegativeButton(mStringResources.getString(SR.cancel_text),(dialog, which) -> {
            dialog.dismiss();
        })
                .show();
    }
}

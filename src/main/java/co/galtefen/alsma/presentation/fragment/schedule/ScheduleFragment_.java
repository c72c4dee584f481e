/*
 * Subclass of ScheduleFragment that wires in its arguments, views and clicks. Arguments are read
 * in onCreate before the parent's onCreate runs, and the layout is inflated only if the parent
 * returns no view. After onViewCreated, every view field is looked up by id, the click handlers
 * are attached, and the setup methods run in a fixed order. onDestroyView clears every view
 * reference, and the nested builder is how arguments get in.
 */
package co.galtefen.alsma.presentation.fragment.schedule;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import co.galtefen.R;
import co.galtefen.alsma.data.models.schedule.AlsmSchedule;
import co.galtefen.alsma.presentation.view.ColorButton;
import co.galtefen.alsma.presentation.view.text.AbsEditText;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScheduleFragment_
  extends ScheduleFragment
  implements HasViews, OnViewChangedListener
{

  /**
   * Argument key for the schedule parcelable; the builder writes it and injectFragmentArguments_
   * reads it.
   */
  public static final String M_SCHEDULE_ARG = "schedule";
  /**
   * Argument key for the toolbar flag, read back as a boolean.
   */
  public static final String M_NEED_SHOW_TOOLBAR_AFTER_DESTROY_ARG = "need_show_toolbar_after_destroy";
  /**
   * Root view returned by onCreateView; every id lookup goes through it.
   */
  private View contentView_;
  /**
   * Notifier owned by this fragment; onViewCreated fires it to run onViewChanged.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this fragment's notifier the current one so that init_ registers onViewChanged with
    // it, then restores the previous notifier after the parent's onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Arguments are injected before super.onCreate, so the parent's onCreate already sees
    // mSchedule and the toolbar flag.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Yields null whenever there is no content view, that is before onCreateView or after
    // onDestroyView.
    return (contentView_ == null)?null:((T) contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The parent's view wins; event_fragment_layout is inflated only when the parent returns null.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.event_fragment_layout, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // References are dropped after the parent's teardown, so this fragment no longer holds the
    // destroyed view tree.
    super.onDestroyView();
    contentView_ = null;
    mToolbar = null;
    mCancelLabel = null;
    mEventDetailsContainer = null;
    mSaveLabel = null;
    mTitleLabel = null;
    mAppointmentSwitchLabel = null;
    mDatePicker = null;
    mTimePicker = null;
    color = null;
    mStartLabel = null;
    mStartDateTextView = null;
    mEndLabel = null;
    mEndDateTextView = null;
    mLocationHintLabel = null;
    mAddNotificationLabel = null;
    mEventNameEditText = null;
    mEventNotesEditText = null;
    mPartiesContainer = null;
    mPartiesTextView = null;
    mEventDetailsLabel = null;
    mNotificationsLayout = null;
    mDeleteButton = null;
    mDeleteText = null;
    dateContainer = null;
  }

  private void init_(Bundle savedInstanceState) {
    // Registers with whichever notifier is current, and onCreate has set that to this fragment's
    // own.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Triggers onViewChanged with this fragment as the view source, after the parent has finished
    // its own view setup.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Entry point for creating the fragment together with its arguments.
   */
  public static ScheduleFragment_.FragmentBuilder_ builder() {
    return new ScheduleFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Any lookup yields null when the layout lacks the id, and each cast assumes the layout's view
    // type matches.
    mToolbar = ((View) hasViews.internalFindViewById(R.id.toolbar));
    mCancelLabel = ((AbsTextView) hasViews.internalFindViewById(R.id.cancel));
    mEventDetailsContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.event_details_button_container));
    mSaveLabel = ((AbsTextView) hasViews.internalFindViewById(R.id.save));
    mTitleLabel = ((AbsTextView) hasViews.internalFindViewById(R.id.title));
    mAppointmentSwitchLabel = ((SwitchCompat) hasViews.internalFindViewById(R.id.appointmentSwitch));
    mDatePicker = ((DatePicker) hasViews.internalFindViewById(R.id.datePicker));
    mTimePicker = ((TimePicker) hasViews.internalFindViewById(R.id.timePicker));
    color = ((ColorButton) hasViews.internalFindViewById(R.id.color));
    mStartLabel = ((AbsTextView) hasViews.internalFindViewById(R.id.startLabel));
    mStartDateTextView = ((TextView) hasViews.internalFindViewById(R.id.startDate));
    mEndLabel = ((AbsTextView) hasViews.internalFindViewById(R.id.endLabel));
    mEndDateTextView = ((TextView) hasViews.internalFindViewById(R.id.endDate));
    mLocationHintLabel = ((AbsEditText) hasViews.internalFindViewById(R.id.location));
    mAddNotificationLabel = ((AbsTextView) hasViews.internalFindViewById(R.id.addNotificationLabel));
    mEventNameEditText = ((AbsEditText) hasViews.internalFindViewById(R.id.eventName));
    mEventNotesEditText = ((AbsEditText) hasViews.internalFindViewById(R.id.notes));
    mPartiesContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.partiesContainer));
    mPartiesTextView = ((AbsTextView) hasViews.internalFindViewById(R.id.parties));
    mEventDetailsLabel = ((AbsTextView) hasViews.internalFindViewById(R.id.event_details_label));
    mNotificationsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.notificationsContainer));
    // The layout's activity_button row and its text are held as the delete button and delete text.
    mDeleteButton = ((LinearLayout) hasViews.internalFindViewById(R.id.activity_button));
    mDeleteText = ((AbsTextView) hasViews.internalFindViewById(R.id.activity_button_text));
    dateContainer = ((View) hasViews.internalFindViewById(R.id.dateContainer));
    {
      // Each click binding is skipped when its view is missing, so an absent id disables only that
      // one action.
      View view = hasViews.internalFindViewById(R.id.cancel);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            ScheduleFragment_.this.cancel();
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.save);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            ScheduleFragment_.this.save();
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.color);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            ScheduleFragment_.this.color();
          }

        }
        );
      }
    }
    {
      // The start and end date handlers receive the clicked view itself.
      View view = hasViews.internalFindViewById(R.id.startDate);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            ScheduleFragment_.this.setStartEventDate(view);
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.endDate);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            ScheduleFragment_.this.setEndEventDate(view);
          }

        }
        );
      }
    }
    {
      // The addParticipants and addNotification ids are bound for clicks only; no field keeps
      // them.
      View view = hasViews.internalFindViewById(R.id.addParticipants);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            ScheduleFragment_.this.addParticipants();
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.addNotification);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            ScheduleFragment_.this.addNotification();
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.event_details_button_container);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            ScheduleFragment_.this.linkedEventClick();
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.activity_button);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            ScheduleFragment_.this.activity_button();
          }

        }
        );
      }
    }
    // Setup runs only after every field and listener is set, in this order: create, setStrings,
    // fill, setDates, then getParticipants.
    create();
    setStrings();
    fill();
    setDates();
    getParticipants();
  }

  private void injectFragmentArguments_() {
    Bundle args_ = getArguments();
    // With no arguments both fields keep their defaults, and each field is set only when its key
    // is present.
    if (args_!= null) {
      if (args_.containsKey(M_SCHEDULE_ARG)) {
        mSchedule = args_.getParcelable(M_SCHEDULE_ARG);
      }
      if (args_.containsKey(M_NEED_SHOW_TOOLBAR_AFTER_DESTROY_ARG)) {
        mNeedShowToolbarAfterDestroy = args_.getBoolean(M_NEED_SHOW_TOOLBAR_AFTER_DESTROY_ARG);
      }
    }
  }

  /**
   * Collects arguments in a Bundle and builds a ScheduleFragment_ that carries them.
   */
  public static class FragmentBuilder_
    extends FragmentBuilder<ScheduleFragment_.FragmentBuilder_, ScheduleFragment>
  {


    @Override
    public ScheduleFragment build() {
      // Always builds this subclass, so the argument injection and view wiring above take effect.
      ScheduleFragment_ fragment_ = new ScheduleFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public ScheduleFragment_.FragmentBuilder_ mSchedule(AlsmSchedule mSchedule) {
      // The schedule travels in the arguments bundle as a Parcelable.
      args.putParcelable(M_SCHEDULE_ARG, mSchedule);
      return this;
    }

    public ScheduleFragment_.FragmentBuilder_ mNeedShowToolbarAfterDestroy(boolean mNeedShowToolbarAfterDestroy) {
      // Each setter returns the builder, so calls can chain before build.
      args.putBoolean(M_NEED_SHOW_TOOLBAR_AFTER_DESTROY_ARG, mNeedShowToolbarAfterDestroy);
      return this;
    }
  }

}

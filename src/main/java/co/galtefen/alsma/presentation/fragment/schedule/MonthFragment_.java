/*
 * Builds and wires a month schedule fragment on top of MonthFragment using the AndroidAnnotations
 * view and argument helpers. onCreate registers this object on its own change notifier and copies
 * arguments into fields before the base class runs. onCreateView keeps the inflated root,
 * onViewCreated fires the notifier, and onViewChanged binds views and click handlers and then
 * starts the base class's filling and schedule loading. FragmentBuilder_ writes the same argument
 * keys that injectFragmentArguments_ reads back.
 */
package co.galtefen.alsma.presentation.fragment.schedule;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import co.galtefen.R;
import co.galtefen.alsma.presentation.model.Day;
import co.galtefen.alsma.presentation.model.Month;
import co.galtefen.alsma.presentation.view.AbsToolbar;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MonthFragment_
  extends MonthFragment
  implements HasViews, OnViewChangedListener
{

  /**
   * Names for the argument keys; the builder and injectFragmentArguments_ use the same strings as
   * literals, so a renamed key must change in all three places.
   */
  public static final String M_DAY_ARG = "day";
  public static final String M_MONTH_ARG = "month";
  public static final String M_PARENT_INFO_ARG = "info";
  public static final String OPEN_DAY_AGENDA_ARG = "openDayAgenda";
  /**
   * Root view lookups search; null before onCreateView and after onDestroyView.
   */
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this fragment's notifier so the listener registered in init_ lands on
    // onViewChangedNotifier_; the previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so argument fields and create() are ready when the base class's
    // onCreate executes.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null whenever no view exists, which the null checks in onViewChanged rely on.
    return (contentView_ == null)?null:((T) contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // Used only when the base class supplies no view; attachToRoot is false because the fragment
      // manager adds the view to the container itself.
      contentView_ = inflater.inflate(R.layout.month_fragment_layout, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops every view reference so the destroyed hierarchy can be collected; onViewChanged binds
    // fresh views after the next onViewCreated.
    contentView_ = null;
    mBackView = null;
    mAgendaButton = null;
    mRecyclerView = null;
    mToolbar = null;
    mAdd = null;
    mTodayLabel = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
    create();
  }

  @Override
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Calls onViewChanged with this fragment as the view source, after the base class has handled
    // the new view.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static MonthFragment_.FragmentBuilder_ builder() {
    return new MonthFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    mBackView = ((AbsTextView) hasViews.internalFindViewById(R.id.back));
    mAgendaButton = ((ImageButton) hasViews.internalFindViewById(R.id.agenda));
    // The list is looked up by the platform id android.R.id.list, not an app id.
    mRecyclerView = ((RecyclerView) hasViews.internalFindViewById((android.R.id.list)));
    mToolbar = ((AbsToolbar) hasViews.internalFindViewById(R.id.toolbar));
    mAdd = ((ImageButton) hasViews.internalFindViewById(R.id.add));
    mTodayLabel = ((AbsTextView) hasViews.internalFindViewById(R.id.today));
    // Labels are collected Monday to Sunday, skipping any the layout lacks; without a Saturday
    // label the list holds six entries and Sunday sits at index 5.
    final ArrayList<AbsTextView> daysTextViewArrayReflective = new ArrayList<AbsTextView>();
    AbsTextView daysTextViewArrayReflective_0 = ((AbsTextView) hasViews.internalFindViewById(R.id.mondayShortLabel));
    AbsTextView daysTextViewArrayReflective_1 = ((AbsTextView) hasViews.internalFindViewById(R.id.tuesdayShortLabel));
    AbsTextView daysTextViewArrayReflective_2 = ((AbsTextView) hasViews.internalFindViewById(R.id.wednesdayShortLabel));
    AbsTextView daysTextViewArrayReflective_3 = ((AbsTextView) hasViews.internalFindViewById(R.id.thursdayShortLabel));
    AbsTextView daysTextViewArrayReflective_4 = ((AbsTextView) hasViews.internalFindViewById(R.id.fridayShortLabel));
    AbsTextView daysTextViewArrayReflective_5 = ((AbsTextView) hasViews.internalFindViewById(R.id.saturdayShortLabel));
    AbsTextView daysTextViewArrayReflective_6 = ((AbsTextView) hasViews.internalFindViewById(R.id.sundayShortLabel));
    if (daysTextViewArrayReflective_0 != null) {
      daysTextViewArrayReflective.add(daysTextViewArrayReflective_0);
    }
    if (daysTextViewArrayReflective_1 != null) {
      daysTextViewArrayReflective.add(daysTextViewArrayReflective_1);
    }
    if (daysTextViewArrayReflective_2 != null) {
      daysTextViewArrayReflective.add(daysTextViewArrayReflective_2);
    }
    if (daysTextViewArrayReflective_3 != null) {
      daysTextViewArrayReflective.add(daysTextViewArrayReflective_3);
    }
    if (daysTextViewArrayReflective_4 != null) {
      daysTextViewArrayReflective.add(daysTextViewArrayReflective_4);
    }
    if (daysTextViewArrayReflective_5 != null) {
      daysTextViewArrayReflective.add(daysTextViewArrayReflective_5);
    }
    if (daysTextViewArrayReflective_6 != null) {
      daysTextViewArrayReflective.add(daysTextViewArrayReflective_6);
    }
    // Each click handler is set only when its view exists, so a layout missing a button causes no
    // crash.
    if (mBackView != null) {
      mBackView.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MonthFragment_.this.back();
        }

      }
      );
    }
    if (mAgendaButton != null) {
      mAgendaButton.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MonthFragment_.this.agenda(view);
        }

      }
      );
    }
    if (mTodayLabel != null) {
      mTodayLabel.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MonthFragment_.this.today();
        }

      }
      );
    }
    if (mAdd != null) {
      mAdd.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          MonthFragment_.this.add();
        }

      }
      );
    }
    // Assigned only after all labels are gathered, so the base class never sees a partly filled
    // list.
    this.mDaysTextViewArray = daysTextViewArrayReflective;
    // Called after every field and listener is bound, so these base class steps can use the views;
    // the order setStrings, fill, callGetSchedules is kept on each view creation.
    setStrings();
    fill();
    callGetSchedules();
  }

  private void injectFragmentArguments_() {
    Bundle args_ = getArguments();
    // With no arguments, or a missing key, the matching field keeps its earlier value.
    if (args_ != null) {
      if (args_.containsKey("month")) {
        mMonth = ((Month) args_.getParcelable("month"));
      }
      if (args_.containsKey("openDayAgenda")) {
        openDayAgenda = args_.getBoolean("openDayAgenda");
      }
      if (args_.containsKey("day")) {
        mDay = ((Day) args_.getParcelable("day"));
      }
      if (args_.containsKey("info")) {
        mParentInfo = ((MonthFragment.ParentViewInfo) args_.getParcelable("info"));
      }
    }
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<MonthFragment_.FragmentBuilder_, MonthFragment> {


    @Override
    public MonthFragment build() {
      MonthFragment_ fragment_ = new MonthFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public MonthFragment_.FragmentBuilder_ mMonth(Month mMonth) {
      args.putParcelable("month", mMonth);
      return this;
    }

    public MonthFragment_.FragmentBuilder_ openDayAgenda(boolean openDayAgenda) {
      args.putBoolean("openDayAgenda", openDayAgenda);
      return this;
    }

    public MonthFragment_.FragmentBuilder_ mDay(Day mDay) {
      args.putParcelable("day", mDay);
      return this;
    }

    public MonthFragment_.FragmentBuilder_ mParentInfo(MonthFragment.ParentViewInfo mParentInfo) {
      args.putParcelable("info", mParentInfo);
      return this;
    }
  }

}

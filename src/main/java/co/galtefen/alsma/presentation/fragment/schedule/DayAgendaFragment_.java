/*
 * Subclass of DayAgendaFragment that carries out what its parent's annotations declare: it reads
 * the arguments, finds the views, wires the click handlers and calls the annotated methods at the
 * right lifecycle points. onCreate(Bundle) registers this fragment on its own view notifier,
 * injects the arguments and runs the parent's onCreate() hook. Once the view exists, onViewCreated
 * fires the notifier, which calls onViewChanged to bind views and then run onViewCreated() and
 * fillDaysLabels(). onDestroyView clears the view references, and FragmentBuilder_ writes the
 * Bundle that injectFragmentArguments_ reads back.
 */
package co.galtefen.alsma.presentation.fragment.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import co.galtefen.R;
import co.galtefen.alsma.presentation.model.Day;
import co.galtefen.alsma.presentation.view.DayAgendaView;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DayAgendaFragment_ extends DayAgendaFragment implements HasViews, OnViewChangedListener {
    public static final String M_YEAR_ARG = "year";
    public static final String M_MONTH_ARG = "month";
    public static final String M_DAY_ARG = "day";
    /**
     * Root view from onCreateView; internalFindViewById searches only inside it and returns null
     * while it is unset.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped for this fragment's own one so that
        // registerOnViewChangedListener in init_ attaches to it; the previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the arguments and mDayTimestamp are ready before any
        // later lifecycle step.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View>T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the parent supplies no view, the fragment's layout is inflated without attaching it
        // to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.day_agenda_fragment_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing these fields lets the posted scroll runnable and setDay detect that no view is
        // bound.
        super.onDestroyView();
        contentView_ = null;
        mWeekDaysContainer = null;
        mCurrentDayTitleTextView = null;
        mDayAgendaView = null;
        mDayAgendaScrollView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments must be injected before onCreate(), which reads mDay.
        injectFragmentArguments_();
        onCreate();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until the view hierarchy exists; this triggers onViewChanged below.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DayAgendaFragment_.FragmentBuilder_ builder() {
        return new DayAgendaFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mWeekDaysContainer = (LinearLayout) hasViews.internalFindViewById(R.id.weekDaysContainer);
        mCurrentDayTitleTextView = (AbsTextView) hasViews.internalFindViewById(R.id.currentDayText);
        mDayAgendaView = (DayAgendaView) hasViews.internalFindViewById(R.id.dayAgendaView);
        mDayAgendaScrollView = (ScrollView) hasViews.internalFindViewById(R.id.dayAgendaScroll);
        // Only labels found in the layout are added, in Monday-to-Sunday order; fillDaysLabels
        // indexes seven entries, so the layout must contain all seven.
        ArrayList<AbsTextView> absTextViewArrayList = new ArrayList<AbsTextView>();
        android.view.View view_mon = hasViews.internalFindViewById(R.id.mon);
        android.view.View view_tue = hasViews.internalFindViewById(R.id.tue);
        android.view.View view_wed = hasViews.internalFindViewById(R.id.wed);
        android.view.View view_thu = hasViews.internalFindViewById(R.id.thu);
        android.view.View view_fri = hasViews.internalFindViewById(R.id.fri);
        android.view.View view_sat = hasViews.internalFindViewById(R.id.sat);
        android.view.View view_sun = hasViews.internalFindViewById(R.id.sun);
        if (view_mon!=null) {
            absTextViewArrayList.add(((AbsTextView) view_mon));
            // Each label's click goes to the parent's onClick, which reads the Date tag that
            // fillDaysLabels stored on the label.
            view_mon.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    DayAgendaFragment_.this.onClick(view);
                }
            }
            );
        }
        if (view_tue!=null) {
            absTextViewArrayList.add(((AbsTextView) view_tue));
            view_tue.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    DayAgendaFragment_.this.onClick(view);
                }
            }
            );
        }
        if (view_wed!=null) {
            absTextViewArrayList.add(((AbsTextView) view_wed));
            view_wed.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    DayAgendaFragment_.this.onClick(view);
                }
            }
            );
        }
        if (view_thu!=null) {
            absTextViewArrayList.add(((AbsTextView) view_thu));
            view_thu.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    DayAgendaFragment_.this.onClick(view);
                }
            }
            );
        }
        if (view_fri!=null) {
            absTextViewArrayList.add(((AbsTextView) view_fri));
            view_fri.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    DayAgendaFragment_.this.onClick(view);
                }
            }
            );
        }
        if (view_sat!=null) {
            absTextViewArrayList.add(((AbsTextView) view_sat));
            view_sat.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    DayAgendaFragment_.this.onClick(view);
                }
            }
            );
        }
        if (view_sun!=null) {
            absTextViewArrayList.add(((AbsTextView) view_sun));
            view_sun.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    DayAgendaFragment_.this.onClick(view);
                }
            }
            );
        }
        // Assigned before onViewCreated and fillDaysLabels run, since fillDaysLabels reads this
        // list.
        mDaysTextViewArray = absTextViewArrayList;
        // Styling and the scroll come first, then the week labels are filled.
        onViewCreated();
        fillDaysLabels();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // Keys absent from the Bundle leave the field at its default: 0 for year and month, null
        // for the day.
        if (args!= null) {
            if (args.containsKey(M_YEAR_ARG)) {
                mYear = args.getInt(M_YEAR_ARG);
            }
            if (args.containsKey(M_MONTH_ARG)) {
                mMonth = args.getInt(M_MONTH_ARG);
            }
            if (args.containsKey(M_DAY_ARG)) {
                mDay = ((Day) args.getParcelable(M_DAY_ARG));
            }
        }
    }

    /**
     * Chainable builder whose build always creates a DayAgendaFragment_, so the injection above
     * takes place.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<DayAgendaFragment_.FragmentBuilder_ , DayAgendaFragment> {

        @Override
        public DayAgendaFragment build() {
            DayAgendaFragment_ fragment_ = new DayAgendaFragment_();
            // The Bundle filled by mYear, mMonth and mDay becomes the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

        public DayAgendaFragment_.FragmentBuilder_ mYear(int mYear) {
            args.putInt(M_YEAR_ARG, mYear);
            return this;
        }

        public DayAgendaFragment_.FragmentBuilder_ mMonth(int mMonth) {
            args.putInt(M_MONTH_ARG, mMonth);
            return this;
        }

        public DayAgendaFragment_.FragmentBuilder_ mDay(Day mDay) {
            args.putParcelable(M_DAY_ARG, mDay);
            return this;
        }
    }
}

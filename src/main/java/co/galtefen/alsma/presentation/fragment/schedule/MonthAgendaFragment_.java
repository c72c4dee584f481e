/*
 * Subclass that does the fragment's lifecycle wiring: it injects the "data" argument and calls
 * create() during onCreate. Once the view exists it binds the calendar, list and empty-state views
 * and calls fill(). It also clears those references when the view is destroyed, and offers a
 * builder that stores the month under the matching argument key.
 */
package co.galtefen.alsma.presentation.fragment.schedule;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.presentation.model.Month;
import co.galtefen.alsma.presentation.view.CalendarView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MonthAgendaFragment_
        extends MonthAgendaFragment
        implements HasViews, OnViewChangedListener {

    public static final String M_MONTH_ARG = "data";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the listener registered in init_ lands in it, then
        // restores the previous one afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so create() already sees the injected mMonth.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null until a view exists or after onDestroyView.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates the layout only when the superclass supplied no view.
            contentView_ = inflater.inflate(R.layout.month_agenda_fragment_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so they are not kept once the view is gone. They are bound
        // again on the next onViewChanged.
        contentView_ = null;
        mCalendarView = null;
        mRecyclerView = null;
        mErrorView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        create();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and then calls fill().
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mCalendarView = ((CalendarView) hasViews.internalFindViewById(R.id.calendar));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(android.R.id.list));
        mErrorView = hasViews.internalFindViewById(R.id.no_events_screen);
        fill();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(M_MONTH_ARG)) {
                // If the argument is missing, mMonth stays null.
                mMonth = ((Month) args_.getParcelable(M_MONTH_ARG));
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, MonthAgendaFragment> {


        @Override
        public MonthAgendaFragment build() {
            MonthAgendaFragment_ fragment_ = new MonthAgendaFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the month under the same key that injectFragmentArguments_ reads.
         */
        public FragmentBuilder_ mMonth(Month mMonth) {
            args.putParcelable(M_MONTH_ARG, mMonth);
            return this;
        }

    }
}

/*
 * Generated AndroidAnnotations subclass that wires the base fragment. In onCreate it registers
 * itself with a notifier swapped in for the call and copies the "data" argument into mMonth.
 * onCreateView inflates the layout, and onViewCreated fires the notifier. That binds the list and
 * empty views and then runs the base setup, so binding must come before the setup.
 */
package co.galtefen.alsma.presentation.fragment.schedule;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.presentation.model.Month;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchedulesListFragment_
    extends SchedulesListFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    public static final String M_MONTH_ARG = "data";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to the static current notifier, so this instance's notifier
        // is swapped in around it and the previous one restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout only when the base class supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.schedules_list_fragment_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clears the view references so the fragment holds none after its view is destroyed.
        super.onDestroyView();
        contentView_ = null;
        mRecyclerView = null;
        mErrorView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are bound before onViewCreated() runs, because that setup uses both fields.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(android.R.id.list));
        mErrorView = ((View) hasViews.internalFindViewById(R.id.no_events_screen));
        onViewCreated();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // Without a "data" argument mMonth stays null.
        if (args!= null) {
            if (args.containsKey(M_MONTH_ARG)) {
                mMonth = ((Month) args.getParcelable(M_MONTH_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SchedulesListFragment>
    {


        @Override
        public SchedulesListFragment build() {
            SchedulesListFragment_ fragment_ = new SchedulesListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the month under "data", the key injectFragmentArguments_ reads back. build()
         * always creates the generated subclass.
         */
        public FragmentBuilder_ mMonth(Month mMonth) {
            args.putParcelable(M_MONTH_ARG, mMonth);
            return this;
        }

    }

}

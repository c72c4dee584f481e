/*
 * Subclass that wires SelectScheduleColorDialog into the fragment lifecycle. In onCreate it reads
 * the "schedule" argument and calls inject. Once the view is created, it looks up the views by id,
 * attaches the cancel click handler, and then calls setupAnalytics, setStrings and create in that
 * order. Instances are made through FragmentBuilder_, which puts the schedule into the arguments
 * bundle.
 */
package co.galtefen.alsma.presentation.dialog;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.models.schedule.AlsmSchedule;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectScheduleColorDialog_ extends SelectScheduleColorDialog implements HasViews, OnViewChangedListener {
    public static final String M_SCHEDULE_ARG = "schedule";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while init_ runs, so the listener registration there
        // lands on this fragment's notifier; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so the view fields end up null
        // in those periods.
        return this.contentView_ == null?null:(T)this.contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes precedence; the annotated layout is inflated only when
        // the superclass returns none.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if(this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.select_event_color_dialog_layout, container, false);
        }

        return this.contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the destroyed view hierarchy be released while the
        // fragment object lives on.
        this.contentView_ = null;
        this.mRecyclerView = null;
        this.mCancelLabel = null;
        this.mSelectColorLabel = null;
    }

    private void init_(Bundle savedInstanceState) {
        // The order matters: the arguments must be injected before inject runs, because inject
        // reads mSchedule.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.injectFragmentArguments_();
        this.inject();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and runs the view setup methods.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        this.mRecyclerView = (RecyclerView)hasViews.internalFindViewById(android.R.id.list);
        this.mCancelLabel = (AbsTextView)hasViews.internalFindViewById(R.id.cancel);
        this.mSelectColorLabel = (AbsTextView)hasViews.internalFindViewById(R.id.selectColorLabel);
        // The cancel handler is attached only if the layout contains that view.
        if(this.mCancelLabel != null) {
            this.mCancelLabel.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    SelectScheduleColorDialog_.this.cancel();
                }
            });
        }

        // Called in a fixed order after all view lookups, because create needs mRecyclerView to be
        // bound.
        this.setupAnalytics();
        this.setStrings();
        this.create();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = this.getArguments();
        // If the key is missing, mSchedule keeps its previous value and is not cleared.
        if(args_ != null && args_.containsKey("schedule")) {
            this.mSchedule = (AlsmSchedule)args_.getParcelable("schedule");
        }

    }

    /**
     * Builds the dialog and stores the schedule as a Parcelable under "schedule", the key that
     * injectFragmentArguments_ reads back.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<SelectScheduleColorDialog_.FragmentBuilder_, SelectScheduleColorDialog> {
        public SelectScheduleColorDialog build() {
            SelectScheduleColorDialog_ fragment_ = new SelectScheduleColorDialog_();
            fragment_.setArguments(this.args);
            return fragment_;
        }

        public SelectScheduleColorDialog_.FragmentBuilder_ mSchedule(AlsmSchedule mSchedule) {
            this.args.putParcelable("schedule", mSchedule);
            return this;
        }
    }
}

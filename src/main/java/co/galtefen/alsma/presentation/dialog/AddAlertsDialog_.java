/*
 * Subclass of AddAlertsDialog that carries out its annotation wiring: it reads the schedule
 * argument, calls create(), inflates the layout, looks up the views, attaches click handlers, and
 * then runs setStrings() and fill(). Order matters here. onCreate registers this fragment with its
 * own notifier and injects arguments before create() runs. onViewCreated then fires that notifier
 * so that onViewChanged binds views only after onCreateView has stored the content view. Callers
 * get an instance with the schedule stored in its arguments through FragmentBuilder_.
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

public final class AddAlertsDialog_ extends AddAlertsDialog implements HasViews, OnViewChangedListener {

    public static final String M_SCHEDULE_ARG = "schedule";

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's notifier so that
        // registerOnViewChangedListener inside init_ registers on it, then restored so fragments
        // created afterwards are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, which is why the click-target
        // lookups below check for null.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The base class may supply its own view; the annotated layout is inflated only when it
        // returns null.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.add_alert_dialog_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view references after the view is destroyed avoids holding the old view
        // hierarchy while the fragment instance lives on.
        contentView_ = null;
        mRecyclerView = null;
        mDoneLabel = null;
        mCancelLabel = null;
        mAddNotificationLabel = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        create();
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
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(android.R.id.list));
        mDoneLabel = ((AbsTextView) hasViews.internalFindViewById(R.id.done));
        mCancelLabel = ((AbsTextView) hasViews.internalFindViewById(R.id.cancel));
        mAddNotificationLabel = ((AbsTextView) hasViews.internalFindViewById(R.id.addNotificationLabel));
        {
            // A click handler is attached only when the view exists in the inflated layout; a
            // missing view is skipped rather than failing.
            View view = hasViews.internalFindViewById(R.id.cancel);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AddAlertsDialog_.this.cancel();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.done);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AddAlertsDialog_.this.done();
                    }
                }
                );
            }
        }
        // setStrings and fill run only after all view fields are assigned, since both dereference
        // them; fill also needs mAdapter, built earlier by create() in onCreate.
        setStrings();
        fill();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            // Only a present key overwrites mSchedule.
            if (args.containsKey("schedule")) {
                mSchedule = ((AlsmSchedule) args.getParcelable("schedule"));
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_ , AddAlertsDialog> {

        @Override
        public AddAlertsDialog build() {
            AddAlertsDialog_ fragment_ = new AddAlertsDialog_();
            // The builder's args bundle becomes the fragment's arguments, so the schedule is kept
            // with the fragment and read back by injectFragmentArguments_ in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ mSchedule(AlsmSchedule mSchedule) {
            args.putParcelable("schedule", mSchedule);
            return this;
        }

    }

}

/*
 * Subclass of ChoiceAddEventDialog that binds its views and click handlers for the annotations.
 * onCreate registers the fragment with its own notifier, and onCreateView inflates the layout
 * unless the base class returns a view. onViewCreated then triggers onViewChanged, which looks up
 * the five views, connects cancel, addAll and addOne to their click ids, and runs setStrings() and
 * fill(). onDestroyView drops the view references again. There are no fragment arguments to
 * inject, so init_ only registers the listener.
 */
package co.galtefen.alsma.presentation.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import co.galtefen.R;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChoiceAddEventDialog_
        extends ChoiceAddEventDialog
        implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous static notifier is saved and restored so that registration during init_
        // targets only this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null whenever no content view is held, that is, before onCreateView or after
        // onDestroyView.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflation happens here only if the base class did not create a view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.choice_add_event_dialog_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the view fields lets the old view hierarchy be released while the fragment
        // object is kept.
        contentView_ = null;
        mCancelLabel = null;
        mTitle = null;
        mAddAllLabel = null;
        mAddOneLabel = null;
        mContainer = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged fires only after super.onViewCreated and after contentView_ was stored, so
        // the lookups through internalFindViewById can find views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mCancelLabel = ((AbsTextView) hasViews.internalFindViewById(R.id.cancel));
        mTitle = ((AbsTextView) hasViews.internalFindViewById(R.id.title));
        mAddAllLabel = ((AbsTextView) hasViews.internalFindViewById(R.id.addAll));
        mAddOneLabel = ((AbsTextView) hasViews.internalFindViewById(R.id.addOne));
        mContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.root_container));
        {
            // A missing view skips its click handler rather than failing.
            View view = hasViews.internalFindViewById(R.id.cancel);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ChoiceAddEventDialog_.this.cancel();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.addAll);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ChoiceAddEventDialog_.this.addAll();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.addOne);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ChoiceAddEventDialog_.this.addOne();
                    }
                }
                );
            }
        }
        // setStrings runs last because it writes to the labels looked up above and reads mMessage
        // and mLeftButtonText, which the caller set earlier.
        setStrings();
        fill();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_ , ChoiceAddEventDialog> {

        @Override
        public ChoiceAddEventDialog build() {
            ChoiceAddEventDialog_ fragment_ = new ChoiceAddEventDialog_();
            // This builder adds no arguments of its own; the message and button text are set on
            // the returned fragment through its setters.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

/*
 * Dialog fragment that lets the user pick a color for a schedule from a four-column grid. After
 * the fragment arguments are injected, it builds an adapter over the schedule's colors. When the
 * adapter reports a pick, the adapter's items are written back into the schedule, and the schedule
 * is sent out through onData. Once the views exist, it reports the screen to analytics, sets the
 * localized labels and attaches the adapter. Cancel sends null through onData instead.
 */
package co.galtefen.alsma.presentation.dialog;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.core.analytics.IAnalyticsManager;
import co.galtefen.alsma.data.models.schedule.AlsmSchedule;
import co.galtefen.alsma.data.models.ui_texts.MsiColorEntity;
import co.galtefen.alsma.presentation.AnalyticsScreenNameResolver;
import co.galtefen.alsma.presentation.adapter.SelectEventColorAdapter;
import co.galtefen.alsma.presentation.dialog.base.AbsDialog;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

import io.realm.RealmList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.select_event_color_dialog_layout)
public class SelectScheduleColorDialog extends AbsDialog {

    @FragmentArg("schedule")
    AlsmSchedule mSchedule;

    @ViewById(android.R.id.list)
    RecyclerView mRecyclerView;

    /**
     * This field is created in inject rather than bound to a view, so it exists before the views
     * are attached in create.
     */
    SelectEventColorAdapter mAdapter;
    @ViewById(R.id.cancel)
    AbsTextView mCancelLabel;

    @ViewById(R.id.selectColorLabel)
    AbsTextView mSelectColorLabel;

    @AfterInject
    void inject() {
        // Runs before the views exist. It reads mSchedule, so the fragment must be built with the
        // schedule argument.
        mAdapter = new SelectEventColorAdapter<>(getContext(), mSchedule.getColors(), selectedImage -> {
            // Copies the adapter's current items back onto the schedule. The cast assumes the
            // adapter's list is a RealmList.
            mSchedule.setColors((RealmList<MsiColorEntity>) mAdapter.getItems());
            // Every selected color writes the schedule color with "#" stripped, so if several are
            // selected the last one wins; "#FF0000" is stored as "FF0000".
            for (MsiColorEntity color : mSchedule.getColors()) {
                if (color.isSelected) {
                    mSchedule.setColor(color.getColor().replace("#", ""));
                }
            }
            onData(mSchedule);
        });
    }

    @AfterViews
    void setupAnalytics() {
        IAnalyticsManager analyticsManager = App.getApplication(getContext()).getAppComponent().getGoogleServicesAnalytics();
        String screen = AnalyticsScreenNameResolver.getInstance().resolve(getClass());
        // A screen is reported only when the resolver maps this class to a name.
        if (screen != null) {
            analyticsManager.setCurrentScreenName(getActivity(), screen, getClass().getSimpleName());
        }
    }

    @AfterViews
    void setStrings() {
        mCancelLabel.setTextCompat(SR.cancel_text);
        mSelectColorLabel.setTextCompat(SR.select_event_color);
    }

    @AfterViews
    void create() {
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        ((GridLayoutManager) mRecyclerView.getLayoutManager()).setSpanCount(4);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Click
    void cancel() {
        // Null tells the onData receiver that no color was chosen.
        onData(null);
    }
}

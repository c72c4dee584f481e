/*
 * Dialog fragment that lets the user add more alerts to the schedule passed in as the "schedule"
 * argument. After injection it builds the adapter from the schedule's alerts that are not yet
 * selected, minus one excluded id. After the views are bound it sets the label texts and attaches
 * the list, capping the list's height. Done writes every item whose isSelected flag is set back
 * into the schedule and hands the schedule to onData; Cancel hands null.
 */
package co.galtefen.alsma.presentation.dialog;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import co.galtefen.R;
import co.galtefen.alsma.data.models.schedule.AlsmSchedule;
import co.galtefen.alsma.data.models.ui_texts.MsiAlertTypeEntity;
import co.galtefen.alsma.presentation.adapter.AddAlertsAdapter;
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

@EFragment(R.layout.add_alert_dialog_layout)
public class AddAlertsDialog extends AbsDialog {

    @FragmentArg("schedule")
    AlsmSchedule mSchedule;

    @ViewById(android.R.id.list)
    RecyclerView mRecyclerView;
    @ViewById(R.id.done)
    AbsTextView mDoneLabel;
    @ViewById(R.id.cancel)
    AbsTextView mCancelLabel;
    @ViewById(R.id.addNotificationLabel)
    AbsTextView mAddNotificationLabel;

    AddAlertsAdapter mAdapter;

    @AfterInject
    void create(){
        // A fresh list is built so the adapter holds only candidates: alerts already selected and
        // the item with this fixed id are left out.
        RealmList<MsiAlertTypeEntity> items = new RealmList<>();
        for (MsiAlertTypeEntity item: mSchedule.getAlerts()){
            if (!item.isSelected && !TextUtils.equals(item.getId(), "2882303761857618726"))
                items.add(item);
        }
        // The click callback does nothing; done() reads isSelected from the adapter's items
        // instead of tracking clicks here.
        mAdapter = new AddAlertsAdapter(getContext(), items, o->{});
    }

    @AfterViews
    void setStrings(){
        mDoneLabel.setTextCompat(SR.done_text);
        mCancelLabel.setTextCompat(SR.cancel_text);
        mAddNotificationLabel.setTextCompat(SR.add_notification_text);
    }

    @AfterViews
    void fill(){
        mRecyclerView.setAdapter(mAdapter);
        // With a size_default of 48 px, more than five items gives a height of 48*5 + 48/2 = 264
        // px; lists of five or fewer keep their layout height.
        if (mAdapter.getItemCount() > 5) {
            // limit the list to five and a half rows
            int size = getResources().getDimensionPixelSize(R.dimen.size_default);
            mRecyclerView.getLayoutParams().height = size * 5 + size/2;
        }
    }

    @Click
    void cancel() {
        // Null tells the receiver of onData that the dialog was cancelled; mSchedule is left
        // untouched.
        onData(null);
    }
    @Click
    void done(){
        for (MsiAlertTypeEntity item: (RealmList<MsiAlertTypeEntity>)mAdapter.getItems()){
            if (item.isSelected) {
                mSchedule.setAlert(item);
            }
        }
        onData(mSchedule);
    }
}

package co.galtefen.alsma.presentation.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import co.galtefen.alsma.presentation.dialog.ProgressDialog;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Activity whose screens use Google services (maps, push). It stacks the screens in its fragment
 * container, shows progress and keeps the subscriptions of its lifetime.
 */
public abstract class GoogleServicesDependedActivity extends BaseActivity {

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private ProgressDialog mProgressDialog;

    /**
     * Dialogs are shown over the screen; other fragments go on top of the container, and all but
     * the first are put on the back stack.
     */
    public void addFragment(Fragment fragment) {
        // A dialog is shown under the same class-name tag.
        String tag = getFragmentDefaultTag(fragment);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).show(getSupportFragmentManager(), tag);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first fragment stays off the back stack, so back on it finishes the activity instead
        // of leaving an empty container.
        if (getTopFragment() != null) {
            transaction.addToBackStack(tag);
        }
        // Does not throw after onSaveInstanceState, but the change can be lost if the activity is
        // then recreated.
        transaction.add(getFragmentContainerId(), fragment, tag).commitAllowingStateLoss();
    }

    public void removeFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    @Nullable
    public Fragment getTopFragment() {
        return getSupportFragmentManager().findFragmentById(getFragmentContainerId());
    }

    public void showProgress() {
        // At most one dialog shows at a time; a call while one is showing does nothing.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.show();
        }
    }

    public void cancelProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Returns the whole composite, not the subscription just added.
     */
    public CompositeSubscription addSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
        return mSubscriptions;
    }

    public void startActivityAndClearStack(Class<? extends Activity> activityClass) {
        startActivityAndClearStack(activityClass, null);
    }

    /**
     * Starts the activity as the only one of a new task, with the given extras.
     */
    public void startActivityAndClearStack(Class<? extends Activity> activityClass, @Nullable Bundle extras) {
        Intent intent = new Intent(this, activityClass)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // clear unsubscribes everything but leaves the composite usable. The progress dialog is
        // dismissed before super, so its window is not leaked.
        mSubscriptions.clear();
        cancelProgress();
        super.onDestroy();
    }
}

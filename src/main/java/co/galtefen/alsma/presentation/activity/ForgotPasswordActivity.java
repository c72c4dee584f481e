/*
 * Lets the user ask for a password reset for an e-mail address, prefilled from the launching
 * intent when one is given. A tap on send checks the field, hides the keyboard and calls the reset
 * API. The subscription is added to the base activity's set, which is cleared on destroy. A
 * progress dialog shows while the call runs. On success a dialog confirms where the password went,
 * and its OK button closes the screen.
 */
package co.galtefen.alsma.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.presentation.activity.base.GoogleServicesDependedActivity;
import co.galtefen.alsma.presentation.error.ErrorHandler;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.databinding.ActivityForgotPasswordBinding;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Asks the server to send a new password to the given e-mail address.
 */
public class ForgotPasswordActivity extends GoogleServicesDependedActivity {

    private static final String KEY_EMAIL = "EMAIL";

    private ActivityForgotPasswordBinding mBinding;

    public static Intent intent(Context context, @Nullable String email) {
        return new Intent(context, ForgotPasswordActivity.class).putExtra(KEY_EMAIL, email);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password);
        // The extra may be null because intent() accepts a null address, which leaves the field
        // without a prefilled value.
        mBinding.setEmail(getIntent().getStringExtra(KEY_EMAIL));
        mBinding.setBackClickListener(v -> onBackPressed());
        mBinding.setSendClickListener(v -> send());
        mBinding.executePendingBindings();
    }

    @Override
    public int getFragmentContainerId() {
        return android.R.id.content;
    }

    private void send() {
        String email = mBinding.emailView.text();
        // With an empty field a dialog names the e-mail address as mandatory, and no request is
        // sent.
        if (mBinding.emailView.isEmpty()) {
            new AlertDialog.Builder(this)
                    .setMessage(App.getString(this, SR.mandatory_field_text, App.getString(this, SR.email_adr_text)))
                    .setPositiveButton(App.getString(this, SR.ok_btn_text), (dialog, which) -> dialog.dismiss())
                    .show();
            return;
        }
        DeviceUtils.hideSoftKeyboard(this);
        // Results are observed on the main thread so the dialogs and cancelProgress touch views
        // safely. doOnSubscribe runs on the subscribing thread, here the click's main thread, so
        // the progress dialog appears before the request starts. The error handler's transformer
        // is built with a try-again policy for network errors and a show-message policy for API
        // errors.
        addSubscription(AlsmSDK.getInstance().getApi().resetPassword(email)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showProgress)
                .compose(getScreenComponent().getErrorHandler().builder()
                        .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN)
                        .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                        .createPolicySingle())
                .subscribe(response -> {
                    cancelProgress();
                    // The dialog cannot be cancelled, so its OK button is the only way out, and
                    // that button finishes the activity.
                    new AlertDialog.Builder(this)
                            .setMessage(App.getString(this, SR.password_sent_to, email))
                            .setCancelable(false)
                            .setPositiveButton(App.getString(this, SR.ok_btn_text), (dialog, which) -> finish())
                            .show();
                }, e -> {
                    // This callback only hides the progress dialog and logs the error; it shows
                    // nothing to the user itself.
                    cancelProgress();
                    Timber.e(e, "Error resetting password");
                }));
    }
}

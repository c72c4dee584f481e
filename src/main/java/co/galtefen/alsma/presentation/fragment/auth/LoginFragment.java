/*
 * First login step: collects an email, checks that it is not empty, and asks the API whether a
 * user exists. When one does, the user's email and name go to the router. Sign-up and
 * forgot-password taps go straight to the router. onSetupWithComponent fills in the error handler
 * and string resources, which onViewCreated and onNextClick then use.
 */
package co.galtefen.alsma.presentation.fragment.auth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.InstanceManager;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.error.ErrorHandler;
import co.galtefen.alsma.presentation.fragment.base.BaseFragment;
import co.galtefen.alsma.presentation.fragment.base.appearance.WindowBehavior;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.databinding.FragmentLoginBinding;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class LoginFragment extends BaseFragment<LoginFragment.LoginRouter> {

    private FragmentLoginBinding mBinding;
    private ErrorHandler mErrorHandler;
    private IStringResources mStringResources;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    protected void onSetupWithComponent(ScreenComponent component) {
        mErrorHandler = component.getErrorHandler();
        mStringResources = App.getApplication(getContext()).getStringResources();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = FragmentLoginBinding.inflate(inflater, container, false);
        setCurrentScreenName(getClass());
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On every scroll, the check is posted to the root view so it runs later on the UI thread.
        // If the bottom of the username field falls below the scroll view's visible height, the
        // view scrolls so the header sits at the top.
        mBinding.setScrollListener((scrollX, scrollY) -> {
            mBinding.getRoot().post(() -> {
                if (mBinding.usernameView.getBottom() > mBinding.scrollableView.getHeight()) {
                    mBinding.scrollableView.smoothScrollTo(0, mBinding.header.getTop());
                }
            });
        });

        // The sign-up prompt is the sign_up_text resource formatted with the app name.
        mBinding.setNewToText(mStringResources.getString(SR.sign_up_text, getString(R.string.app_name)));

        mBinding.setNextClickListener(v -> onNextClick());
        mBinding.setSignUpClickListener(v -> onSignUpClick());

        mBinding.forgotPassword.setOnClickListener(v -> getRouter().onForgotPasswordClick());
        mBinding.setPreferences(InstanceManager.getCurrentInstancePreferences());

        // The send, done and go keyboard actions submit the form just as the Next button does.
        // Returning true consumes the action. Any other action returns false and gets its normal
        // handling.
        mBinding.usernameView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                onNextClick();
                return true;
            }
            return false;
        });
    }

    void onSignUpClick() {
        DeviceUtils.hideSoftKeyboard(getActivity(), mBinding.usernameView);
        getRouter().onSignUpClick();
    }

    void onNextClick() {
        // If the field is empty, a dialog names the email field as mandatory and no request is
        // sent. Its OK button closes the dialog and reopens the keyboard on the field.
        if (TextUtils.isEmpty(mBinding.usernameView.text())) {
            new AlertDialog.Builder(getContext())
                    .setMessage(mStringResources.getString(SR.mandatory_field_text, mStringResources.getString(SR.email_adr_text)))
                    .setPositiveButton(mStringResources.getString(SR.ok_btn_text), (dialog, which) -> {
                        dialog.dismiss();
                        DeviceUtils.showSoftKeyboard(getActivity(), mBinding.usernameView);
                    }).create().show();
            return;
        }
        DeviceUtils.hideSoftKeyboard(getActivity(), mBinding.usernameView);
        checkUserExistence();
    }

    private void checkUserExistence() {
        // Progress is shown here and again in doOnSubscribe. cancelProgress runs on completion and
        // in both subscriber callbacks.
        showProgress();
        // The existence check runs on a new thread and delivers results on the main thread.
        // Network failures use the try-again policy with argument 1, and API errors show their
        // message. addSubscription hands the subscription to the base fragment.
        addSubscription(AlsmSDK.getInstance().getApi().checkUserExistence(mBinding.usernameView.text())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showProgress)
                .doOnCompleted(this::cancelProgress)
                .compose(mErrorHandler.builder()
                        .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN, 1)
                        .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                        .createPolicy())
                .subscribe(response -> {
                    cancelProgress();
                    // If the response is null or hasUser is false, the screen just stays where it
                    // is and shows no message.
                    if (response != null && response.hasUser) {
                        getRouter().onUserRecognized(response.userEmail, response.userName);
                    }
                }, e -> {
                    // This runs after the error policy has handled the failure; here the error is
                    // only logged.
                    cancelProgress();
                    Timber.e(e, "Error checking existing user");
                })
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is unbound once the view is destroyed.
        mBinding.unbind();
    }

    public interface LoginRouter {
        void onUserRecognized(String userEmail, String userName);

        void onSignUpClick();

        void onForgotPasswordClick();
    }

    @Override
    public WindowBehavior onSetupWindowBehavior() {
        return null;
    }
}

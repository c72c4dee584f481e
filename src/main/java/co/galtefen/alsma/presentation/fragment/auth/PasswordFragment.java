/*
 * Second login step: shows the email and a greeting with the name passed in the arguments, takes
 * the password, and authenticates through the SDK. The error policy is set to none, so the
 * subscriber itself decides what to do. If an API error carries terms-and-conditions data, the
 * data goes to the router. Any other API error has its message shown through the same policy
 * builder. On success the router is told the login went through. Forgot password sends the stored
 * email on to the router.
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

import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.error.ApiError;
import co.galtefen.alsma.data.model.TermsAndCondsData;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.error.ErrorHandler;
import co.galtefen.alsma.presentation.fragment.base.BaseFragment;
import co.galtefen.alsma.presentation.fragment.base.appearance.WindowBehavior;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.alsma.utils.Keyboard;
import co.galtefen.databinding.FragmentPasswordBinding;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class PasswordFragment extends BaseFragment<PasswordFragment.PasswordRouter> {

    /**
     * Argument keys that newInstance writes and onViewCreated and onForgotPasswordClick read.
     */
    private static final String KEY_EMAIL = "EMAIL";
    private static final String KEY_NAME = "NAME";
    private FragmentPasswordBinding mBinding;
    private ErrorHandler mErrorHandler;
    private IStringResources mStringResources;

    public static PasswordFragment newInstance(String email, String name) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_EMAIL, email);
        bundle.putString(KEY_NAME, name);
        final PasswordFragment fragment = new PasswordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onSetupWithComponent(ScreenComponent component) {
        mErrorHandler= component.getErrorHandler();
        mStringResources = App.getApplication(getContext()).getStringResources();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = FragmentPasswordBinding.inflate(inflater, container, false);
        // The layout gets a status bar height of 0.
        mBinding.setStatusBarHeight(0);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.setScrollListener((scrollX, scrollY) -> {
            mBinding.getRoot().post(() -> {
                // Once layout has run, if the bottom of the password field lies past the scroll
                // view's visible height, the view scrolls so the password header is at the top.
                if (mBinding.password.getBottom() > mBinding.scrollableView.getHeight()) {
                    mBinding.scrollableView.smoothScrollTo(0, mBinding.passwordHeaderContainer.getTop());
                }
            });
        });

        mBinding.setEmail(getArguments().getString(KEY_EMAIL));
        // The title is hello_text formatted with the user's name from the arguments.
        mBinding.setTitleText(mStringResources.getString(SR.hello_text, getArguments().getString(KEY_NAME)));
        mBinding.setSignInClickListener(v -> onSignInClick());
        mBinding.setForgotClickListener(v -> onForgotPasswordClick());
        // The keyboard opens on the password field as soon as the view is ready.
        Keyboard.show(getActivity(), mBinding.password);
        mBinding.password.setOnEditorActionListener((v, actionId, event) -> {
            // The send, done and go keyboard actions sign in, just as the button does. Other
            // actions are not consumed.
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                onSignInClick();
                return true;
            }
            return false;
        });
    }

    private void onSignInClick() {
        // An empty password stops here with a dialog naming the password field. Its OK button
        // reopens the keyboard on the field.
        if (TextUtils.isEmpty(mBinding.password.text())){
            new AlertDialog.Builder(getContext())
                    .setMessage(mStringResources.getString(SR.mandatory_field_text,  mStringResources.getString(SR.password_text)))
                    .setPositiveButton(mStringResources.getString(SR.ok_btn_text), (dialog, which) -> {
                        dialog.dismiss();
                        DeviceUtils.showSoftKeyboard(getActivity(), mBinding.password);
                    }).create().show();
            return;
        }

        DeviceUtils.hideSoftKeyboard(getActivity(), mBinding.password);
        // The builder is kept in a variable because the error callback below calls its
        // showApiErrorMessage. Both policies are none, so the handler does not act on its own.
        ErrorHandler.ErrorPolicyBuilder policy = mErrorHandler.builder()
                .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_NONE)
                .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_NONE);

        // Authenticates with the typed password and observes results on the main thread. Progress
        // starts when the request is subscribed and stops on completion or in either callback.
        addSubscription(AlsmSDK.getInstance().authenticate(mBinding.password.text())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showProgress)
                .doOnCompleted(this::cancelProgress)
                .compose(policy.createPolicy())
                .subscribe(
                        (successC) -> {
                            cancelProgress();
                            getRouter().onLoginSuccess();
                        }, e -> {
                            // Only an ApiError gets special handling. If it carries
                            // "terms_and_conds" data, that data is cast and sent to the router
                            // instead of showing an error. If it has no such data, its message is
                            // shown. Any other throwable is only logged.
                            if (e instanceof ApiError) {
                                ApiError apiError = (ApiError) e;
                                if (apiError.getErrorData("terms_and_conds") != null) {
                                    TermsAndCondsData data = (TermsAndCondsData) apiError.getErrorData("terms_and_conds");
                                    getRouter().onTermsAndCondition(data);
                                }else {
                                    policy.showApiErrorMessage(apiError);
                                }
                            }

                            // Progress is cancelled on every error path, after the routing or
                            // message above.
                            cancelProgress();
                            Timber.e(e, "Error login");
                        }));
    }

    private void onForgotPasswordClick() {
        DeviceUtils.hideSoftKeyboard(getActivity(), mBinding.password);
        // The router gets the email from the arguments, not text typed on this screen.
        getRouter().onForgotPassword(getArguments().getString(KEY_EMAIL));
    }

    public interface PasswordRouter {
        void onLoginSuccess();

        void onForgotPassword(String userEmail);

        void onTermsAndCondition(TermsAndCondsData data);
    }

    @Override
    public WindowBehavior onSetupWindowBehavior() {
        return null;
    }
}

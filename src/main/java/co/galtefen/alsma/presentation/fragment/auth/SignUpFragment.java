/*
 * Sign-up form for first name, last name, email and password. It can also receive a community code
 * and terms data through its arguments. When the terms data has a community type, an agreement
 * switch with links decides whether the continue button is enabled. Otherwise the agreement
 * section is hidden and the button is always enabled. On sign-up the fields are checked in a fixed
 * order, and the first failure shows a dialog. When all pass, the API registers the user and the
 * router receives the email.
 */
package co.galtefen.alsma.presentation.fragment.auth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.InstanceAgreement;
import co.galtefen.alsma.data.model.TermsAndCondsData;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.error.ErrorHandler;
import co.galtefen.alsma.presentation.fragment.base.BaseFragment;
import co.galtefen.alsma.presentation.fragment.base.appearance.WindowBehavior;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.router.IAbsActivityRouter;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.databinding.FragmentSignupBinding;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SignUpFragment extends BaseFragment<SignUpFragment.SignUpRouter> {
    /**
     * Public argument keys, read back in onViewCreated.
     */
    public static final String COMMUNITY_CODE_KEY = "COMMUNITY_CODE_KEY";
    public static final String TERMS_AND_CONDS_DATA_KEY = "TERMS_AND_CONDS_DATA_KEY";

    /**
     * Shorter passwords are rejected, so six characters fail and seven pass.
     */
    private static final int MIN_PASSWORD_LENGTH = 7;

    private FragmentSignupBinding mBinding;
    private ErrorHandler mErrorHandler;
    private IStringResources mStringResources;

    private String mCommunityCode;
    private TermsAndCondsData mTermsData;

    public static SignUpFragment newInstance() {
        // Both arguments are stored as null, so onViewCreated reads a null code and null terms,
        // which hides the agreement section.
        return newInstance(null, null);
    }

    public static SignUpFragment newInstance(String communityCode, TermsAndCondsData termsAndCondsData) {
        final SignUpFragment fragment = new SignUpFragment();

        Bundle bundle = new Bundle();
        bundle.putString(COMMUNITY_CODE_KEY, communityCode);
        bundle.putParcelable(TERMS_AND_CONDS_DATA_KEY, termsAndCondsData);
        fragment.setArguments(bundle);

        return fragment;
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
        mBinding = FragmentSignupBinding.inflate(inflater, container, false);
        mBinding.setStatusBarHeight(0);
        setCurrentScreenName(getClass());
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCommunityCode = getArguments().getString(COMMUNITY_CODE_KEY);
        mTermsData = getArguments().getParcelable(TERMS_AND_CONDS_DATA_KEY);

        // Rejects any inserted chunk that contains whitespace by returning an empty replacement,
        // so nothing from that chunk is inserted. Returning null keeps the input as typed. For
        // example, typing "a" is kept, while pasting "ab c" adds nothing.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                if (Character.isWhitespace(source.charAt(i))) {
                    return "";
                }
            }

            return null;
        };
        // When there are no terms or no community name, the synergy community's name is what gets
        // formatted into the title.
        mBinding.setTitleText(mStringResources.getString(SR.sign_up_as_text, mTermsData == null || mTermsData.getCommunityName() == null ? mStringResources.getString(SR.synergy_community_name_text) : mTermsData.getCommunityName()));
        // The whitespace filter is applied to the password field only.
        mBinding.password.setFilters(new InputFilter[]{filter});
        mBinding.setBackClickListener(v -> getRouter().performBackClick());
        mBinding.setSignUpClickListener(v -> onSignUpClick());

        mBinding.password.setOnEditorActionListener((v, actionId, event) -> {
            // Only the done and send keyboard actions submit here; go is not handled, unlike the
            // login screens.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
                onSignUpClick();
                return true;
            }
            return false;
        });

        if (mTermsData != null && mTermsData.getCommunityType() != null) {
            // The agreement text comes from TermsAndCondsFragment.getAgreeText, and taps on its
            // parts call onAgreementTextClick. LinkMovementMethod lets the clickable spans in the
            // label react to taps.
            mBinding.agreeLabel.setText(TermsAndCondsFragment.getAgreeText(mTermsData, mStringResources, this::onAgreementTextClick));
            mBinding.agreeLabel.setMovementMethod(LinkMovementMethod.getInstance());

            // Every switch change rechecks whether the continue button should be enabled.
            mBinding.agreeSwitch.setOnCheckedChangeListener((b, isChecked) -> {
                checkContinueButtonEnable();
            });
        } else {
            mBinding.agreeLayout.setVisibility(View.GONE);
        }

        // Sets the first enabled state. It has to come after the agreement section's visibility is
        // decided above, because checkContinueButtonEnable reads that visibility.
        checkContinueButtonEnable();
    }

    private void onAgreementTextClick(InstanceAgreement agreement) {
        // Passes the agreement's view id and id to the router to open that screen.
        getRouter().showScreen(agreement.getViewId(), agreement.getId());
    }

    private void checkContinueButtonEnable() {
        // With the agreement section hidden, the switch is ignored and the button is always
        // enabled.
        if (mBinding.agreeLayout.getVisibility() == View.GONE) {
            mBinding.continueBtn.setEnabled(true);
        } else {
            mBinding.continueBtn.setEnabled(mBinding.agreeSwitch.isChecked());
        }

        // A disabled button is drawn at half opacity, and an enabled one at full opacity.
        mBinding.continueBtn.setAlpha(mBinding.continueBtn.isEnabled() ? 1f : 0.5f);
    }

    void onSignUpClick() {
        // The values are read before validation. The email captured here is what onSignUpSuccess
        // receives.
        String firstName = mBinding.firstName.getText().toString();
        String lastName = mBinding.lastName.getText().toString();
        String email = mBinding.email.getText().toString();
        String password = mBinding.password.getText().toString();

        if (checkInputFields()) {
            showProgress();
            // The community code is sent as it is and may be null when the no-argument newInstance
            // was used. Network failures use try-again with argument 1, and API errors show their
            // message.
            AlsmSDK.getInstance().getApi().signUp(firstName, lastName, email, password, mCommunityCode)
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
                        // After a successful response the router gets the email that was typed.
                        getRouter().onSignUpSuccess(email);
                    }, e -> {
                        cancelProgress();
                        Timber.e(e, "Error while signUp");
                    });
        }
    }

    private void showErrorMessage(CharSequence message, EditText field) {
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton(mStringResources.getString(SR.ok_btn_text), (d, i) -> {
                    d.dismiss();

                    // When field is null, closing the dialog does not open the keyboard.
                    if (field != null)
                        DeviceUtils.showSoftKeyboard(getActivity(), field);
                }).create().show();
    }

    private boolean checkInputFields() {
        // Checks run in this order: first name, last name, empty email, email format, empty
        // password, password length. Each failure shows its dialog, points the keyboard at its
        // field and returns false, so only the first problem is reported.
        if (mBinding.firstName.isEmpty()) {
            showErrorMessage(mStringResources.getString(SR.mandatory_field_text, mStringResources.getString(SR.first_name_text)), mBinding.firstName);
            return false;
        }

        if (mBinding.lastName.isEmpty()) {
            showErrorMessage(mStringResources.getString(SR.mandatory_field_text, mStringResources.getString(SR.last_name_text)), mBinding.lastName);
            return false;
        }

        if (TextUtils.isEmpty(mBinding.email.getText().toString())) {
            showErrorMessage(mStringResources.getString(SR.mandatory_field_text, mStringResources.getString(SR.email_adr_text)), mBinding.email);
            return false;
        }

        // Uses the platform's standard email pattern. A non-empty email that does not fully match
        // it, such as "user@", gets the incorrect-format message.
        if (!Patterns.EMAIL_ADDRESS.matcher(mBinding.email.getText().toString()).matches()) {
            showErrorMessage(mStringResources.getString(SR.incorrect_email_format_text), mBinding.email);
            return false;
        }

        if (TextUtils.isEmpty(mBinding.password.getText().toString())) {
            showErrorMessage(mStringResources.getString(SR.mandatory_field_text, mStringResources.getString(SR.password_text)), mBinding.password);
            return false;
        }

        if (mBinding.password.getText().toString().length() < MIN_PASSWORD_LENGTH) {
            // The message is formatted with the field name and the number 7.
            showErrorMessage(mStringResources.getString(SR.min_char_limit_text, mStringResources.getString(SR.password_text), MIN_PASSWORD_LENGTH), mBinding.password);
            return false;
        }

        return true;
    }

    @Override
    public WindowBehavior onSetupWindowBehavior() {
        return null;
    }

    public interface SignUpRouter extends IAbsActivityRouter {
        void onSignUpSuccess(String email);

        void showScreen(String screenId, String id);
    }
}

/*
 * Shows the message that confirms a sign-up, with the user's email in it drawn in the synergy
 * colour, and sends back and finish taps to the router. newInstance stores the email in the
 * arguments, and onViewCreated reads it back to build the text.
 */
package co.galtefen.alsma.presentation.fragment.auth;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.fragment.base.BaseFragment;
import co.galtefen.alsma.presentation.fragment.base.appearance.WindowBehavior;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.utils.ResourcesUtils;
import co.galtefen.databinding.FragmentConfirmSignUpBinding;

public class ConfirmSignUpFragment extends BaseFragment<ConfirmSignUpFragment.IConfirmSignUpRouter> {
    /**
     * Argument key that newInstance writes the email under and onViewCreated reads it from.
     */
    private final static String KEY_EMAIL="KEY_EMAIL_CONFIRM";

    private FragmentConfirmSignUpBinding  mBinding;
    private IStringResources mStringResources;

    public static ConfirmSignUpFragment newInstance(@NonNull String email){
        Bundle args = new Bundle();
        args.putString(KEY_EMAIL, email);

        ConfirmSignUpFragment fragment = new ConfirmSignUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = FragmentConfirmSignUpBinding.inflate(inflater, container, false);
        setCurrentScreenName(getClass());
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStringResources = App.getApplication(getContext()).getStringResources();

        String email = getArguments().getString(KEY_EMAIL);
        // The email is formatted into the confirmation string. The result is made a plain String
        // so that indexOf can find where the email landed.
        String messageText = mStringResources.getString(SR.confirm_email_text, email).toString();

        int startIndex = messageText.indexOf(email, 0);
        int endIndex = startIndex + email.length();

        SpannableStringBuilder messageBuilder = new SpannableStringBuilder(messageText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourcesUtils.getColorCompat(getContext(), R.color.colorSynergy));
        // The span colours the characters from startIndex up to endIndex, not including endIndex.
        // With INCLUSIVE_INCLUSIVE, text later inserted at either edge also takes the colour.
        messageBuilder .setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        mBinding.setMessage(messageBuilder);
        // Both listeners call getRouter() when the tap happens, not when the view is set up.
        mBinding.setBackClickListener(v -> getRouter().onBackFromConfirmSignUp());
        mBinding.setFinishClickListener(v -> getRouter().onFinishConfirmSignUp());
    }

    @Override
    protected void onSetupWithComponent(ScreenComponent component) {

    }

    @Override
    public WindowBehavior onSetupWindowBehavior() {
        return null;
    }

    public interface IConfirmSignUpRouter{
        void onBackFromConfirmSignUp();

        void onFinishConfirmSignUp();
    }
}

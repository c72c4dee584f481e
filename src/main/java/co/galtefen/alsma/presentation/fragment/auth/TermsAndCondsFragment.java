/*
 * Shows the terms-and-conditions screen for a community login or sign-up, and submits the entered
 * code or plain consent to the server. The factory methods pack the terms data, a register flag
 * and optional account list, network id and account id into the arguments bundle, and onCreateView
 * reads them back to build the form. Each input change goes through checkCodeEdit, which enables
 * or dims the agree button. The agree button either opens the account picker or calls apply; on
 * success apply updates the network stack, runs the optional action and tells the router the
 * result.
 */
package co.galtefen.alsma.presentation.fragment.auth;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.SessionManager;
import co.galtefen.alsma.data.model.InstanceAgreement;
import co.galtefen.alsma.data.model.MultipleAccountsData;
import co.galtefen.alsma.data.model.TermsAndCondsData;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.error.ErrorHandler;
import co.galtefen.alsma.presentation.fragment.auth.accounts.AccountsAdapter;
import co.galtefen.alsma.presentation.fragment.auth.accounts.SearchDelegate;
import co.galtefen.alsma.presentation.fragment.base.BaseFragment;
import co.galtefen.alsma.presentation.fragment.base.appearance.WindowBehavior;
import co.galtefen.alsma.presentation.fragment.list.SearchViewConfiguration;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.view.spans.InstanceAgreementSpan;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.databinding.FragmentTermsAndCondsBinding;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

import timber.log.Timber;

public class TermsAndCondsFragment extends BaseFragment<TermsAndCondsFragment.TermsAndCondsRouter> {

    /**
     * Argument keys; the three private ones are written only when their value is non-null, so
     * reading them back yields null when absent.
     */
    public static final String TERMS_AND_CONDS_DATA_KEY = "TERMS_AND_CONDS_DATA_KEY";
    public static final String TERMS_AND_CONDS_REGISTER_KEY = "TERMS_AND_CONDS_REGISTER_KEY";
    private static final String ACCOUNTS = "ACCOUNTS_TO_ENTER";
    private static final String ACCOUNTS_NETWORK_ID = "ACCOUNTS_NETWORK_ID";
    private static final String ACCOUNT_ID = "ACCOUNT_ID";

    private FragmentTermsAndCondsBinding mBinding;
    private ErrorHandler mErrorHandler;
    /**
     * Chooses the flow in apply: true checks a community password only, false joins the community
     * with the code, account and network ids.
     */
    private boolean isRegister;
    /**
     * Non-null only when an account list was passed in, and then it drives the picker shown before
     * joining.
     */
    private @Nullable MultipleAccountsData mAccounts = null;

    private @Nullable String mAccountId;
    /**
     * Kept only in this field, not in the arguments bundle, so only the instance built by the
     * matching factory method carries it.
     */
    private @Nullable Action0 mAction;
    /**
     * Comes from the arguments and decides the network-stack update after success; the id sent to
     * the server comes from mData instead.
     */
    private String mNetworkId;
    private AccountsAdapter mAdapter;
    private SearchDelegate mSearchDelegate;
    private IStringResources mStringResources;
    private TermsAndCondsData mData;

    /**
     * Non-register variant carrying a fixed account id and a callback run after a successful
     * request.
     */
    public static TermsAndCondsFragment createInstance(TermsAndCondsData data, @Nullable String accountId, @Nullable Action0 action) {
        TermsAndCondsFragment fragment = createInstance(data, false, null, null, accountId);
        fragment.mAction = action;
        return fragment;
    }

    public static TermsAndCondsFragment createInstance(TermsAndCondsData data) {
        return createInstance(data, false, null,  null, null);
    }

    /**
     * Non-register variant whose accounts, when non-empty, are offered in the picker before
     * joining.
     */
    public static TermsAndCondsFragment createInstance(TermsAndCondsData data, @Nullable MultipleAccountsData accounts, @Nullable String networkId) {
        return createInstance(data, false, accounts, networkId, null);
    }

    /**
     * Every other factory delegates here.
     */
    public static TermsAndCondsFragment createInstance(TermsAndCondsData data, boolean register, @Nullable MultipleAccountsData accounts, @Nullable String networkId, @Nullable String accountId) {
        TermsAndCondsFragment fragment = new TermsAndCondsFragment();
        Bundle args = new Bundle();
        args.putParcelable(TERMS_AND_CONDS_DATA_KEY, data);
        args.putBoolean(TERMS_AND_CONDS_REGISTER_KEY, register);
        // A null account list means no picker is built in onCreateView.
        if (accounts != null) {
            args.putParcelableArrayList(ACCOUNTS, accounts);
        }
        if (networkId != null) {
            args.putString(ACCOUNTS_NETWORK_ID, networkId);
        }
        if (accountId != null) {
            args.putString(ACCOUNT_ID, accountId);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setCurrentScreenName(getClass());

        // The raw list is wrapped in MultipleAccountsData only when present.
        ArrayList accountsToEnter = getArguments().getParcelableArrayList(ACCOUNTS);
        mData = getArguments().getParcelable(TERMS_AND_CONDS_DATA_KEY);

        // The whole screen is built from this data, so a missing value fails at once rather than
        // later inside a listener.
        if (mData == null) throw new IllegalStateException("Null mData for terms and conds fragment");

        isRegister = getArguments().getBoolean(TERMS_AND_CONDS_REGISTER_KEY);

        mBinding = FragmentTermsAndCondsBinding.inflate(inflater, container, false);
        mBinding.setData(mData);

        mNetworkId = getArguments().getString(ACCOUNTS_NETWORK_ID);
        mAccountId = getArguments().getString(ACCOUNT_ID);

        // The list, adapter and search delegate exist only in this branch; other code checks
        // mAdapter and mSearchDelegate for null before use.
        if(accountsToEnter != null) {
            mAccounts = new MultipleAccountsData(accountsToEnter);
            mAccounts.setNetworkId(getArguments().getString(ACCOUNTS_NETWORK_ID));
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mAdapter = new AccountsAdapter(mAccounts);
            mBinding.accountsList.setLayoutManager(layoutManager);
            mBinding.accountsList.setAdapter(mAdapter);
            SearchViewConfiguration config = new SearchViewConfiguration();

            mSearchDelegate = new SearchDelegate(mAdapter, mBinding.search, config);

            mBinding.setSearchConfig(config);
            mBinding.search.setSearchConfiguration(config);
            mBinding.search.executePendingBindings();
            // Started here because the delegate is created after the fragment is already attached.
            mSearchDelegate.onAttach();
        }

        // Back arrow, back label, cancel and the close-variant OK button all leave the screen
        // through the same router call.
        mBinding.backArrow.setOnClickListener(v -> getRouter().termsAndCondsClose());
        mBinding.backLabel.setOnClickListener(v -> getRouter().termsAndCondsClose());
        mBinding.termsOpenPass.cancelBtn.setOnClickListener(v -> getRouter().termsAndCondsClose());
        mBinding.termsClose.ok.setOnClickListener(v -> getRouter().termsAndCondsClose());
        // Cancel in the picker only hides it, returning to the form without sending anything.
        mBinding.cancelLabel.setOnClickListener(v -> mBinding.accountsContainer.setVisibility(View.GONE));
        // Select does nothing until an account is picked; then it joins with that account's id and
        // the terms data's network id.
        mBinding.seletLabel.setOnClickListener(v -> {
            if (mAdapter != null && mAdapter.getPicked().isPresent()) {
                apply(mAdapter.getPicked().get().getId(), mData.getNetworkId());
            }
        });

        // The same button reads as an enter button when registering and as an agree button
        // otherwise.
        mBinding.termsOpenPass.agreeBtn.setTextCompat(isRegister ? SR.enter_btn_text : SR.agree_btn_text);

        // Re-evaluates the button on each text change, so typing the first character or clearing
        // the last one flips it.
        mBinding.termsOpenPass.codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkCodeEdit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Relies on mStringResources already being set by onSetupWithComponent; tapping a linked
        // agreement opens its screen through the router.
        mBinding.termsOpenPass.agreeLabel.setText(getAgreeText(mData, mStringResources, agreement -> showInstanceAgreementScreen(agreement)));
        mBinding.termsOpenPass.agreeLabel.setMovementMethod(LinkMovementMethod.getInstance());

        // Toggling consent re-runs the same enable check as typing.
        mBinding.termsOpenPass.agreeSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            checkCodeEdit();
        });

        mBinding.termsOpenPass.agreeBtn.setOnClickListener(v -> {
            onAgreeButtonClick();
        });

        // Password communities show a title naming the community; open ones hide the code field
        // and its label, since no code is needed.
        if (mData.isPassword()) {
            mBinding.termsOpenPass.title.setText(mStringResources.getStringSpannable(isRegister ? SR.force_to_enter_code_signup_text : SR.force_to_enter_code_signin_text, mData.getCommunityName()));
        } else if (mData.isOpen()) {
            mBinding.termsOpenPass.title.setText(getOpenTitleText(mData));
            mBinding.termsOpenPass.codeEdit.setVisibility(View.GONE);
            mBinding.termsOpenPass.codeLabel.setVisibility(View.GONE);
        }

        // Without the switch, checkCodeEdit in register mode looks only at the code, while an open
        // community with no type would leave the button disabled because the hidden switch stays
        // unchecked.
        if (isRegister || mData.getCommunityType() == null) {
            mBinding.termsOpenPass.agreeSwitch.setVisibility(View.GONE);
            mBinding.termsOpenPass.agreeLabel.setVisibility(View.GONE);
        }

        // Sets the initial enabled state and alpha before the view is shown.
        checkCodeEdit();
        return mBinding.getRoot();
    }

    /**
     * Hides the keyboard first so it does not cover the picker or progress.
     */
    private void onAgreeButtonClick() {
        DeviceUtils.hideSoftKeyboard(getActivity(), mBinding.termsOpenPass.codeEdit);
        // With accounts to choose from, the request waits for the select label; otherwise it goes
        // straight out with the preset account id, which may be null.
        if (mAccounts != null && !mAccounts.isEmpty()) {
            mBinding.accountsContainer.setVisibility(View.VISIBLE);
        } else {
            apply(mAccountId, mData == null ? null : mData.getNetworkId());
        }
    }

    /**
     * Both branches share the same error policy: network errors are tolerated and API errors show
     * a message.
     */
    private void apply(@Nullable String accountId, @Nullable String networkId) {
        if (isRegister) {
            // Registration only validates the code; on success the code and the terms data are
            // handed to the router for the next step.
            addSubscription(AlsmSDK.getInstance().getApi().checkCommunityPwd(mBinding.termsOpenPass.codeEdit.text())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::showProgress)
                    .doOnCompleted(this::cancelProgress)
                    .compose(mErrorHandler.builder()
                            .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_OK)
                            .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                            .createPolicy())
                    .subscribe(response -> {
                        // A network id of "pop" removes the last network from the session stack;
                        // any other non-null id is pushed; null leaves the stack alone.
                        if (mNetworkId != null && !mNetworkId.equals("pop")) {
                            SessionManager.addNetworkToStack(mNetworkId);
                        } else if (mNetworkId != null && mNetworkId.equals("pop")) {
                            SessionManager.popLastNetwork();
                        }
                        // Progress is closed here as well as in doOnCompleted, so it is gone
                        // before the router navigates.
                        cancelProgress();
                        if (mAction != null)
                            mAction.call();
                        getRouter().termsAndCondsCodeValid(mBinding.termsOpenPass.codeEdit.text(), mBinding.getData());
                    }, e -> {
                        cancelProgress();
                        Timber.e(e, "Error login");
                    }));
        } else {
            // Joining sends the code, which is empty for open communities, with the chosen account
            // and network ids.
            addSubscription(AlsmSDK.getInstance().joinCommunity(mBinding.termsOpenPass.codeEdit.text(), accountId, networkId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::showProgress)
                    .doOnCompleted(this::cancelProgress)
                    .compose(mErrorHandler.builder()
                            .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_OK)
                            .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                            .createPolicy())
                    .subscribe(response -> {
                        if (mNetworkId != null && !mNetworkId.equals("pop")) {
                            SessionManager.addNetworkToStack(mNetworkId);
                        } else if (mNetworkId != null && mNetworkId.equals("pop")) {
                            SessionManager.popLastNetwork();
                        }
                        cancelProgress();
                        if (mAction != null)
                            mAction.call();
                        // The picker is closed first, so the router's back closes the screen.
                        mBinding.accountsContainer.setVisibility(View.GONE);
                        getRouter().onTermsAndCondsSuccess();
                    }, e -> {
                        cancelProgress();
                        Timber.e(e, "Error login");
                    }));
        }
    }

    /**
     * Password and not registering: the button needs a non-empty code and the consent switch, so
     * code "1234" with the switch off gives a disabled button at alpha 0.5. Open: only the switch
     * matters. Any other type leaves the enabled state untouched.
     */
    private void checkCodeEdit() {
        if (mBinding.getData().isPassword()) {
            // In register mode the switch is hidden, so only the code length counts.
            if (isRegister) {
                if (mBinding.termsOpenPass.codeEdit.getText().length() != 0) {
                    mBinding.termsOpenPass.agreeBtn.setEnabled(true);
                } else {
                    mBinding.termsOpenPass.agreeBtn.setEnabled(false);
                }
            } else if (mBinding.termsOpenPass.codeEdit.getText().length() != 0 && mBinding.termsOpenPass.agreeSwitch.isChecked()) {
                mBinding.termsOpenPass.agreeBtn.setEnabled(true);
            } else {
                mBinding.termsOpenPass.agreeBtn.setEnabled(false);
            }
        } else if (mBinding.getData().isOpen()) {
            if (mBinding.termsOpenPass.agreeSwitch.isChecked()) {
                mBinding.termsOpenPass.agreeBtn.setEnabled(true);
            } else {
                mBinding.termsOpenPass.agreeBtn.setEnabled(false);
            }
        }
        // Alpha always mirrors the final enabled state, including when no branch above changed it.
        mBinding.termsOpenPass.agreeBtn.setAlpha(mBinding.termsOpenPass.agreeBtn.isEnabled() ? 1.0f : 0.5f);
    }

    @Override
    protected void onSetupWithComponent(ScreenComponent screenComponent) {
        // Supplies the error handler used by apply and the string resources used while building
        // the view.
        this.mErrorHandler = screenComponent.getErrorHandler();
        mStringResources = App.getApplication(getContext()).getStringResources();
    }

    /**
     * Example: a url of "/terms" becomes the API base URL followed by "terms", so a leading slash
     * is never doubled. The span covers the whole text and also carries the agreement object for
     * the click listener.
     */
    private static SpannableString getUrlString(String text, @Nullable String url, @Nullable InstanceAgreement instance, @NonNull InstanceAgreementSpan.InstanceAgreementClickListener listener) {
        if (url != null && url.startsWith("/")) {
            url = url.substring(1);
        }
        InstanceAgreementSpan span = new InstanceAgreementSpan(instance, listener, AlsmSDK.getInstance().getApi().getBaseUrl() + url);
        SpannableString spannableString = new SpannableString(text);
        // Inclusive on both ends, so the link covers the full length of the text.
        spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Opens the agreement's own screen by its view id and id.
     */
    private void showInstanceAgreementScreen(InstanceAgreement instance) {
        getRouter().showScreen(instance.getViewId(), instance.getId());
    }

    /**
     * Public and static so other screens can build the same consent text from their own data and
     * listener.
     */
    public static CharSequence getAgreeText(TermsAndCondsData data, IStringResources stringResources, @NonNull InstanceAgreementSpan.InstanceAgreementClickListener listener) {
        // With neither agreement URL the text is plain, with no clickable span at all.
        if (data.getInstanceAgreementUrl() == null && data.getSynergyInstanceAgreementUrl() == null) {
            return stringResources.getString(SR.agree_to_single_privacy_text, stringResources.getString(SR.confirm_privacy_linked_text, stringResources.getString(SR.synergy_community_name_text)));
        }

        // When one side has neither a URL nor an agreement object, only the other side is linked;
        // otherwise both get links in the double-privacy text.
        if ((data.getInstanceAgreementUrl() == null && data.getInstanceAgreement() == null) || (data.getSynergyInstanceAgreementUrl() == null && data.getSynergyInstanceAgreement() == null)) {
            // The local side is empty, so the single link points at the shared agreement.
            if(data.getInstanceAgreementUrl() == null && data.getInstanceAgreement() == null){
                return stringResources.getStringSpannable(SR.agree_to_single_privacy_text,
                        getUrlString(stringResources.getString(SR.confirm_privacy_linked_text, stringResources.getString(SR.synergy_community_name_text)).toString(), data.getSynergyInstanceAgreementUrl(), data.getSynergyInstanceAgreement(), listener));
            }else {
                return stringResources.getStringSpannable(SR.agree_to_single_privacy_text,
                        getUrlString(stringResources.getString(SR.confirm_privacy_linked_text, data.getCommunityName()).toString(), data.getInstanceAgreementUrl(), data.getInstanceAgreement(), listener));
            }
        }

        // Both links are built: the first names this community, the second names the shared
        // network.
        return stringResources.getStringSpannable(SR.agree_to_double_privacy_text,
                getUrlString(stringResources.getString(SR.confirm_privacy_linked_text, data.getCommunityName()).toString(), data.getInstanceAgreementUrl(), data.getInstanceAgreement(), listener),
                getUrlString(stringResources.getString(SR.confirm_privacy_linked_text, stringResources.getString(SR.synergy_community_name_text)).toString(), data.getSynergyInstanceAgreementUrl(), data.getSynergyInstanceAgreement(), listener));
    }

    @Override
    public void onDestroyView() {
        // Released and nulled with the view so a later view creation builds a fresh delegate.
        if (mSearchDelegate != null) {
            mSearchDelegate.clear();
            mSearchDelegate = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        // Forwards attach and detach to the delegate only when one exists, which is only when
        // accounts were passed in.
        if (mSearchDelegate != null) {
            mSearchDelegate.onAttach();
        }
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        if (mSearchDelegate != null) {
            mSearchDelegate.onDetach();
        }
        super.onDetach();
    }

    /**
     * When the picker is open, back closes only the picker and consumes the event; otherwise
     * normal back handling runs.
     */
    @Override
    public boolean onBackPressed() {
        if (mBinding != null && mBinding.accountsContainer.getVisibility() == View.VISIBLE) {
            mBinding.accountsContainer.setVisibility(View.GONE);
            return true;
        }

        return super.onBackPressed();
    }

    /**
     * Chooses among three title texts: neither URL gives the single text naming the shared network
     * twice, both URLs give the double text, only the local URL gives the single text naming this
     * community twice.
     */
    private CharSequence getOpenTitleText(TermsAndCondsData data) {
        if (data.getInstanceAgreementUrl() == null && data.getSynergyInstanceAgreementUrl() == null) {
            return mStringResources.getString(SR.agree_single_privacy_on_login_text, mStringResources.getString(SR.synergy_community_name_text), mStringResources.getString(SR.synergy_community_name_text));
        }

        if (data.getInstanceAgreementUrl() != null && data.getSynergyInstanceAgreementUrl() != null) {
            return mStringResources.getString(SR.agree_double_privacy_on_login_text, data.getCommunityName(), data.getCommunityName(), mStringResources.getString(SR.synergy_community_name_text));
        }

        if (data.getInstanceAgreementUrl() != null) {
            return mStringResources.getString(SR.agree_single_privacy_on_login_text, data.getCommunityName(), data.getCommunityName());
        }

        // Reached when only the shared agreement URL is present, so it reuses the text used when
        // both are missing.
        return mStringResources.getString(SR.agree_single_privacy_on_login_text, mStringResources.getString(SR.synergy_community_name_text), mStringResources.getString(SR.synergy_community_name_text));
    }

    @Override
    public WindowBehavior onSetupWindowBehavior() {
        return null;
    }

    /**
     * Implemented by the host that places this fragment; it receives close, code-valid,
     * join-success and open-agreement events.
     */
    public interface TermsAndCondsRouter {
        void termsAndCondsClose();
        void termsAndCondsCodeValid(String code, TermsAndCondsData data);
        void onTermsAndCondsSuccess();
        void showScreen(String viewId, String screenId);
    }

}

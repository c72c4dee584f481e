/*
 * Runs in one of two modes, chosen by the FOR_RESULT extra. Without the extra, startUp chains
 * application preparation and registration behind a progress indicator. On completion with an
 * active seance, it forwards to MainActivity with this intent's extras; on failure, it offers a
 * retry or a store update. With the extra, it starts from LoginFragment. Each auth fragment
 * reports through one of the router callbacks here, and these push the next fragment or finish
 * with RESULT_OK. As the root IExplorableRouter, it resolves server views by id and adds their
 * fragments over the auth screens, while most main-screen routes do nothing.
 */
package co.galtefen.alsma.presentation.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.AlsmaRegisterFlow;
import co.galtefen.alsma.data.error.RequiredUpdateError;
import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.IMediaContainer;
import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.data.model.TermsAndCondsData;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.receiver.MeridianPushReceiver;
import co.galtefen.alsma.data.resources.IColorResources;
import co.galtefen.alsma.data.response.ChatGroupsResponse;
import co.galtefen.alsma.presentation.activity.base.GoogleServicesDependedActivity;
import co.galtefen.alsma.presentation.fragment.AuthWatcher;
import co.galtefen.alsma.presentation.fragment.auth.LoginFragment;
import co.galtefen.alsma.presentation.fragment.auth.PasswordFragment;
import co.galtefen.alsma.presentation.fragment.auth.SignUpFragment;
import co.galtefen.alsma.presentation.fragment.auth.TermsAndCondsFragment;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandler;
import co.galtefen.alsma.presentation.model.IExplorableContainerData;
import co.galtefen.alsma.presentation.model.MenuStyle;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.router.IExplorableContainer;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.alsma.presentation.router.INestedChild;
import co.galtefen.alsma.utils.ColorStateListBuilder;

import java.util.Collections;
import java.util.List;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * The launcher: prepares and registers the application, then goes on to MainActivity once a seance
 * is active. Started for a result, it hosts the login, password, sign-up and terms screens and
 * returns RESULT_OK after a login. Server views opened from those screens (agreements) are shown
 * on top of them, with this activity as their router.
 */
public class AuthActivity extends GoogleServicesDependedActivity
        implements LoginFragment.LoginRouter,
                   PasswordFragment.PasswordRouter,
                   SignUpFragment.SignUpRouter,
                   TermsAndCondsFragment.TermsAndCondsRouter,
                   AuthWatcher.Holder,
                   IExplorableContainer,
                   IExplorableRouter {

    /**
     * When this extra is absent, getBooleanExtra yields false, which selects launcher mode.
     */
    private static final String KEY_FOR_RESULT = "FOR_RESULT";
    /**
     * Lets onActivityResult tell the sign-up confirmation result apart from other results.
     */
    private static final int REQUEST_CONFIRM_SIGN_UP = 1;

    /**
     * Created in onCreate; onActivityResult offers every result to it before handling its own
     * request code.
     */
    private AuthWatcher mAuthWatcher;
    /**
     * Built lazily on the first getMenuStyle call and then reused.
     */
    private MenuStyle mMenuStyle;
    private ToolbarLayoutManager.ToolbarStyle mToolbarStyle;

    /**
     * Callers should start this intent for a result: RESULT_OK comes back only after a login or
     * accepted terms.
     */
    public static Intent intentForResult(Context context) {
        return new Intent(context, AuthActivity.class).putExtra(KEY_FOR_RESULT, true);
    }

    /**
     * The push is handed on to MainActivity, which shows its campaign.
     */
    public static Intent intentForOpenMeridianPush(Context context, InterceptorInfo info) {
        // This intent has no FOR_RESULT extra, so onCreate runs startUp. After a successful start,
        // showMain copies both push extras into the MainActivity intent.
        return new Intent(context, AuthActivity.class)
                .putExtra(MeridianPushReceiver.KEY_TO_OPEN_BOOTH_DETAILS, true)
                .putExtra("push_info", info);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before either branch, so the watcher exists whichever mode runs.
        mAuthWatcher = new AuthWatcher(this, this);

        // In launcher mode startUp runs on every creation, including recreation with saved state.
        // In for-result mode the login fragment is added only on a fresh start, since the fragment
        // manager restores fragments after recreation and adding again would duplicate the screen.
        if (!isForResult()) {
            startUp();
        } else if (savedInstanceState == null) {
            addFragment(LoginFragment.newInstance());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onCreate does not run again here. Replacing the intent makes later isForResult and
        // showMain calls read the newest extras.
        setIntent(intent);
    }

    private boolean isForResult() {
        return getIntent().getBooleanExtra(KEY_FOR_RESULT, false);
    }

    @Override
    public int getFragmentContainerId() {
        // Fragments go straight into the window's content root, with no layout of this activity's
        // own.
        return android.R.id.content;
    }

    /**
     * prepareApplication is a Single turned into an Observable so register can be chained with
     * flatMap. Emitted values are ignored: only completion or an error decides what happens.
     * Results are observed on the main thread because the handlers show dialogs and start
     * activities.
     */
    private void startUp() {
        AlsmaRegisterFlow registerFlow = AlsmaRegisterFlow.getInstance();
        // Because doOnSubscribe shows the progress as soon as the chain is subscribed, both the
        // error and the completion handler must cancel it.
        addSubscription(registerFlow.prepareApplication(this, false)
                .toObservable()
                .flatMap(prepared -> registerFlow.register(this))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showProgress)
                .subscribe(
                        registered -> {},
                        e -> {
                            cancelProgress();
                            Timber.e(e, "Error starting the application");
                            // Passing the throwable lets onStartUpError recognise a
                            // RequiredUpdateError.
                            onStartUpError(e);
                        },
                        () -> {
                            cancelProgress();
                            // Completion alone is not enough; a seance must also be active.
                            // Otherwise the generic retry dialog opens, since null is never an
                            // instance of RequiredUpdateError.
                            if (AlsmSDK.getInstance().isSeanceActive()) {
                                showMain();
                            } else {
                                onStartUpError(null);
                            }
                        }));
    }

    /**
     * A required update can't be skipped: the only way on is the store. Other errors can be retried.
     */
    private void onStartUpError(@Nullable Throwable e) {
        // Not cancelable, so back or an outside touch cannot dismiss it and one of the buttons
        // must be chosen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(false);
        if (e instanceof RequiredUpdateError) {
            builder.setMessage(App.getString(this, SR.new_version_update_android_text))
                    .setPositiveButton(App.getString(this, SR.update_text), (dialog, which) -> {
                        try {
                            // Opens the app's store page through a market URI built from the
                            // package name. If no app handles it, the error is only logged.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (ActivityNotFoundException notFound) {
                            Timber.e(notFound, "No store app");
                        }
                        // The activity finishes whether or not the store opened, so a required
                        // update leaves no way into the app.
                        finish();
                    });
        } else {
            // Try again reruns the whole startUp chain, including preparation, as a new
            // subscription.
            builder.setMessage(App.getString(this, SR.connection_failed_text))
                    .setPositiveButton(App.getString(this, SR.try_again_btn), (dialog, which) -> startUp())
                    .setNegativeButton(App.getString(this, SR.cancel_text), (dialog, which) -> finish());
        }
        builder.show();
    }

    /**
     * MainActivity gets this activity's extras (a push, a message, a call).
     */
    private void showMain() {
        Intent intent = MainActivity.startIntent(this);
        // Extras are copied only when present. A push or call intent passed to
        // intentForOpenMeridianPush therefore reaches MainActivity unchanged.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        // Finishing keeps back navigation from MainActivity from returning to this launcher.
        finish();
    }

    @Override
    public void onLoginSuccess() {
        // For-result callers get RESULT_OK and return to their own screen; in launcher mode the
        // login leads on to MainActivity.
        if (isForResult()) {
            setResult(RESULT_OK);
            finish();
        } else {
            showMain();
        }
    }

    @Override
    public void onUserRecognized(String userEmail, String userName) {
        // The password screen is added on top of the login screen for the recognised user.
        addFragment(PasswordFragment.newInstance(userEmail, userName));
    }

    /**
     * A community that has a password asks for it first; otherwise the sign-up form opens with the
     * terms of the network the user is in.
     */
    @Override
    public void onSignUpClick() {
        // Loads the terms data before any sign-up screen is shown. A load error is only logged, so
        // the click then has no visible effect.
        addSubscription(AlsmSDK.getInstance().getApi().getTermsAndCondsData(null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data.isPassword()) {
                        // The password screen comes first. When the code is accepted,
                        // termsAndCondsCodeValid swaps it for the sign-up form.
                        addFragment(TermsAndCondsFragment.createInstance(data, true, null, null, null));
                    } else {
                        addFragment(SignUpFragment.newInstance(null, data));
                    }
                }, e -> Timber.e(e, "Error loading the terms")));
    }

    @Override
    public void onForgotPasswordClick() {
        // With a null e-mail the forgot-password screen starts empty; onForgotPassword passes the
        // e-mail already entered.
        startActivity(ForgotPasswordActivity.intent(this, null));
    }

    @Override
    public void onForgotPassword(String userEmail) {
        startActivity(ForgotPasswordActivity.intent(this, userEmail));
    }

    @Override
    public void onTermsAndCondition(TermsAndCondsData data) {
        addFragment(TermsAndCondsFragment.createInstance(data));
    }

    @Override
    public void onSignUpSuccess(String email) {
        // Confirmation runs in its own activity; its result comes back to onActivityResult under
        // REQUEST_CONFIRM_SIGN_UP.
        startActivityForResult(ConfirmSignUpActivity.intent(this, email), REQUEST_CONFIRM_SIGN_UP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result the AuthWatcher consumes (it returns true) stops here, and super never sees it.
        if (mAuthWatcher.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // After the e-mail confirmation the user is back at the login screen.
        if (requestCode == REQUEST_CONFIRM_SIGN_UP && resultCode == RESULT_OK) {
            // With a null name and the inclusive flag, every back-stack entry is popped.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public void termsAndCondsClose() {
        // Closing the terms acts like the back key.
        onBackPressed();
    }

    /**
     * The community password is right: sign up in that community.
     */
    @Override
    public void termsAndCondsCodeValid(String code, TermsAndCondsData data) {
        // The top back-stack entry (the code screen) is popped before sign-up is added, so back
        // from sign-up does not return to the code entry.
        getSupportFragmentManager().popBackStack();
        addFragment(SignUpFragment.newInstance(code, data));
    }

    @Override
    public void onTermsAndCondsSuccess() {
        // Accepting the terms counts as a login, following the same result-or-forward rule.
        onLoginSuccess();
    }

    @Override
    public void performBackClick() {
        onBackPressed();
    }

    //region router of the views shown over the auth screens

    @Override
    public void showScreen(String viewId, String itemId) {
        // The item id is wrapped in Parameters, and the String overloads all reach the
        // three-argument form.
        showScreen(viewId, Parameters.newBuilder().itemId(itemId).build());
    }

    @Override
    public void showScreen(String viewId, Parameters parameters) {
        showScreen(viewId, parameters, null);
    }

    @Override
    public void showScreen(String viewId, Parameters parameters, SingleSubscriber<Boolean> callback) {
        // Progress is shown while the view info loads and cancelled on both outcomes. The callback
        // is handed on only once a view type is found.
        showProgress();
        addSubscription(getScreenComponent().getViewInfoInteractor()
                .getViewInfoById(viewId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(type -> {
                    cancelProgress();
                    // Continues on the main thread with the IViewType overload, which adds the
                    // view's fragment.
                    showScreen(type, parameters, callback);
                }, e -> {
                    cancelProgress();
                    Timber.e(e, "Error open screen");
                }));
    }

    @Override
    public void showScreen(IViewType viewType, Parameters params) {
        showScreen(viewType, params, null);
    }

    @Override
    public void showScreen(IViewType viewType, Parameters parameters, SingleSubscriber<Boolean> callback) {
        // The view type builds its own fragment from the parameters and the callback.
        addFragment(viewType.provideView(parameters, callback));
    }

    @Override
    public void showScreen(Fragment fragment) {
        addFragment(fragment);
    }

    @Override
    public void showScreen(IClickable clickable) {
        IClickable.ClickReaction reaction = clickable.getClickReaction();
        // Only REACTION_OPEN_VIEW is handled; the reaction data serves as the view id. Any other
        // reaction type does nothing here.
        if (reaction.getReactionType() == IClickable.ClickReaction.REACTION_OPEN_VIEW) {
            showScreen(reaction.getData(), Parameters.newBuilder()
                    .setContext(reaction.getContext())
                    .itemId(clickable.getItemId())
                    .build());
        }
    }

    @Override
    public void showScreen(List<IMediaContainer> mediaItems, @Nullable IMediaContainer mediaToOpen) {
        // Media opens in MediaActivity rather than as a fragment over the auth screens.
        MediaActivity.start(this, mediaItems, mediaToOpen);
    }

    @Override
    public void showScreen(IMediaContainer mediaContainer) {
        MediaActivity.start(this, mediaContainer);
    }

    @Override
    public AuthWatcher getAuthWatcher() {
        return mAuthWatcher;
    }

    @Override
    public ToolbarLayoutManager.ToolbarStyle getToolbarStyle() {
        // Built once, using only the primary colour.
        if (mToolbarStyle == null) {
            mToolbarStyle = new ToolbarLayoutManager.ToolbarStyle(
                    App.getApplication(this).getColorResources().getColorInt(CR.colorPrimary));
        }
        return mToolbarStyle;
    }

    @Override
    public MenuStyle getMenuStyle() {
        if (mMenuStyle == null) {
            IColorResources colors = App.getApplication(this).getColorResources();
            // Menu items use the toolbar content colour when selected and the disabled colour
            // otherwise. The last argument is a list that is transparent in every state.
            mMenuStyle = new MenuStyle(colors.getColorInt(CR.colorPrimary),
                    ColorStateListBuilder.newBuilder()
                            .addState(new int[]{android.R.attr.state_selected}, colors.getColorInt(CR.toolbar_content_color))
                            .addDefaultState(colors.getColorInt(CR.toolbar_content_disabled_color))
                            .build(),
                    ColorStateListBuilder.newBuilder().addDefaultState(Color.TRANSPARENT).build());
        }
        return mMenuStyle;
    }

    @Override
    public void requestToolbarUpdate(ToolbarHandler toolbarHandler) {
        // A null handler is ignored; otherwise its toolbar is updated with a null argument.
        if (toolbarHandler != null) {
            toolbarHandler.updateToolbar(null);
        }
    }

    @Override
    public int getStackPosition(Fragment content) {
        // Counts from the top of the fragment manager's list. With fragments [login, password,
        // view], view gives 3 - 1 - 2 = 0 and login gives 2. A fragment not in the list gives
        // indexOf -1, and so the list size.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        return fragments.size() - 1 - fragments.indexOf(content);
    }

    @Override
    public boolean isRoot() {
        // Always root, which matches the null parent router returned below.
        return true;
    }

    /**
     * Connecting children, the main menu, edit mode, chat groups, actions and app mode all do
     * nothing while the auth screens are shown.
     */
    @Override
    public void connectChildren(INestedChild nestedChild) {
    }

    @Override
    public void showMainMenu(View anchorView, @Nullable List<MenuItem> menuItems) {
    }

    @Override
    public void showEditModeScreen(View anchor) {
    }

    @Override
    public void showChatGroupScreen(String alsmId) {
    }

    @Override
    public void showChatGroupScreen(AlsmChatGroup alsmChatGroup, ChatGroupsResponse chatGroupsResponse) {
    }

    @Override
    public void handleAction(Object action, AlsmaActivity alsmaActivity) {
    }

    @Override
    public void showAppModeManageScreen() {
    }

    @Override
    public List<IExplorableContainer> getNestedChildren() {
        // There are never nested containers, so nothing below this activity is searched.
        return Collections.emptyList();
    }

    @Override
    public IExplorableRouter getExplorableRouter() {
        // The activity routes its own views.
        return this;
    }

    @Override
    public IExplorableRouter getParentExplorableRouter() {
        // Null because this is the root and has no router above it.
        return null;
    }

    @Override
    public IExplorableContainerData getExplorableContainerData() {
        // No container data exists for the auth screens.
        return null;
    }

    //endregion
}

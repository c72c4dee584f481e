/*
 * Main signed-in screen. It hosts the navigation fragments, listens to socket events for chat,
 * badge and call updates, and hosts the call fragment. Navigation requests from nested fragments
 * come back here through the router interfaces and end up as added fragments, a MediaActivity
 * start, a dial or a view intent. The socket connects only while the activity is resumed and a
 * user is logged in, and it is reconnected or closed as logins and logouts arrive. Incoming calls
 * share state between onReceive and incomeCall: the close flag, the pending group lookup and the
 * current dialog. A parcelable message in the intent waits until a connected child handles it.
 */
package co.galtefen.alsma.presentation.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.AlsmaRegisterFlow;
import co.galtefen.alsma.data.error.ApiError;
import co.galtefen.alsma.data.model.DisplayType;
import co.galtefen.alsma.data.model.IAuthenticable;
import co.galtefen.alsma.data.model.IClickable;
import co.galtefen.alsma.data.model.IMediaContainer;
import co.galtefen.alsma.data.model.ISchedulable;
import co.galtefen.alsma.data.model.IconicSelectionItem;
import co.galtefen.alsma.data.model.MenuItem;
import co.galtefen.alsma.data.model.TermsAndCondsData;
import co.galtefen.alsma.data.model.agenda.IAgendaItem;
import co.galtefen.alsma.data.model.message.IMessage;
import co.galtefen.alsma.data.model.view.type.IViewType;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.data.models.chat.AlsmChatMessage;
import co.galtefen.alsma.data.models.device.UpdateBadgeData;
import co.galtefen.alsma.data.models.media_chat.Command;
import co.galtefen.alsma.data.models.media_chat.MediaChatCommand;
import co.galtefen.alsma.data.models.media_chat.MediaChatNewParticipant;
import co.galtefen.alsma.data.models.media_chat.MediaChatUpdateParts;
import co.galtefen.alsma.data.models.schedule.AlsmSchedule;
import co.galtefen.alsma.data.models.view.AlsmaActivity;
import co.galtefen.alsma.data.receiver.UpdateReceiver;
import co.galtefen.alsma.data.request.models.ExploreRequest;
import co.galtefen.alsma.data.resources.IColorResources;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.data.response.ChatGroupsResponse;
import co.galtefen.alsma.data.response.ExplorePushMeridianResponse;
import co.galtefen.alsma.data.socket.SocketApi;
import co.galtefen.alsma.data.socket.SocketMessageType;
import co.galtefen.alsma.data.socket.SocketResponse;
import co.galtefen.alsma.meridian.MeridianLocationPermissionsHandler;
import co.galtefen.alsma.presentation.activity.base.GoogleServicesDependedActivity;
import co.galtefen.alsma.presentation.dialog.ChoiceAddEventDialog;
import co.galtefen.alsma.presentation.dialog.ChoiceAddEventDialog_;
import co.galtefen.alsma.presentation.dialog.menu.SideMenuFragment;
import co.galtefen.alsma.presentation.fragment.AuthWatcher;
import co.galtefen.alsma.presentation.fragment.auth.TermsAndCondsFragment;
import co.galtefen.alsma.presentation.fragment.base.BaseFragment;
import co.galtefen.alsma.presentation.fragment.chat.ChatFragment;
import co.galtefen.alsma.presentation.fragment.chat.event.CallChangeEvent;
import co.galtefen.alsma.presentation.fragment.chat.event.ChatAcceptInvite;
import co.galtefen.alsma.presentation.fragment.chat.event.ChatEvent;
import co.galtefen.alsma.presentation.fragment.chat.event.ChatInviteEvent;
import co.galtefen.alsma.presentation.fragment.content.layout.ToolbarLayoutManager;
import co.galtefen.alsma.presentation.fragment.editor.EditPickDialog;
import co.galtefen.alsma.presentation.fragment.toolbar.ToolbarHandler;
import co.galtefen.alsma.presentation.model.IExplorableContainerData;
import co.galtefen.alsma.presentation.model.MenuStyle;
import co.galtefen.alsma.presentation.model.MeridianPushDialogViewModel;
import co.galtefen.alsma.presentation.resources.CR;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.presentation.router.IExplorableContainer;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.alsma.presentation.router.INestedChild;
import co.galtefen.alsma.presentation.router.INestedParent;
import co.galtefen.alsma.presentation.view.SwipeGestureListener;
import co.galtefen.alsma.utils.ColorStateListBuilder;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.alsma.utils.PermissionsUtil;
import co.galtefen.alsma.webrtc.provider.ICallFragmentProvider;
import co.galtefen.alsma.webrtc.ui.CallFragment;
import co.galtefen.alsma.webrtc.ui.IncomeCallDialog;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The activity is the root of the navigation chain: getExplorableRouter returns this activity,
 * isRoot is true, and there is no parent router or container data. The call, terms and
 * incoming-call fragments report back through the router interfaces implemented here.
 */
@SuppressWarnings("WeakerAccess")
public class MainActivity extends GoogleServicesDependedActivity
                          implements SocketApi.TrackingListener,
                                     IExplorableRouter,
                                     AuthWatcher.Holder,
                                     IExplorableContainer,
                                     INestedParent,
                                     IncomeCallDialog.IncomeCallRouter,
                                     CallFragment.CallRouter,
                                     TermsAndCondsFragment.TermsAndCondsRouter,
                                     ISwipeDelegateCallbacks {

    /**
     * Extra key under which packMessageExtra stores a parcelable message; checkMessages reads it
     * from the current intent and removes it once a child has handled it.
     */
    private static final String KEY_MESSAGE = "MESSAGE";
    /**
     * Fragment manager tag used when showEditModeScreen shows the edit pick dialog.
     */
    private static final String TAG_EDIT_DIALOG = "TAG_EDIT_DIALOG";

    private AlsmSDK mAlsmSDK;
    /**
     * Children registered through connectChildren. The list is created on the first connection and
     * set back to null in onDestroy, so null means that no child has connected yet or that the
     * activity is being destroyed.
     */
    private List<INestedChild> mChildren;
    private AuthWatcher mAuthWatcher;
    private IStringResources mStringResources;

    /**
     * The push dialog built most recently; it is kept so that a new push is ignored while this one
     * is still on screen.
     */
    private AlertDialog mMeridianDialog;

    private MenuStyle mMenuStyle;
    private ToolbarLayoutManager.ToolbarStyle mToolbarStyle;

    private UpdateReceiver mUpdateReceiver;

    private GestureDetectorCompat mDetector;
    private SwipeGestureListener mGestureListener;

    /**
     * Pending group lookup started by incomeCall. Each new incoming call unsubscribes the previous
     * lookup, and a CLOSE_CHAT command or onDestroy also cancels it.
     */
    private Subscription mIncomeCallDialogSubscription;
    /**
     * Set on every media chat command to whether that command was CLOSE_CHAT. incomeCall consumes
     * a true value, either before its group lookup or when the lookup result arrives: it resets
     * the flag to false and returns without showing a dialog.
     */
    private boolean mIsCloseChatCommand;

    private ICallFragmentProvider mCallFragmentProvider;

    /**
     * Builds the launch intent with the message packed as an extra. When the activity is already
     * running, onNewIntent replaces the intent and checkMessages offers the message to the
     * connected children.
     */
    public static Intent startIntentWithMessage(Context context, IMessage message) {
        Bundle bundle = new Bundle();
        packMessageExtra(message, bundle);

        return startIntent(context).putExtras(bundle);
    }

    /**
     * Incoming call dialog that is currently shown; incomeCall replaces it for each new call and a
     * CLOSE_CHAT command dismisses it.
     */
    private IncomeCallDialog mIncomeCallDialog;

    /**
     * Intent extra holding the chat group id of a call to show; checkIncomeCall reads it and
     * removes it on every resume.
     */
    public static final String CALL_GROUP_ID = "CALL_GROUP_ID";

    public static Intent startIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * Public so that a caller can add the message to a bundle it builds itself; the key matches
     * the one that checkMessages reads.
     */
    public static void packMessageExtra(IMessage message, Bundle bundle) {
        bundle.putParcelable(KEY_MESSAGE, message);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        Bundle bundle;
        // Saved state without a retained non-configuration instance counts as a restore rather
        // than a configuration change. For a restore, super receives a null bundle so that no
        // saved fragments are recreated, and the activity then hands off to AuthActivity.
        boolean restored = savedInstanceState != null
                && getLastNonConfigurationInstance() == null;

        bundle = restored ? null : savedInstanceState;

        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        mAlsmSDK = getScreenComponent().getAlsmSdk();
        mCallFragmentProvider = getScreenComponent().getCallFragmentProvider();
        // A restore and an inactive session both send the user to AuthActivity with the current
        // extras, so a pushed message or call id is passed on. The finish and return skip all of
        // the setup below, and mAuthWatcher stays null.
        if (restored || !mAlsmSDK.isSeanceActive()) {
            startActivityAndClearStack(AuthActivity.class, getIntent().getExtras());
            finish();
            return;
        }
        mAuthWatcher = new AuthWatcher(this, this);
        mStringResources = App.getApplication(this).getStringResources();

        App.clearCurrentChatOpened();
        registerDeviceToken();
        // Registers for socket callbacks, and onDestroy removes the listener again. The connect
        // attempt that follows does nothing unless a user is logged in and the app is resumed.
        mAlsmSDK.getSocketApi().addListener(this);

        connectSocketIfNeed();
        // updateUnreadMessages only builds the action, so call() runs it now; the action returns
        // early when no user is logged in.
        updateUnreadMessages().call();

        IColorResources colorResources = App.getApplication(this).getColorResources();
        // Toolbar buttons use the content color when selected, and the disabled color both when
        // explicitly unselected and by default.
        final ColorStateList toolbarButtonColors =
                ColorStateListBuilder.newBuilder()
                        .addState(
                                new int[]{android.R.attr.state_selected},
                                colorResources.getColorInt(CR.toolbar_content_color)
                        )
                        .addState(
                                new int[]{-android.R.attr.state_selected},
                                colorResources.getColorInt(CR.toolbar_content_disabled_color)
                        )
                        .addDefaultState(
                                colorResources.getColorInt(CR.toolbar_content_disabled_color)
                        )
                        .build();


        // Menu entries show the content color only when selected and are transparent in every
        // other state.
        ColorStateList menuColorStateList = ColorStateListBuilder.newBuilder()
                                        .addState(new int[] {android.R.attr.state_selected},
                                                colorResources.getColorInt(CR.toolbar_content_color))
                                        .addState(new int[] {-android.R.attr.state_selected},
                                                Color.TRANSPARENT)
                                        .addDefaultState(Color.TRANSPARENT)
                                        .build();
        int menuPrimaryColor = colorResources.getColorInt(CR.colorPrimary);
        mMenuStyle = new MenuStyle(menuPrimaryColor, toolbarButtonColors, menuColorStateList);

        int toolbarPrimaryColor = colorResources.getColorInt(CR.colorPrimary);
        mToolbarStyle = new ToolbarLayoutManager.ToolbarStyle(toolbarPrimaryColor);

        // The start screen is loaded only on a fresh start; after a configuration change the
        // fragment manager recreates the existing screens from the saved state.
        if (savedInstanceState == null)
            loadStartScreen();

        // Login and logout events are buffered so that none is dropped, and each is handled on the
        // main thread. A login repeats the start-up steps that needed a logged-in user, and a
        // logout closes the socket.
        addSubscription(mAlsmSDK.authentications()
        .onBackpressureBuffer()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(authenticated -> {
            if (authenticated) {
                connectSocketIfNeed();
                registerDeviceToken();
                sendAnalytics();
                updateUnreadMessages().call();
            } else {
                disconnectSocket();
            }
        }));

        sendAnalytics();

        // The gesture listener holds the swipe listeners added through addOnSwipeListener, and the
        // detector wrapping it is fed from dispatchTouchEvent.
        mGestureListener = new SwipeGestureListener(this);
        mDetector = new GestureDetectorCompat(this, mGestureListener);

        // The location permission that Meridian asks for once the start-up has given its key.
        MeridianLocationPermissionsHandler.checkAndAllow(this);
        // Each emission of the permissions stream repeats the permission check; errors are only
        // logged.
        addSubscription(getScreenComponent().getMeridianUtils().meridianPermissions()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(key -> MeridianLocationPermissionsHandler.checkAndAllow(this),
                        e -> Timber.e(e, "Error asking Meridian permission")));

        // Each interceptor event becomes an explore request for its campaign id: page 1, up to 50
        // items, list display, current language. The typed response is mapped to a dialog model
        // and shown on the main thread. Events arrive only between onResume and onPause, where the
        // interceptor is started and stopped.
        mInterceptor = new MeridianBroadcastInterceptor();
        addSubscription(mInterceptor.interceptorEvents()
                        .flatMap(info -> {
                            ExploreRequest request = ExploreRequest.newBuilder()
                                    .itemId(info.getCampaignId())
                                    .setLanguageId(mAlsmSDK.getCurrentLanguage().get().getId())
                                    .setDisplayType(DisplayType.LIST)
                                    .limit(50)
                                    .page(1)
                                    .setSelectorName("meridian_info") //TODO : selecor names
                                    .build();
                            return mAlsmSDK.getApi()
                                    .explore(request, ExplorePushMeridianResponse.class).toObservable();
                        })
                        .map(response -> (ExplorePushMeridianResponse) response)
                        .map(response -> {
                            ExplorePushMeridianResponse.MeridianExploreDialogModel model = response.getModel();
                            return new MeridianPushDialogViewModel(model.getTitle(), model.getOn_click_view_id(), model.getId());
                        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDialogMeridianDialog,
                        e -> Timber.e(e, "Error in getting event from interceptor"))
        );

        // An intent carrying that key runs the same explore request for the parcelable push_info
        // and shows the resulting dialog. Without push_info nothing is loaded.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("KEY_TO_OPEN_BOOTH_DETAILS")) {
                InterceptorInfo info = getIntent().getExtras().getParcelable("push_info");
                if (info != null) {
                    ExploreRequest request = ExploreRequest.newBuilder()
                            .itemId(info.getCampaignId())
                            .setLanguageId(mAlsmSDK.getCurrentLanguage().get().getId())
                            .setDisplayType(DisplayType.LIST)
                            .limit(50)
                            .page(1)
                            .setSelectorName("meridian_info") //TODO : selecor names
                            .build();
                    addSubscription(mAlsmSDK.getApi()
                            .explore(request, ExplorePushMeridianResponse.class).toObservable()
                            .map(response -> (ExplorePushMeridianResponse) response)
                            .map(response -> {
                                ExplorePushMeridianResponse.MeridianExploreDialogModel model = response.getModel();
                                return new MeridianPushDialogViewModel(model.getTitle(), model.getOn_click_view_id(), model.getId());
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::showDialogMeridianDialog,
                                    e -> Timber.e(e, "Error in opening view from push"))
                    );
                }
            }
        }

        // From Lollipop on, the window draws its own status bar background so that the dark
        // primary color can be applied to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(colorResources.getColorInt(CR.colorPrimaryDark));
        }
    }

    /**
     * Created in onCreate and started and stopped with the resume cycle.
     */
    private MeridianBroadcastInterceptor mInterceptor;

    /**
     * Only one dialog is shown at a time: while one is showing, a new model is dropped rather than
     * queued. A model without an on-click view id gets its title with a single OK button.
     * Otherwise the open button loads that view for the model's id in the current language,
     * through the top fragment's router.
     */
    private void showDialogMeridianDialog(MeridianPushDialogViewModel model) {
        if (mMeridianDialog != null && mMeridianDialog.isShowing()) return;
        if (TextUtils.isEmpty(model.getOnClickViewId())) {
            mMeridianDialog = new AlertDialog.Builder(MainActivity.this)
                    .setMessage(model.getTitle())
                    .setNegativeButton(mStringResources.getString(SR.ok_btn_text), (di, i) -> di.dismiss())
                    .show();
        } else {
            mMeridianDialog = new AlertDialog.Builder(MainActivity.this)
                    .setMessage(model.getTitle())
                    .setPositiveButton(mStringResources.getString(SR.open_text), (di, i) -> {
                        Parameters parameters = Parameters.newBuilder()
                                .itemId(model.getId())
                                .setLanguageId(mAlsmSDK.getCurrentLanguage().get().getId())
                                .build();
                        showScreen(model.getOnClickViewId(), parameters);
                        di.dismiss();
                    })
                    .setNegativeButton(mStringResources.getString(SR.close_text), (di, i) -> di.dismiss())
                    .show();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch passes through the swipe detector first. Its result is ignored, so normal
        // dispatch to the views always continues.
        mDetector.onTouchEvent(ev);

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returned as an action so that it can run both at creation and after each login. The login
     * check happens when the action runs, not when it is built, and the unread count from the
     * response replaces the stored count.
     */
    private Action0 updateUnreadMessages() {
        return () -> {
            if (!mAuthWatcher.isLoggedIn())
                return;

            addSubscription(
                    mAlsmSDK.getApi()
                    .getChatGroups(null, null, null, 1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> mAlsmSDK.setUnreadMessagesCount().call(response.unreadCnt),
                            e -> Timber.e(e, "Error update unread messages")
                    )
            );
        };
    }

    private void sendAnalytics() {
        // An account id of zero counts as no signed-in account, so no email property is sent.
        if (mAlsmSDK.getAccount().getIdLong() != 0) {
            getScreenComponent().getFirebaseAnalyticsManager().sendProperty("email",
                    mAlsmSDK.getAccount().getEmail());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes later getIntent calls see the new extras, including the
        // message check here and the call check in the next onResume.
        setIntent(intent);

        checkMessages();
    }

    /**
     * Progress stays visible until the start view is resolved. On success, the view built with
     * empty parameters and no callback is added; on failure, progress is cancelled and nothing is
     * shown.
     */
    private void loadStartScreen() {
        showProgress();

        addSubscription(getScreenComponent().getViewInfoInteractor()
                .getViewInfoById(AlsmaRegisterFlow.getInstance().getStartScreenId())
                .observeOn(AndroidSchedulers.mainThread())
                .map(type -> type.provideView(Parameters.empty(), null))
                .subscribe(
                        fragment -> {
                            cancelProgress();
                            addFragment(fragment);
                        },
                        e -> {
                            cancelProgress();
                            Timber.e("Error loading main screen");
                        }
                )
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume undoes what onPause did, so the interceptor, the update receiver and the
        // socket run only while the activity is in the foreground. A call id delivered by intent
        // is checked here, so it shows once the activity is visible.
        mInterceptor.start(this);
        App.setApplicationVisible(true);
        registerUpdateReceiver();
        connectSocketIfNeed();
        checkIncomeCall();
        mAlsmSDK.updateAllBadges().call();
    }

    /**
     * Shows an incoming call whose group id was passed in the current intent.
     */
    private void checkIncomeCall() {
        // Reads the intent that was set last, so a call passed through onNewIntent is picked up on
        // the resume that follows.
        Intent intent = getIntent();

        if (intent == null) return;

        if (intent.getStringExtra(CALL_GROUP_ID) != null) {
            String groupId = intent.getStringExtra(CALL_GROUP_ID);
            incomeCall(groupId);
            // Removing the extra keeps the same call from showing again on the next resume.
            intent.removeExtra(CALL_GROUP_ID);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: because the socket is disconnected here, socket events are only
        // received while the activity is resumed.
        mInterceptor.stop(this);
        App.setApplicationVisible(false);
        unregistedUpdateReceiver();
        disconnectSocket();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Visibility is cleared here as well as in onPause.
        App.setApplicationVisible(false);
    }

    private void connectSocketIfNeed() {
        // Both conditions are needed. A call made while paused or logged out does nothing, and the
        // next resume or login event tries again.
        if (mAuthWatcher.isLoggedIn() && isAppResumed()) {
            mAlsmSDK.getSocketApi().connect(null);
        }
    }

    private void disconnectSocket() {
        mAlsmSDK.getSocketApi().disconnect();
    }

    @Override
    public AuthWatcher getAuthWatcher() {
        return mAuthWatcher;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The auth watcher sees each result first; only results it does not handle reach the
        // superclass.
        if (!mAuthWatcher.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears each child's parent before dropping the list, so no child keeps this activity as
        // its parent.
        if (mChildren != null) {
            for (INestedChild child : mChildren) {
                child.setParent(null);
            }
            mChildren = null;
        }

        // Cancels a group lookup that is still in flight, so its result is not delivered after
        // destruction.
        if (mIncomeCallDialogSubscription != null &&
                !mIncomeCallDialogSubscription.isUnsubscribed()) {
            mIncomeCallDialogSubscription.unsubscribe();
            mIncomeCallDialogSubscription = null;
        }

        unregistedUpdateReceiver();
        App.clearCurrentChatOpened();

        mAlsmSDK.getSocketApi().removeListener(this);

        disconnectSocket();

        super.onDestroy();
    }

    private void unregistedUpdateReceiver() {
        // Any exception from unregistering is swallowed, for example for a receiver that is not
        // registered. The field is cleared only when unregistering succeeds, so after a failure
        // the receiver is kept for a later attempt.
        if (mUpdateReceiver != null) {
            try {
                mUpdateReceiver.setRouter(null);
                unregisterReceiver(mUpdateReceiver);
                mUpdateReceiver = null;
            } catch (Exception e) {
                // suppressed
            }
        }
    }

    private void registerUpdateReceiver() {
        // A receiver is reused while the field is set, and its router ignores every value.
        // Registration runs on each resume, and a failed registration is swallowed.
        if (mUpdateReceiver == null) {
            mUpdateReceiver = new UpdateReceiver();
            mUpdateReceiver.setRouter(value -> {
            });
        }

        try {
            registerReceiver(mUpdateReceiver, UpdateReceiver.getIntentFilter());
        } catch (Exception e) {
            // suppressed
        }
    }

    private void registerDeviceToken() {
        // Runs only for a logged-in user. The request is subscribed and observed on the io
        // scheduler, a success is ignored, and errors are only logged.
        if (!mAuthWatcher.isLoggedIn()) return;

        mAlsmSDK.getApi().
                registerDeviceToken()
        .observeOn(Schedulers.io())
        .subscribeOn(Schedulers.io())
                .subscribe(response -> {}, e -> Timber.e(e, "Error while registering token"));
    }

    @Override
    public void onConnect() {
        Timber.i("onConnect: ");
    }

    @Override
    public void onReceive(SocketResponse response) {
        Timber.i("onReceive: " + response);
        // Dispatches each socket event by its type, and a null response is ignored. For the first
        // four event types, data of an unexpected class fails the instanceof check, so no branch
        // handles the event.
        if (response == null)
            return;

        if (response.getEvent() == SocketMessageType.UPDATE_ONLINE_STATUS) {
            // The server's online-status event is answered by reporting this client's status; the
            // reply is ignored.
            addSubscription(mAlsmSDK.getApi()
                .setOnlineStatus()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response1 -> {}, e -> Timber.e(e, "Error while sending online status")));

        } else if (response.getEvent() == SocketMessageType.CHAT_MESSAGE &&
                    response.getData() instanceof AlsmChatMessage) {
            // The message is stored first, its unread count then becomes the global count, and
            // only after that are chat screens notified through the event bus.
            mAlsmSDK.getDatabase().insertOrUpdateModel((AlsmChatMessage) response.getData());
            mAlsmSDK.setUnreadMessagesCount().call(((AlsmChatMessage) response.getData()).getUnreadCount());
            EventBus.getDefault().post(new ChatEvent(response.getEvent(), (AlsmChatMessage) response.getData()));

        } else if (response.getEvent() == SocketMessageType.CHAT_DELETE_MESSAGE &&
                    response.getData() instanceof AlsmChatMessage) {
            AlsmChatMessage chatMessage = (AlsmChatMessage) response.getData();
            EventBus.getDefault().post(new ChatEvent(response.getEvent(), chatMessage));

        } else if (response.getEvent() == SocketMessageType.MEDIA_CHAT_COMMAND &&
                    response.getData() instanceof MediaChatCommand) {

            MediaChatCommand mChatCommand = (MediaChatCommand)response.getData();
            // Recorded before any other step, so incomeCall, whether called below or later, can
            // see whether the latest command was a close.
            mIsCloseChatCommand = mChatCommand.getCommand() == Command.CLOSE_CHAT;

            // A CREATE_CHAT from another user is an incoming call; a call created by the current
            // account is not shown as incoming.
            if (mChatCommand.getCommand() == Command.CREATE_CHAT &&
                    !mChatCommand.getSenderId().equals(AlsmSDK.getInstance().getAccount().getId())) {
                incomeCall(mChatCommand.getGroupId(), mChatCommand.getMediaChatId());
            }

            // Creating and closing a call both notify listeners with the group id, and the event
            // is posted only if some subscriber is registered for it.
            if (mChatCommand.getCommand() == Command.CREATE_CHAT ||
                mChatCommand.getCommand() == Command.CLOSE_CHAT) {
                if (EventBus.getDefault().hasSubscriberForEvent(CallChangeEvent.class)) {
                    EventBus.getDefault().post(new CallChangeEvent(mChatCommand.getGroupId()));
                }
            }

            // A close dismisses the visible incoming call dialog, allowing state loss, and then
            // cancels any lookup that could still open a new dialog.
            if (mChatCommand.getCommand() == Command.CLOSE_CHAT) {
                if (null != mIncomeCallDialog) {
                    mIncomeCallDialog.dismissAllowingStateLoss();
                    mIncomeCallDialog = null;
                }
            }

            if (mChatCommand.getCommand() == Command.CLOSE_CHAT) {
                if (mIncomeCallDialogSubscription != null &&
                        !mIncomeCallDialogSubscription.isUnsubscribed()) {
                    mIncomeCallDialogSubscription.unsubscribe();
                }
            }

        } else if (response.getEvent() == SocketMessageType.CHAT_MESSAGE_INVITE) {
            // Invite events are posted only when a subscriber exists, while accept events are
            // always posted.
            if (EventBus.getDefault().hasSubscriberForEvent(ChatInviteEvent.class)) {
                EventBus.getDefault().post(new ChatInviteEvent());
            }
        } else if (response.getEvent() == SocketMessageType.CHAT_ACCEPT_INVITE) {
            EventBus.getDefault().post(new ChatAcceptInvite());
        }
        else if (response.getEvent() == SocketMessageType.MEDIA_CHAT_NEW_PARTICIPANT) {
            // A new participant in a group registers the group with the SDK and raises the unread
            // count by one. When the event also carries a media chat id, it is treated as an
            // incoming call as well.
            MediaChatNewParticipant newMember =
                    (MediaChatNewParticipant) response.getData();
            String groupId = newMember.getGroupId();

            mAlsmSDK.addNewParticipantChat(groupId);
            mAlsmSDK.increaseUnreadMessagesCount().call();

            String mediaChatId = ((MediaChatNewParticipant)
                    response.getData()).getMediaChatId();
            if (mediaChatId != null) {
                incomeCall(groupId, mediaChatId);
            }
        } else if (response.getEvent() == SocketMessageType.CHAT_UPDATE_PARTS) {
            MediaChatUpdateParts updatedParts = (MediaChatUpdateParts)response.getData();

            // A call is shown only when the current account is among the added users; the loop
            // stops at the first match, so it is shown once and with no media chat id.
            for (AlsmUser newUser : updatedParts.getNewUsers()) {
                if (newUser.getId().equals(AlsmSDK.getInstance().getAccount().getId())) {
                    incomeCall(updatedParts.getGroupId(), null);
                    break;
                }
            }
        } else if (response.getEvent() == SocketMessageType.UPDATE_BADGE) {
            // Badge updates are handed to the SDK unchanged.
            UpdateBadgeData updateBadgeMessage = (UpdateBadgeData) response.getData();
            mAlsmSDK.updateBadge().call(updateBadgeMessage);
        }
    }

    /**
     * Used for calls delivered by intent, which carry only a group id.
     */
    private void incomeCall(String id) {
        incomeCall(id, null);
    }

    private void incomeCall(String id, String mediaChatId) {

        // A null or empty group id is ignored.
        if (TextUtils.isEmpty(id)) return;

        // Cancelling the previous lookup means that only the most recent incoming call can produce
        // a dialog.
        if (mIncomeCallDialogSubscription != null &&
                !mIncomeCallDialogSubscription.isUnsubscribed()) {
            mIncomeCallDialogSubscription.unsubscribe();
            mIncomeCallDialogSubscription = null;
        }

        // A close command received since the last call cancels this call, and the flag is reset so
        // that the next call goes through.
        if(mIsCloseChatCommand) {
            mIsCloseChatCommand = false;
            return;
        }

        mIncomeCallDialogSubscription = mAlsmSDK.getApi().getGroup(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(group -> {

                    // A group without an active media chat is not a call, so nothing is shown. The
                    // flag is checked again because a close may have arrived while the group was
                    // loading.
                    if (group == null || group.getMediaChatId() == null)
                        return;

                    if(mIsCloseChatCommand) {
                        mIsCloseChatCommand = false;
                        return;
                    }
                    // The group's chat is opened through the top fragment's router before the
                    // dialog is created.
                    showChat(group);

                    if(mIncomeCallDialog != null) {
                        mIncomeCallDialog.dismiss();
                        mIncomeCallDialog = null;
                    }

                    // When a call is already running, its group is passed to the dialog together
                    // with the new group; otherwise currentGroup stays null.
                    AlsmChatGroup currentGroup = null;
                    if(isCallActive()) {
                        CallFragment fragment = mCallFragmentProvider.getExistingCallFragment();
                        if(null != fragment) {
                            currentGroup = fragment.getChatGroup();
                        }
                    }

                    mIncomeCallDialog = IncomeCallDialog.newInstance(group, currentGroup);
                    addFragment(mIncomeCallDialog);

                }, Timber::e);
    }

    private void clearExtras() {
        getIntent().putExtras(Bundle.EMPTY);
    }

    @Override
    public List<IExplorableContainer> getNestedChildren() {
        // Collects the fragment manager's fragments that are explorable containers, in the
        // manager's order.
        return Stream.of(getSupportFragmentManager().getFragments())
                .filter(fragment -> fragment instanceof IExplorableContainer)
                .map(fragment -> (IExplorableContainer) fragment)
                .collect(ArrayList::new, List::add);
    }

    private void checkMessages() {
        Intent intent = getIntent();

        // Delivering a message needs connected children. Until the first child connects, the
        // message stays in the intent, and connectChildren runs this check again.
        if (intent == null || mChildren == null)
            return;

        IMessage message = intent.getParcelableExtra(KEY_MESSAGE);

        if (message == null)
            return;

        // Children are asked in order, and the first one that handles the message ends the search.
        // Only then is the extra removed, so an unhandled message waits for a child that connects
        // later.
        if (Stream.of(mChildren).anyMatch(child -> {
            return child.handleMessage(message);
        })) {
            intent.removeExtra(KEY_MESSAGE);
        }
    }

    @Override
    public void disconnect(INestedChild child) {
        if (mChildren != null) {
            // Removes the first occurrence of the child, so a child connected twice stays in the
            // list once.
            mChildren.remove(child);
        }
    }

    @Override
    public void connectChildren(INestedChild child) {
        // The list is created on first use. A child can be added more than once, and each
        // connection sets its parent and immediately offers any pending message, so a child
        // connected after the message arrived still receives it.
        if (mChildren == null) {
            mChildren = new ArrayList<>();
        }

        mChildren.add(child);
        child.setParent(this);
        checkMessages();
    }

    @Override
    public MenuStyle getMenuStyle() {
        return mMenuStyle;
    }

    @Override
    public ToolbarLayoutManager.ToolbarStyle getToolbarStyle() {
        return mToolbarStyle;
    }

    @Override
    public void showMainMenu(View button, @Nullable List<MenuItem> menuItems) {
        SideMenuFragment.openSideMenu(this, getSupportFragmentManager(), menuItems);
    }

    @Override
    public void showScreen(IViewType type, Parameters parameters) {
        showScreen(type, parameters, (SingleSubscriber<Boolean>) null);
    }

    @Override
    public void showScreen(IViewType type, Parameters parameters, SingleSubscriber<Boolean> callback) {
        // The view type passes the auth check before the view is built; the callback goes to the
        // view, and the built fragment is added.
        addSubscription(Observable.just(type)
                .compose(getAuthWatcher().withAuthChecking())
                .map(t -> t.provideView(parameters, callback))
                .subscribe(
                        this::addFragment,
                        e -> Timber.e(e, "Error retrieving view"))
        );
    }

    @Override
    public void showScreen(String viewId, Parameters parameters, SingleSubscriber<Boolean> callback) {
        // Resolves the view id to its type on the main thread, then takes the IViewType path above
        // with the same parameters and callback.
        addSubscription(getScreenComponent().getViewInfoInteractor()
                .getViewInfoById(viewId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(type -> showScreen(type, parameters, callback),
                        e -> Timber.e(e, "Error open screen")));
    }

    @Override
    public void showScreen(String viewId, Parameters parameters) {
        // Unlike the overload with a callback, this one delegates to the top fragment's router.
        // When the top fragment is not an explorable container, nothing happens.
        Fragment fragment = getTopFragment();
        if (null != fragment && fragment instanceof IExplorableContainer) {
            ((IExplorableContainer) fragment).getExplorableRouter()
                                             .showScreen(viewId, parameters);
        }
    }

    @Override
    public void showScreen(IMediaContainer mediaItem) {
        MediaActivity.start(this, mediaItem);
    }

    @Override
    public void showScreen(List<IMediaContainer> mediaList, IMediaContainer selectedMediaItem) {
        MediaActivity.start(this, mediaList, selectedMediaItem);
    }

    @Override
    public void showScreen(Fragment fragment) {
        addFragment(fragment);
    }

    @Override
    public void showScreen(IClickable clickable) {
        // Starts with the clickable's own reaction; a WITH_AUTH_CHECK reaction re-enters the
        // private overload with the next reaction in its chain.
        showScreen(clickable, clickable.getClickReaction());
    }

    private void showScreen(IClickable clickable, IClickable.ClickReaction clickReaction) {
        // A none reaction does nothing, open view loads a view by id, auth check runs the next
        // reaction after login, and dial opens the dialer. Any other type opens the reaction's
        // data as a URI with ACTION_VIEW.
        if (clickReaction.getReactionType() == IClickable.ClickReaction.REACTION_NONE) {
            return;
        } else if (clickReaction.getReactionType() == IClickable.ClickReaction.REACTION_OPEN_VIEW) {
            // The view is built with the reaction's context and the clickable's item id, with no
            // callback; progress is cancelled on both outcomes.
            showProgress();
            addSubscription(
                    mAlsmSDK.getViewInfoByIdSingle(clickReaction.getData())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getAuthWatcher().withAuthCheckingSingle())
                    .map(type -> type.provideView(
                    Parameters.newBuilder()
                            .setContext(clickReaction.getContext())
                            .itemId(clickable.getItemId())
                            .build(), null)
            )
            .subscribe(
                    fragment -> {
                        cancelProgress();
                        addFragment(fragment);
                    },

                    e -> {
                        cancelProgress();
                        Timber.e(e, "Error open screen");
                    }
            ));
        } else if (clickReaction.getReactionType() == IClickable.ClickReaction.WITH_AUTH_CHECK) {
            showProgress();
            // This cast assumes any clickable with reaction 4 is also IAuthenticable. Both the
            // success and the error path cancel the progress indicator.
            Single.just((IAuthenticable) clickable)
                    .compose(getAuthWatcher().withAuthCheckingSingle())
                    .subscribe(
                            a -> {
                                cancelProgress();
                                showScreen(clickable, clickReaction.getNextReaction());
                            },
                            e -> {
                                cancelProgress();
                                Timber.e(e, "Error in clickable click");
                            }
                    );
        } else if (clickReaction.getReactionType() == IClickable.ClickReaction.REACTION_OPEN_DIAL) {
            // The number is validated without its tel: prefix, and the prefix is added afterwards
            // if missing, so both 12345 and tel:12345 become tel:12345. An empty or non-matching
            // value does nothing, and the dialer starts only when some app can handle the intent.
            String phone = clickReaction.getData();
            if (TextUtils.isEmpty(phone) ||
                    !Patterns.PHONE.matcher(phone.replace("tel:", "")).matches()) {
                return;
            }

            if (!phone.startsWith("tel:")) {
                phone = "tel:" + phone;
            }

            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
            if (DeviceUtils.hasIntentHandlers(this, intent)) {
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Timber.e(e, "Error start dial app");
                }
            }
        } else {
            try {
                // Any failure, whether in parsing the data or in finding a handler, is only
                // logged.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickReaction.getData())));
            } catch (Exception e) {
                Timber.e(e, "Error open url");
            }
        }
    }

    @Override
    public void showScreen(String id, String itemId) {
        // Wraps the item id in parameters and goes through the top fragment's router.
        showScreen(id, Parameters.newBuilder()
                .itemId(itemId)
                .build());
    }

    @Override
    public IExplorableContainerData getExplorableContainerData() {
        return null;
    }

    @Override
    public IExplorableRouter getExplorableRouter() {
        return this;
    }

    @Override
    public int getFragmentContainerId() {
        // Container view id that this root reports for its screens.
        return R.id.content;
    }

    @Override
    public IExplorableRouter getParentExplorableRouter() {
        return null;
    }

    @Override
    public boolean isRoot() {
        return true;
    }

    @Override
    public void performBackClick() {
        // The navigation back action is the same as a hardware back press, so the call fragment
        // gets the first look at it.
        onBackPressed();
    }

    @Override
    public void showAppModeManageScreen() {
        addSubscription(mAlsmSDK.getViewTypeBySymbolicName("application_mode_selection_dialog")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(type -> showScreen(type, Parameters.empty()),
                        e -> Timber.e(e, "Error open application modes")));
    }

    @Override
    public void requestToolbarUpdate(ToolbarHandler toolbarHandler) {
        if (null != toolbarHandler) {
            // The handler is updated with null, and a null handler is ignored.
            toolbarHandler.updateToolbar(null);
        }
    }

    @Override
    public int getStackPosition(Fragment fragment) throws IllegalArgumentException {
        // Counts only BaseFragment instances: non-BaseFragment entries before the fragment are
        // subtracted from its index. For fragments [X, A, B] where X is not a BaseFragment, B
        // gives 2 - 1 = 1.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        int invalids = 0;
        for(int i = 0; i < fragmentList.size(); ++i) {
            Fragment topFragment = fragmentList.get(i);

            if (!(topFragment instanceof BaseFragment)) {
                invalids++;
                continue;
            }

            if (topFragment == fragment) {
                return i - invalids;
            }
        }

        return 0;
    }

    @Override
    public void addOnSwipeListener(SwipeGestureListener.SwipeListener swipeListener) {
        // Swipe listeners attach to the gesture listener that dispatchTouchEvent feeds, so they
        // see every touch on the activity.
        mGestureListener.addSwipeListener(swipeListener);
    }

    @Override
    public void removeOnSwipeListener(SwipeGestureListener.SwipeListener swipeListener) {
        mGestureListener.removeSwipeListener(swipeListener);
    }

    @Override
    public void onIncomeCallAnswer(IncomeCallDialog dialog, AlsmChatGroup group) {

        // An active call is hung up first. Then the interval ticks once a second until the check
        // first reports no call active, and only then opens the new call.
        if(isCallActive()) {
            showProgress(); //Should be opportunity to cancel.

            CallFragment callFragment = mCallFragmentProvider.getExistingCallFragment();
            if(null != callFragment) {
                callFragment.onCallHangUp();
            }

            // The interval ticks on RxJava's computation scheduler, so results move to the main
            // thread before the dialog and fragments are touched. take(1) ends the polling at the
            // first tick that finds no call active.
            addSubscription(Observable.interval(1, TimeUnit.SECONDS)
                    .filter(i -> !isCallActive())
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(i -> {
                        cancelProgress();
                        dialog.dismissAllowingStateLoss();
                        startCallFragment(group, false,
                                /*call fragment*/null, /*incoming call*/true );
                    }));
        } else {
            dialog.dismissAllowingStateLoss();
            startCallFragment(group, false,
                    /*call fragment*/null, /*incoming call*/true );
        }
    }

    @Override
    public void onIncomeCallDismiss(AlsmChatGroup group) {
        // Tells the server that the user rejected the call for this group and media chat; the
        // toast appears on the main thread after success.
        AlsmSDK.getInstance()
                .getApi()
                .userReject(group.getStringId(), group.getMediaChatId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r ->
                        Toast.makeText(this, "Rejected successfull", Toast.LENGTH_SHORT).show(),
                        e -> Timber.e(e, "Error rejecting call"));
    }

    @Override
    public void onBackPressed() {
        // An existing call fragment gets the back press first, and the default behavior runs only
        // when the fragment does not consume it.
        CallFragment callFragment = mCallFragmentProvider.getExistingCallFragment();
        if(null != callFragment &&
                callFragment.onBackPressed()) {
            return;
        }

        super.onBackPressed();
    }

    public void startCallFragment(
        AlsmChatGroup chatGroup,
        boolean isVideoCall,
        @Nullable ChatFragment chatFragment,
        boolean isIncoming) {

            // A call needs a connected socket. Without one, the user is told, a reconnect is
            // attempted and the call is not started, so the caller has to try again.
            if(!AlsmSDK.getInstance().getSocketApi().isConnected()) {
                Toast.makeText(this,
                        "Socket isn't connected. Reconnecting...", Toast.LENGTH_SHORT).show();
                connectSocketIfNeed();
                return;
            }

            //Call fragment is active,
            if(isCallActive()) {
                // While any call is active, a request for a new call is dropped.
                return; //TODO Check if the same fragment is active or not.
            }

            //Hide softKeyboard to avoid ugly UI
            DeviceUtils.hideSoftKeyboard(this);

            //Calling runtime permission request.
            PermissionsUtil.requestPermissions(this, CallFragment.MANDATORY_PERMISSIONS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            uselessValue -> {
                                // Runs only after the mandatory permissions are granted. The
                                // provider's fragment is added to the call container under its
                                // default tag, and a commit that allows state loss still goes
                                // through if the permission result arrives after the state was
                                // saved. A refused request shows its error message.
                                CallFragment callFragment = mCallFragmentProvider
                                        .provideCallFragment(
                                                chatGroup,
                                                isVideoCall,
                                                chatFragment,
                                                isIncoming
                                                );

                                String tag = getFragmentDefaultTag(callFragment);
                                FragmentTransaction ft = getSupportFragmentManager()
                                        .beginTransaction();
                                //TODO - CREATE callFragment as parent to avoid to block UI
                                ft.add(R.id.call, callFragment, tag);

                                ft.commitAllowingStateLoss();
                            },
                            throwable -> Toast
                                    .makeText(getApplicationContext(),
                                            throwable.getMessage(),
                                            Toast.LENGTH_LONG).show()
                    );

    }


    @Nullable
    public CallFragment getCurrentCallFragment() {
        // Null when no call fragment exists.
        return mCallFragmentProvider.getExistingCallFragment();
    }

    @Override
    public void onCallClose() {
        // Removes the call fragment and clears the provider; with no call fragment, nothing
        // changes.
        CallFragment callFragment = mCallFragmentProvider.getExistingCallFragment();
        if(null != callFragment) {
            removeFragment(callFragment);
            mCallFragmentProvider.clear();
        }
    }

    /**
     * Closes active call with user's reject
     */
    public void hangupActiveCall() {

        // Differs from closeActiveCallWithoutReject only in the method called on the call
        // fragment; both do nothing when no call is active.
        if (isCallActive()) {
            CallFragment callFragment = mCallFragmentProvider.getExistingCallFragment();
            if (null != callFragment) {
                callFragment.onCallHangUp();
            }
        }
    }

    public void closeActiveCallWithoutReject() {
        if (isCallActive()) {
            CallFragment callFragment = mCallFragmentProvider.getExistingCallFragment();
            if (null != callFragment) {
                callFragment.closeCallWithoutReject();
            }
        }
    }

    public boolean isCallActive() {
        // Delegates to the call fragment provider; startCallFragment, onIncomeCallAnswer and
        // incomeCall all base their decisions on this check.
        return mCallFragmentProvider.isCallActive();
    }

    @Override
    public void showChatFromCall(AlsmChatGroup group) {
        showChat(group);
    }

    private void showChat(AlsmChatGroup group) {
        // Chats open through the top fragment's router, and nothing happens when the top fragment
        // is not an explorable container.
        Fragment topFragment = getTopFragment();
        if (null != topFragment && topFragment instanceof IExplorableContainer) {
            ((IExplorableContainer) topFragment).getExplorableRouter()
                    .showChatGroupScreen(group, null);
        }
    }

    @Override
    public void showEditModeScreen(View captureView) {
        EditPickDialog.newInstance(captureView).show(getSupportFragmentManager(), TAG_EDIT_DIALOG);
    }

    @Override
    public void showChatGroupScreen(AlsmChatGroup chatGroup, ChatGroupsResponse chatGroupResponse) {
        // The chat group goes in under chat_group, and the profile view id is added only when a
        // groups response is supplied.
        Fragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putParcelable("chat_group", chatGroup);


        if (chatGroupResponse != null) {
            args.putString("profile_view_id", chatGroupResponse.on_click_profile_view_id);
        }
        fragment.setArguments(args);

        addFragment(fragment);
    }

    @Override
    public void showChatGroupScreen(String id) {
        // Fetches groups with the id as the second argument, then opens the first group whose id,
        // written as a string, equals the requested id. When no group matches, the screen stays as
        // it is.
        addSubscription(
                mAlsmSDK.getApi()
                        .getChatGroups(null, id, null, null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> {
                                    if (response.chatGroups != null && !response.chatGroups.isEmpty()) {
                                        Stream.of(response.chatGroups)
                                                .filter(group -> Long.toString(group.getId()).equals(id))
                                                .findFirst()
                                                .ifPresent(group -> {
                                                    showChatGroupScreen(group, response);
                                                });
                                    }
                                },
                                e -> Timber.e(e, "Error loading chat groups")
                        )
        );
    }

    @Override
    public void handleAction(Object sender, AlsmaActivity activity) {

        // The action runs only after the auth check passes, and its type name selects the
        // handling; a name not listed here does nothing.
        addSubscription(Observable.just(activity)
        .compose(getAuthWatcher().withAuthChecking())
        .subscribe(a -> {
            if (activity.getTypeName().equals("chat") && sender instanceof IClickable) {
                // chat actions on clickable items are not handled here
            } else if (activity.getTypeName().equals("schedulable") && sender instanceof ISchedulable) {
                toggleSchedule(((ISchedulable) sender));
            }else if (activity.getTypeName().equals("app_mode") &&
                            sender instanceof IconicSelectionItem) {
                IconicSelectionItem item = (IconicSelectionItem) sender;
                // A supported app mode needs no handling here; an unsupported one only shows its
                // unsupported name.
                if (item.isUnsupported()) {
                    new AlertDialog.Builder(this)
                            .setMessage(item.getUnsupportedName())
                            .setPositiveButton(mStringResources.getString(SR.ok_btn_text), (dialogInterface, i) -> dialogInterface.dismiss())
                            .show();
                }
            } else if (activity.getTypeName().equals("reload")) {
                // Reload drops the cached data and restarts from AuthActivity with a cleared
                // stack.
                mAlsmSDK.clearCache();
                startActivityAndClearStack(AuthActivity.class);
            } else if (activity.getTypeName().equals("phone")) {
                // The number comes from the parameters' value. A missing or non-matching value
                // ends the action, and the tel: prefix is always added here.
                String phone = activity.getParams() == null ? null : activity.getParams().getValue();
                if (TextUtils.isEmpty(phone) ||
                        !Patterns.PHONE.matcher(phone).matches()) {
                    return;
                }

                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                if (DeviceUtils.hasIntentHandlers(this, intent)) {
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Timber.e(e, "Error start dial app");
                    }
                }
            } else if (activity.getTypeName().equals("network_switch")) {
                String id = activity.getParams().getId();
                // Progress shows on subscribe and is cancelled on unsubscribe, after success or
                // error. When the switch does not lead to a restart and the sender is an Action0,
                // the sender is called back.
                mAlsmSDK.switchUserInNetwork(id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnUnsubscribe(this::cancelProgress)
                        .doOnSubscribe(this::showProgress)
                        .subscribe(
                                response -> {
                                    if (sender instanceof rx.functions.Action0 &&
                                            !response.isGoingToRestart) {
                                        ((rx.functions.Action0) sender).call();
                                    }
                                },
                                e -> {
                                    Timber.e(e);

                                    // An ApiError that carries terms and conditions data opens the
                                    // terms screen with the network id and the sender as its
                                    // action; any other error is only logged.
                                    if (e instanceof ApiError) {
                                        ApiError apiError = (ApiError) e;
                                        if (apiError.getErrorData("terms_and_conds") != null) {
                                            addFragment(TermsAndCondsFragment.createInstance((TermsAndCondsData)
                                                            apiError.getErrorData("terms_and_conds"),
                                                            id,
                                                            (rx.functions.Action0) sender));
                                        }
                                    }
                                }
                        );
            }

        }, e -> Timber.e(e, "Error asking auth")));
    }

    /**
     * Adds the item to the schedule or removes it from there.
     * @param schedulable - schedule item
     */
    private void toggleSchedule(ISchedulable schedulable) {
        // A schedule item id marks the item as already scheduled, so the toggle removes it;
        // otherwise the toggle adds it.
        boolean isScheduled = schedulable.getScheduleItemId() != null;

        // An item with children normally asks whether to include them. For agenda items this is
        // narrowed, so only the first item in the root or an item without a parent asks.
        boolean withChoice = schedulable.hasChildren();
        if (withChoice && (schedulable instanceof IAgendaItem)) {
            IAgendaItem agendaItem = (IAgendaItem) schedulable;
            // nested agenda items are toggled alone, without asking about children
            withChoice = agendaItem.isFirstInRoot() || !agendaItem.hasParent();
        }
        if (withChoice) {
            ChoiceAddEventDialog choiceAddEventDialog = new ChoiceAddEventDialog_();

            // The message and left button text depend on the direction, removal or addition.
            SR msgResource = isScheduled ? SR.all_events_question_removal : SR.all_events_question;
            SR btnResourec = isScheduled ? SR.remove_all_agenda_items : SR.add_all_agenda_items;

            choiceAddEventDialog
                    .setMessage(msgResource)
                    .setLeftButtonText(btnResourec);
            choiceAddEventDialog.show(getSupportFragmentManager(), "");
            choiceAddEventDialog.setCallback(choice -> {
                // A null choice does nothing. Otherwise the choice is cast to Integer and compared
                // with 0, and that flag is sent to the server in both directions.
                if (choice == null) {
                    return;
                }

                // Removal: an empty id does nothing. After a successful delete, the item's id is
                // cleared and calendar removal runs with the old id.
                if (isScheduled) {
                    String stringScheduleItemId = schedulable.getScheduleItemId();
                    if (TextUtils.isEmpty(stringScheduleItemId)) {
                        return;
                    }

                    addSubscription(mAlsmSDK.getApi()
                            .deleteSchedule(stringScheduleItemId, (Integer) choice == 0)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(o -> {
                                        schedulable.setScheduleItemId(null);
                                        removeEventsFromCalendar(stringScheduleItemId);
                                    },
                                    e -> {
                                        Timber.e(e, "Error deleting event");
                                    })
                    );
                } else {
                    //Using database before api because we need to create schedule type
                    addSubscription(mAlsmSDK.getDatabase().
                            getMsiTypeByString(AlsmSchedule.ScheduleType.EVENT.toString())
                            .flatMap(typeEntity ->
                                    Observable.just(
                                            AlsmSchedule.
                                                    createFromSchedulable(
                                                            schedulable,
                                                            (Integer) choice == 0,
                                                            typeEntity.getId())
                                            ))
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(Schedulers.newThread())
                            .flatMap(schedule -> mAlsmSDK.getApi().saveSchedule(schedule))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(schedule -> {
                                        // The database type lookup is subscribed on the main
                                        // thread and the save request is issued from a new thread.
                                        // The saved schedule's id becomes the item's schedule item
                                        // id as a string, so the next toggle removes it, and the
                                        // item is then added to the device calendar.
                                        long id = schedule.mSchedule.getScheduleId();
                                        schedulable.setScheduleItemId(Long.toString(id));

                                        addEventToCalendar(id, schedulable);
                                    },
                                    e -> {
                                        Timber.e(e, "Error add event");
                                    })
                    );
                }
            });

            // Returns so that the path without a choice does not also run; the work continues in
            // the dialog callback.
            return;
        }

        // Without a choice, removal sends false as the flag and addition builds the schedule with
        // a null flag; every other step matches the dialog path.
        if (isScheduled) {
            String stringScheduleItemId = schedulable.getScheduleItemId();

            if (TextUtils.isEmpty(stringScheduleItemId)) {
                return;
            }

            addSubscription(mAlsmSDK.getApi()
                    .deleteSchedule(stringScheduleItemId, false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                                schedulable.setScheduleItemId(null);
                                removeEventsFromCalendar(stringScheduleItemId);
                            },
                            e-> {
                                    Timber.e(e, "Error deleting event");
                                }
                    )
            );
        } else {
            //Using database before api because we need to create schedule type
            addSubscription(mAlsmSDK.getDatabase().
                    getMsiTypeByString(AlsmSchedule.ScheduleType.EVENT.toString())
                    .map(type -> AlsmSchedule.
                            createFromSchedulable(schedulable, null, type.getId()))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.newThread())
                    .flatMap(schedule -> mAlsmSDK.getApi().saveSchedule(schedule))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(schedule -> {
                                long id = schedule.mSchedule.getScheduleId();
                                schedulable.setScheduleItemId(Long.toString(id));

                                addEventToCalendar(id, schedulable);
                            },
                            e -> Timber.e(e, "Error add schedule"))
            );
        }
    }

    private void addEventToCalendar(long id, ISchedulable schedulable) {
        // Hands the item to the calendar helper; the result is only logged.
        addSubscription(
                getScreenComponent()
                .getCalendarHelper()
                .startAddEvent(schedulable)
                .subscribe(r -> Timber.i("Success add event to calendar"),
                        e-> Timber.e(e, "Error add event to calendar"))
        );
    }

    private void removeEventsFromCalendar(String id) {
        // -1 stays when parsing fails, and only non-negative ids are passed on. For example, 42 is
        // passed on as 42, while abc is logged and dropped, as is -5.
        long idLong = -1;

        try {
            idLong = Long.parseLong(id);
        } catch (NumberFormatException e) {
            Timber.e(e, "Error parsing schedule id %s", id);
        }

        if (idLong >= 0) {
            removeEventsFromCalendar(idLong);
        }
    }

    private void removeEventsFromCalendar(long eventId) {
    }

    @Override
    public void onTermsAndCondsSuccess() {
        // All three terms callbacks only perform a back press; termsAndCondsCodeValid ignores its
        // code and data.
        onBackPressed();
    }

    @Override
    public void termsAndCondsClose() {
        onBackPressed();
    }

    @Override
    public void termsAndCondsCodeValid(String code, TermsAndCondsData termsAndCondsData) {
        onBackPressed();
    }
}

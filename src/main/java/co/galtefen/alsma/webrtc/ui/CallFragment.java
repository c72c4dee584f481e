/*
 * Keeps the group, a presenter and the current child call screen. The presenter drives the call
 * through the ICallView methods, which swap child screens or forward updates to the screen once
 * its view exists. The screens' button callbacks come back here and go on to the presenter. The
 * latest created instance is reachable statically for getActiveMediaChatId. Minimizing scales the
 * whole view into a corner and swaps the full content for the minimized view; maximizing undoes
 * both.
 */
package co.galtefen.alsma.webrtc.ui;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.interactor.DeviceEventsInteractor;
import co.galtefen.alsma.interactor.ViewInfoInteractor;
import co.galtefen.alsma.presentation.ScreenComponent;
import co.galtefen.alsma.presentation.error.ErrorHandler;
import co.galtefen.alsma.presentation.fragment.base.BaseFragment;
import co.galtefen.alsma.presentation.fragment.base.appearance.WindowBehavior;
import co.galtefen.alsma.presentation.fragment.chat.ChatFragment;
import co.galtefen.alsma.presentation.router.IExplorableRouter;
import co.galtefen.alsma.webrtc.call.RtcCallHandler;
import co.galtefen.alsma.webrtc.ui.call_fragments.BaseCallFragment;
import co.galtefen.alsma.webrtc.ui.call_fragments.CallViewModel;
import co.galtefen.alsma.webrtc.ui.call_fragments.ICallVideoCallbacks;
import co.galtefen.alsma.webrtc.ui.call_fragments.IComplexRenderer;
import co.galtefen.alsma.webrtc.ui.call_fragments.IConnectionChangesReceiver;
import co.galtefen.alsma.webrtc.ui.call_fragments.IRendererProvider;
import co.galtefen.alsma.webrtc.ui.call_fragments.ITopUsersReceiver;
import co.galtefen.alsma.webrtc.ui.call_fragments.IUpdateable;
import co.galtefen.alsma.webrtc.ui.call_fragments.group_audio.GroupAudioCallFragment;
import co.galtefen.alsma.webrtc.ui.call_fragments.group_video.GroupVideoCallFragment;
import co.galtefen.alsma.webrtc.ui.call_fragments.private_audio.PrivateAudioCallFragment;
import co.galtefen.alsma.webrtc.ui.call_fragments.private_video.PrivateVideoCallFragment;
import co.galtefen.alsma.webrtc.ui.widget.NoAnswerButtons;
import co.galtefen.databinding.CallFragmentNewBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.appspot.apprtc.util.MirrorSurfaceViewRenderer;

/**
 * The call screen of a chat group. It runs the call through CallPresenter and hosts the screen
 * that fits the call (private or group, audio or video), for which it is the router. Back
 * minimizes it to a corner of the screen; its minimized view maximizes it again.
 */
public class CallFragment extends BaseFragment<CallFragment.CallRouter>
        implements ICallView, ICallVideoCallbacks, NoAnswerButtons.NoAnswerButtonsCallback {

    /**
     * Runtime permissions a call needs before it starts.
     */
    public static final String[] MANDATORY_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.MODIFY_AUDIO_SETTINGS
    };

    /**
     * Argument keys; newInstance writes them and onCreate and isIncomingCall read them.
     */
    private static final String GROUP_BODY_EXTRA = "GROUP_BODY_EXTRA";
    private static final String VIDEO_EXTRA = "VIDEO_EXTRA";
    private static final String IS_INCOME_CALL = "IS_INCOME_CALL";
    /**
     * The minimized view is 30% of full size, pinned to the top right by the pivot that minimize
     * sets.
     */
    private static final float MINIMIZED_SCALE = 0.3f;

    /**
     * Weak, so a destroyed fragment is not kept alive. It points at the latest created call;
     * onDestroy clears it only if it still points at that same fragment, so an older call cannot
     * clear a newer one.
     */
    private static WeakReference<CallFragment> sActiveCall = new WeakReference<>(null);

    private CallFragmentNewBinding mBinding;
    private CallPresenter mPresenter;
    private AlsmChatGroup mGroup;
    private BaseCallFragment<?> mCallScreen;
    /**
     * Weak, so the chat this call came from is not kept alive by it.
     */
    private WeakReference<ChatFragment> mChatFragment = new WeakReference<>(null);
    private boolean mIsMinimized;
    private ErrorHandler mErrorHandler;
    private ViewInfoInteractor mInfoInteractor;
    private DeviceEventsInteractor mDeviceEventsInteractor;

    /**
     * Values go into the arguments, so they survive the fragment being recreated.
     */
    public static CallFragment newInstance(AlsmChatGroup group, boolean isVideo, boolean isIncome) {
        Bundle args = new Bundle();
        args.putParcelable(GROUP_BODY_EXTRA, group);
        args.putBoolean(VIDEO_EXTRA, isVideo);
        args.putBoolean(IS_INCOME_CALL, isIncome);
        CallFragment fragment = new CallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The media chat of the call that is on, or null.
     */
    @Nullable
    public static String getActiveMediaChatId() {
        CallFragment fragment = sActiveCall.get();
        // Null when no call fragment is alive or its group is not yet read.
        return fragment == null || fragment.mGroup == null ? null : fragment.mGroup.getMediaChatId();
    }

    public void setChatFragment(@Nullable ChatFragment chatToReturn) {
        mChatFragment = new WeakReference<>(chatToReturn);
    }

    public AlsmChatGroup getChatGroup() {
        return mGroup;
    }

    public boolean isIncomingCall() {
        return getArguments().getBoolean(IS_INCOME_CALL);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setGroup later replaces this field but leaves the arguments as they were.
        mGroup = getArguments().getParcelable(GROUP_BODY_EXTRA);
        sActiveCall = new WeakReference<>(this);
    }

    @Override
    protected void onSetupWithComponent(ScreenComponent component) {
        mErrorHandler = component.getErrorHandler();
        mInfoInteractor = component.getViewInfoInteractor();
        mDeviceEventsInteractor = component.getDeviceEventsInteractor();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class is called, but the view is built from the binding below.
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = CallFragmentNewBinding.inflate(inflater, container, false);
        // The no-answer buttons stay hidden until setState receives NO_ANSWER.
        mBinding.setNoAnswerVisibility(false);
        mBinding.noAnswerButtons.setButtonsListener(this);
        mBinding.minimizedView.setVisibility(View.GONE);
        mBinding.minimizedView.setOnClickListener(v -> maximize());
        mBinding.btnCallBackHeader.setOnClickListener(v -> minimize());
        mBinding.btnCallChatHeader.setOnClickListener(v -> onChatClicked());
        mBinding.btnAddParticipants.setOnClickListener(v -> onAddParticipants());
        // Relies on mGroup, which onCreate has already set.
        showGroupInfo();
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is made once per fragment instance. setState runs first because it needs
        // the binding that onCreateView has just made.
        if (mPresenter == null) {
            setState(State.CALLING);
            mPresenter = new CallPresenter(this);
        }
    }

    @Override
    public WindowBehavior onSetupWindowBehavior() {
        return null;
    }

    /**
     * Back minimizes the call; once minimized, back is left to the activity.
     */
    @Override
    public boolean onBackPressed() {
        // Returning false lets the activity handle back itself.
        if (mIsMinimized) return false;
        minimize();
        return true;
    }

    public void onCallHangUp() {
        mPresenter.onCallHangUp();
    }

    public void closeCallWithoutReject() {
        mPresenter.hangUpWithoutReject();
    }

    @Override
    public void onDestroy() {
        // The presenter is null if the view was never created.
        if (mPresenter != null) mPresenter.onDestroy();
        CallStateHolder.clear();
        if (sActiveCall.get() == this) sActiveCall.clear();
        super.onDestroy();
    }

    private void minimize() {
        // Without a view there is nothing to scale, and the flag stays unset.
        if (mIsMinimized || getView() == null) return;
        mIsMinimized = true;
        View root = getView();
        // Pivot at the top right corner, so the view shrinks toward it.
        root.setPivotX(root.getWidth());
        root.setPivotY(0);
        root.setScaleX(MINIMIZED_SCALE);
        root.setScaleY(MINIMIZED_SCALE);
        mBinding.root.setVisibility(View.GONE);
        mBinding.minimizedView.setVisibility(View.VISIBLE);
        // The call screen is told only once its view exists.
        if (isCallScreenReady()) mCallScreen.onMinimized();
    }

    private void maximize() {
        if (!mIsMinimized || getView() == null) return;
        mIsMinimized = false;
        // Scale goes back to 1; the pivot stays where minimize set it.
        getView().setScaleX(1f);
        getView().setScaleY(1f);
        mBinding.root.setVisibility(View.VISIBLE);
        mBinding.minimizedView.setVisibility(View.GONE);
        if (isCallScreenReady()) mCallScreen.onMaximized();
    }

    private void showGroupInfo() {
        mBinding.lblCallName.setText(mGroup.getGroupName());
    }

    /**
     * The screen is assigned before its transaction runs, and commits happen later. So every
     * forward to the screen checks that its view exists first.
     */
    private boolean isCallScreenReady() {
        return mCallScreen != null && mCallScreen.getView() != null;
    }

    private CallViewModel callViewModel() {
        // The presenter shows the first screen from its constructor, before it is assigned here:
        // the call then starts unmuted, with the speaker off and the video as requested.
        return mPresenter == null
                ? new CallViewModel(false, false, getArguments().getBoolean(VIDEO_EXTRA))
                : new CallViewModel(mPresenter.isMute(), mPresenter.isSpeakerOn(), mPresenter.isLocalVideoEnabled());
    }

    /**
     * commitAllowingStateLoss lets the screen change even after state was saved, at the cost of
     * that change not being restored.
     */
    private void showCallScreen(BaseCallFragment<?> screen) {
        mCallScreen = screen;
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, screen)
                .commitAllowingStateLoss();
    }

    // ICallView

    @Override
    public void showGroupVideoCall() {
        // A screen of the same kind is kept. Switching kinds creates a new screen carrying the
        // current mute, speaker and video values from callViewModel.
        if (!(mCallScreen instanceof GroupVideoCallFragment))
            showCallScreen(GroupVideoCallFragment.newInstance(mGroup, callViewModel()));
    }

    @Override
    public void showPrivateVideoCall() {
        if (!(mCallScreen instanceof PrivateVideoCallFragment))
            showCallScreen(PrivateVideoCallFragment.newInstance(mGroup, callViewModel()));
    }

    @Override
    public void showGroupAudioCall() {
        if (!(mCallScreen instanceof GroupAudioCallFragment))
            showCallScreen(GroupAudioCallFragment.newInstance(mGroup, callViewModel()));
    }

    @Override
    public void showPrivateAudioCall() {
        if (!(mCallScreen instanceof PrivateAudioCallFragment))
            showCallScreen(PrivateAudioCallFragment.newInstance(mGroup, callViewModel()));
    }

    /**
     * The header shows the participants that are connected.
     */
    @Override
    public void setParticipantCount(int connectedPeers, int totalPeers) {
        // The shown users are the group's other participants whose ids are connected, in group
        // order; connected ids outside the group are left out.
        Set<String> connected = mPresenter.getCall().getConnectedPeersIds();
        List<AlsmUser> users = new ArrayList<>();
        for (AlsmUser user : mGroup.getParticipantsWithOutMe()) {
            if (connected.contains(user.getId())) users.add(user);
        }
        mBinding.participantsWidget.setParticipants(users);
    }

    @Override
    public void setState(State state) {
        // The state is stored in CallStateHolder, which onDestroy clears.
        CallStateHolder.updateState(state);
        mBinding.setNoAnswerVisibility(state == State.NO_ANSWER);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setGroup(AlsmChatGroup group) {
        mGroup = group;
        showGroupInfo();
        // Only screens whose view exists and that are IUpdateable receive the new group.
        if (isCallScreenReady() && mCallScreen instanceof IUpdateable) {
            ((IUpdateable<AlsmChatGroup>) mCallScreen).update(group);
        }
    }

    /**
     * The router is gone once this fragment is destroyed; a late close then has nothing to do.
     */
    @Override
    public void close() {
        if (getRouter() != null) getRouter().onCallClose();
    }

    @Override
    public ErrorHandler getErrorHandler() {
        return mErrorHandler;
    }

    @Override
    public ViewInfoInteractor getInfoInteractor() {
        return mInfoInteractor;
    }

    @Override
    public DeviceEventsInteractor getDeviceEventsInteractor() {
        return mDeviceEventsInteractor;
    }

    @Nullable
    @Override
    public IConnectionChangesReceiver getCurrentReceiver() {
        // Null until the screen's view exists.
        return isCallScreenReady() ? mCallScreen : null;
    }

    @Nullable
    @Override
    public MirrorSurfaceViewRenderer getRenderer(boolean isLocal, @Nullable String connectionId) {
        // Null when the screen is not ready or does not provide renderers. isLocal picks the own
        // renderer; otherwise the renderer for connectionId is used.
        if (!isCallScreenReady() || !(mCallScreen instanceof IRendererProvider)) return null;
        IRendererProvider provider = (IRendererProvider) mCallScreen;
        return isLocal ? provider.provideMyRenderer() : provider.provideRenderer(connectionId);
    }

    @Nullable
    @Override
    public ITopUsersReceiver getTopUsersReceiver() {
        return isCallScreenReady() && mCallScreen instanceof ITopUsersReceiver ? (ITopUsersReceiver) mCallScreen : null;
    }

    @Override
    public void updateRendererForUser(String userId, boolean topUser) {
        if (isCallScreenReady() && mCallScreen instanceof IComplexRenderer) {
            ((IComplexRenderer) mCallScreen).updateRenderer(userId, topUser);
        }
    }

    // ICallVideoCallbacks, the router of the call screens

    @Override
    public void onHangUp() {
        mPresenter.onCallHangUp();
    }

    @Override
    public void onMute(boolean isMute) {
        // The flag is inverted: mute true means the mic is disabled.
        mPresenter.setMicEnabled(!isMute);
    }

    @Override
    public void onVideo(boolean isVideoOn) {
        mPresenter.setLocalVideoEnabled(isVideoOn);
    }

    @Override
    public void onAddParticipants() {
        mPresenter.onAddParticipantsClick();
    }

    @Override
    public void onSpeaker(boolean isSpeakerOn) {
        mPresenter.setSpeakerEnabled(isSpeakerOn);
    }

    @Override
    public void onSwitchVideo() {
        mPresenter.switchVideo();
    }

    @Override
    public List<AlsmUser> getUsersToShow() {
        // Ids from the presenter that match no other participant of the group are dropped; the
        // order follows the group.
        Set<String> ids = mPresenter.getUsersToShow();
        List<AlsmUser> users = new ArrayList<>();
        for (AlsmUser user : mGroup.getParticipantsWithOutMe()) {
            if (ids.contains(user.getId())) users.add(user);
        }
        return users;
    }

    @Override
    public List<AlsmUser> getAllUsersWithoutMe() {
        return mGroup.getParticipantsWithOutMe();
    }

    @Override
    public List<AlsmUser> getAllUsersFromGroup() {
        return mGroup.getParticipants();
    }

    @Override
    public Set<String> getUserIdsToShow() {
        // Raw ids, including any that match no group participant.
        return mPresenter.getUsersToShow();
    }

    @Override
    public RtcCallHandler getCall() {
        return mPresenter.getCall();
    }

    @Override
    public void onSurfacesReady() {
        mPresenter.onSurfacesReady();
    }

    @Override
    public void onSurfaceReadyForUser(String oldUserId, String newUserId) {
        mPresenter.onSurfaceReadyForUser(oldUserId, newUserId);
    }

    // NoAnswerButtonsCallback

    @Override
    public void onRetryClicked() {
        // The buttons hide before the retry starts.
        mBinding.setNoAnswerVisibility(false);
        mPresenter.onRetryClick();
    }

    @Override
    public void onVideoMessageClickes() {
        mPresenter.onVideoMessageClick();
    }

    @Override
    public void onAudioMessageClicked() {
        mPresenter.onAudioMessageClick();
    }

    /**
     * Goes to the chat of the call, which stays on, minimized: back to the chat it was started
     * from if that is still there, else the router opens it.
     */
    @Override
    public void onChatClicked() {
        // The call is minimized first. When the chat it came from is still added, no navigation
        // happens here.
        minimize();
        Fragment chat = mChatFragment.get();
        if (chat == null || !chat.isAdded()) {
            getRouter().showChatFromCall(mGroup);
        }
    }

    /**
     * The activity that hosts the call.
     */
    public interface CallRouter extends IExplorableRouter {

        /**
         * Removes the call screen.
         */
        void onCallClose();

        /**
         * Called by onChatClicked when the chat the call came from is gone or no longer added.
         */
        void showChatFromCall(AlsmChatGroup group);
    }
}

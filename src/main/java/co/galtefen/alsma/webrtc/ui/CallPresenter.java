/*
 * Drives one call screen. The constructor reads the group, the video flag and the incoming flag
 * from the view's arguments. It then builds an RtcCallHandler that reports back to this presenter,
 * and registers a reject delegate that hangs up. Connection events from the handler update an
 * AvailableUsersManager and then call updateView, which picks one of four layouts; they are also
 * passed on to the view's current receiver when that is not null. User actions such as mic,
 * speaker, video, hang-up and retry are forwarded to the handler. The participant picker creates
 * or edits a chat group through the API and hands the resulting group to the handler.
 */
package co.galtefen.alsma.webrtc.ui;

import android.support.annotation.NonNull;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.IIdentificable;
import co.galtefen.alsma.data.model.view.type.Parameters;
import co.galtefen.alsma.data.models.AlsmAccount;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.presentation.app_delegates.background_foreground_delegates.MediaChatRejectDelegate;
import co.galtefen.alsma.presentation.error.ErrorHandler;
import co.galtefen.alsma.utils.rx.ExceptionLogSingleSubscriber;
import co.galtefen.alsma.webrtc.call.ApiCommunicationProvider;
import co.galtefen.alsma.webrtc.call.IRtcEventCallbacks;
import co.galtefen.alsma.webrtc.call.ITopUsersReportListener;
import co.galtefen.alsma.webrtc.call.IUserSpeakingListener;
import co.galtefen.alsma.webrtc.call.RtcCallHandler;
import co.galtefen.alsma.webrtc.ui.call_fragments.IConnectionChangesReceiver;
import co.galtefen.alsma.webrtc.ui.call_fragments.ITopUsersReceiver;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.appspot.apprtc.PeerConnectionClient;
import org.appspot.apprtc.util.MirrorSurfaceViewRenderer;
import org.appspot.apprtc.util.ProxyRenderer;
import org.webrtc.RendererCommon;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class CallPresenter implements ICallPresenter, IRtcEventCallbacks, ITopUsersReportListener, IUserSpeakingListener {
    /**
     * Set before every teardown path calls destroy. onPeerDisconnected reads it so that no
     * relayout happens while the call is being torn down.
     */
    private boolean isHangingUp = false;
    /**
     * Set on the first onConnectionUpdated and never cleared in this class. Until it is set,
     * updateView chooses only audio layouts, even when the handler already has video.
     */
    private boolean establishedConnection = false;
    private ICallView mCallView;
    private AlsmChatGroup mGroup;
    private RtcCallHandler mCall;


    /**
     * Holds the ids currently shown. The size of that set decides between group and private
     * layouts.
     */
    private AvailableUsersManager mUsersManager = new AvailableUsersManager();

    /**
     * The order of steps matters here. mGroup must be read before the handler is built and before
     * the users manager receives it, and updateView needs mCall to exist already.
     */
    public CallPresenter(ICallView view) {
        mCallView = view;
        mGroup = mCallView.getArguments().getParcelable("GROUP_BODY_EXTRA");
        boolean isVideo = mCallView.getArguments().getBoolean("VIDEO_EXTRA");
        boolean income = mCallView.getArguments().getBoolean("IS_INCOME_CALL");
        mCall = new RtcCallHandler(mCallView.getActivity(),
                mGroup,
                this,
                new ApiCommunicationProvider(mCallView.getErrorHandler()),
                isVideo, income,640, 640);
        mUsersManager.updateGroup(mGroup);
        updateView();
        // A reject coming through the delegate ends the call the same way as onCallHangUp, using
        // destroy(true) and then closing the view.
        MediaChatRejectDelegate delegate = new MediaChatRejectDelegate(this::onCallHangUp);
        mCallView.getDeviceEventsInteractor().registerAppDelegate(delegate);
    }

    private boolean isVideo() {
        return mCallView.getArguments().getBoolean("VIDEO_EXTRA");
    }

    /**
     * A video layout needs both hasAnyVideo and an established connection; otherwise an audio
     * layout is used. Two or more current users means a group layout, which turns on stats and the
     * speaking listener with this presenter. A private layout turns both off, passing null as the
     * listener. For example, one user with video after the first connection update gives
     * showPrivateVideoCall and setStats(false).
     */
    private void updateView() {
        Timber.d("on update view");
        if (mCall.hasAnyVideo() && establishedConnection) {
            boolean isGroup = mUsersManager.getCurrentUsers().size() >= 2;
            if (isGroup) {
                mCall.setStats(true, this);
                mCallView.showGroupVideoCall();
                mCall.enableUserSpeakingListener(true, this);
            } else {
                mCall.setStats(false, this);
                mCallView.showPrivateVideoCall();
                mCall.enableUserSpeakingListener(false, null);
            }
        } else {
            boolean isGroup = mUsersManager.getCurrentUsers().size() >= 2;
            if (isGroup) {
                mCall.setStats(true, this);
                mCallView.showGroupAudioCall();
                mCall.enableUserSpeakingListener(true, this);
            } else {
                mCall.setStats(false, this);
                mCallView.showPrivateAudioCall();
                mCall.enableUserSpeakingListener(false, null);
            }
        }
    }

    @Override
    public void onAddParticipantsClick() {
        showPeopleFragment();
    }

    @Override
    public void onAudioMessageClick() {

    }

    @Override
    public void onVideoMessageClick() {

    }

    /**
     * Shows progress and fetches the contacts manager, then builds a multi-pick screen on the main
     * thread and routes to it. Progress is cancelled on both success and error. The user's choice
     * arrives later through the callback, which calls editParticipants.
     */
    private void showPeopleFragment() {
        mCallView.showProgress();
        mCallView.addSubscription(mCallView.getInfoInteractor()
                .getChatContactsConfirmedView()
                .observeOn(AndroidSchedulers.mainThread())
                .map(manager -> {
                    SingleSubscriber<List<IIdentificable>> callback = new ExceptionLogSingleSubscriber<List<IIdentificable>>("Error pick peoples") {
                        @Override
                        public void onSuccess(List<IIdentificable> value) {
                            editParticipants(value);
                        }
                    };
                    // Copies the group's participants and turns each account id into a string-id
                    // stub. These stubs come up preselected in the picker.
                    List<IIdentificable> selected = Stream.of(new ArrayList<>(mGroup.getParticipants()))//
                            .map(AlsmAccount::getIdLong)
                            .map(String::valueOf)
                            .map(IIdentificable.Stub::new)//
                            .collect(ArrayList::new, List::add);
                    // The current account is passed as excluded, so the user cannot pick
                    // themselves.
                    IIdentificable myself = new IIdentificable.Stub(AlsmSDK.getInstance().getAccount().getId());
                    List<IIdentificable> excluded = Collections.singletonList(myself);
                    return manager.pickMultiple(Parameters.empty(), selected, excluded, 2, callback);
                }).subscribe(fragment -> {
                    mCallView.cancelProgress();
                    mCallView.getRouter().showScreen(fragment);
                }, throwable -> {
                    mCallView.cancelProgress();
                    Timber.e(throwable, "Error open peoples screen");
                })
        );
    }

    /**
     * A default private group is turned into a new group created from the chosen ids together with
     * the current group's id. Any other group is edited in place, keeping its name. Both requests
     * run on a new thread and are observed on the main thread, with progress shown for as long as
     * the subscription lives. API errors show a message, and network errors use the try-again
     * policy with 1 passed as its count. On success the returned group goes to the handler.
     */
    private void editParticipants(List<IIdentificable> value) {
        if (mGroup.isDefaultPrivateGroup()) {
            mCallView.addSubscription(AlsmSDK.getInstance()//
                    .getApi()
                    .createChatGroup(AlsmSDK.toStringList(value), mGroup.getStringId())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(() -> mCallView.showProgress())
                    .doOnUnsubscribe(() -> mCallView.cancelProgress())
                    .compose(mCallView.getErrorHandler().builder()
                            .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                            .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN, 1)
                            .createPolicy())
                    .subscribe(chatGroupEditResponse -> {
                        mCall.updateGroup(chatGroupEditResponse.group);
                        mCallView.setGroup(mGroup);
                        // The total is the group size minus one, which leaves out the current
                        // user.
                        mCallView.setParticipantCount(mCall.getConnectedPeers(), mGroup.getParticipantsCount() - 1);
                    }, throwable -> {
                        Timber.e(throwable, "Error edit participants");
                    }));
        } else {
            mCallView.addSubscription(AlsmSDK.getInstance()//
                    .getApi()
                    .editChatGroup(mGroup.getId(), mGroup.getName(), value)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(() -> mCallView.showProgress())
                    .doOnUnsubscribe(() -> mCallView.cancelProgress())
                    .compose(mCallView.getErrorHandler().builder()
                            .setApiErrorPolicy(ErrorHandler.API_ERROR_POLICY_SHOW_MESSAGE)
                            .setNetworkErrorPolicy(ErrorHandler.NETWORK_ERROR_POLICY_TRY_AGAIN, 1)
                            .createPolicy())
                    .subscribe(chatGroupEditResponse -> {
                        // The edit response carries a list of groups, and only its first entry is
                        // used.
                        mCall.updateGroup(chatGroupEditResponse.getInfo().get(0));
                        mCallView.setGroup(mGroup);
                        mCallView.setParticipantCount(mCall.getConnectedPeers(), mGroup.getParticipantsCount() - 1);
                    }, throwable -> {
                        Timber.e(throwable, "Error edit participants");
                    }));
        }
    }

    @Override
    public void setLocalVideoEnabled(boolean check) {
        mCall.setLocalVideoEnabled(check);
        updateView();
    }

    @Override
    public void setMicEnabled(boolean check) {
        mCall.setMicEnabled(check);
    }

    @Override
    public void setSpeakerEnabled(boolean check) {
        mCall.setSpeakerEnabled(check);
    }

    /**
     * Same as onCallHangUp, except that it passes false to destroy instead of true.
     */
    @Override
    public void hangUpWithoutReject() {
        isHangingUp = true;
        mCall.destroy(false);
        mCallView.close();
    }

    @Override
    public void onCallHangUp() {
        isHangingUp = true;
        mCall.destroy(true);
        mCallView.close();
    }

    @Override
    public void onRetryClick() {
        mCall.retry();
    }

    @Override
    public void switchVideo() {
        mCall.switchVideo();
    }

    /**
     * Tears the call down with destroy(true) but, unlike the hang-up methods, does not close the
     * view.
     */
    @Override
    public void onDestroy() {
        isHangingUp = true;
        mCall.destroy(true);
    }

    @Override
    public boolean isLocalVideoEnabled() {
        return mCall.isLocalVideoEnabled();
    }

    @Override
    public boolean isMute() {
        return mCall.isMute();
    }

    @Override
    public boolean isSpeakerOn() {
        return mCall.isSpeakerOn();
    }

    @Override
    public void onSurfacesReady() {
        Timber.d("on surfaces ready");
        mCall.updateSurfaces();
    }


    @Override
    public void onSurfaceReadyForUser(String oldUserId, String newUserId) {
        Timber.d("on surface ready for user, old: %s, new: %s", oldUserId, newUserId);
        mCall.updateSurfaceForConnection(oldUserId, newUserId);
    }

    public RtcCallHandler getCall() {
        return mCall;
    }

    public Set<String> getUsersToShow() {
        return this.mUsersManager.getCurrentUsers();
    }


    /**
     * The id is registered and the layout refreshed before the current receiver is told about the
     * connection.
     */
    @Override
    public void onPeerConnected(String connectionId) {
        Timber.d("on peer connected %s", connectionId);
        mUsersManager.onConnectionAdded(connectionId);
        updateView();
        IConnectionChangesReceiver receiver = mCallView.getCurrentReceiver();
        if (receiver != null) {
            receiver.onConnected(connectionId);
        }
    }

    /**
     * Goes through onPeerConnected for each id, so updateView runs once per connection.
     */
    @Override
    public void onPeersConnected(List<String> connectionId) {
        for (String connection : connectionId) {
            onPeerConnected(connection);
        }
    }

    /**
     * Marks the call as connected, which allows video layouts, then registers the id and refreshes
     * the layout. It then asks the view for this connection's remote renderer. When a renderer
     * exists and showVideo is true, the renderer is initialized once with the client's render
     * context, set to aspect-fit without mirroring, and made the proxy's target. When showVideo is
     * false the proxy is left untouched. The receiver gets onUpdated in either case.
     */
    @Override
    public void onConnectionUpdated(@NonNull String connection,
                                    @NonNull PeerConnectionClient peerConnectionClient,
                                    @NonNull ProxyRenderer<MirrorSurfaceViewRenderer> proxyRenderer,
                                    boolean showVideo) {
        establishedConnection = true;
        Timber.d("on connection updated, %s", connection);
        mUsersManager.onConnectionAdded(connection);
        updateView();
        final MirrorSurfaceViewRenderer surfaceViewRenderer = mCallView.
                getRenderer(false, connection);
        if (surfaceViewRenderer != null) {
            if (showVideo) {
                if (!surfaceViewRenderer.isInitialized()) {
                    surfaceViewRenderer.init(peerConnectionClient.getRenderContext(), null);
                }
                surfaceViewRenderer.setEnableHardwareScaler(true);
                surfaceViewRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                surfaceViewRenderer.setMirror(false);
                proxyRenderer.setTarget(surfaceViewRenderer);
            }
        }
        IConnectionChangesReceiver receiver = mCallView.getCurrentReceiver();
        if (receiver != null) {
            receiver.onUpdated(connection, showVideo);
        }
    }

    @Override
    public void onConnectionsUpdated(@NonNull List<RtcCallHandler.ConnectionDetails> connectionDetail, int totalPeers) {
        // The layout is refreshed once up front, and then again for each entry through
        // onConnectionUpdated.
        updateView();
        for (RtcCallHandler.ConnectionDetails details : connectionDetail) {
            onConnectionUpdated(details.remoteId, details.client, details.proxyRenderer, details.hasVideo);
        }
    }

    @Override
    public void onLosingConnectionWithPeer(String connection) {
        Timber.d("on losing connection: %s", connection);
        IConnectionChangesReceiver receiver = mCallView.getCurrentReceiver();
        if (receiver != null) {
            receiver.onLosingConnection(connection);
        }
    }

    /**
     * Only closes the view; the call handler is not destroyed here.
     */
    @Override
    public void onAllDisconnected() {
        Timber.d("on all disconnected");
        mCallView.close();
    }

    @Override
    public void onNoAnswer() {
        Timber.d("on no answer");
    }

    @Override
    public void onLocalVideoUpdated(@NonNull PeerConnectionClient client,
                                    @NonNull ProxyRenderer<MirrorSurfaceViewRenderer> proxyRenderer) {
        Timber.d("on local video updated");
        // The local renderer is requested with isLocal set to true and no connection id.
        MirrorSurfaceViewRenderer videoView = mCallView.getRenderer(true, null);
        if (videoView != null) {
            if (!videoView.isInitialized()) {
                videoView.init(client.getRenderContext(), null);
            }
            // The tag marks this renderer as the user's own view.
            videoView.setTag("MY_RENDERER");
            videoView.setEnableHardwareScaler(true);
            videoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            videoView.setMirror(false);
            proxyRenderer.setTarget(videoView);
        }
    }

    @Override
    public void onPeerCountUpdated(int peerCount) {
        Timber.d("on peer count updated %d", peerCount);
        // For example, a group of 4 participants with 2 connected peers reports (2, 3).
        mCallView.setParticipantCount(peerCount, mGroup.getParticipantsCount() - 1);
    }

    @Override
    public void onError(String description) {
        Timber.e("Error: %s", description);
    }

    @Override
    public void onStateChanged(ICallView.State state) {
        mCallView.setState(state);
    }

    /**
     * The manager and the receiver are updated first. The layout is refreshed only while peers
     * remain and no hang-up is in progress.
     */
    @Override
    public void onPeerDisconnected(String connection) {
        Timber.d("on peer disconnected, %s", connection);
        mUsersManager.onDisconnect(connection);
        IConnectionChangesReceiver receiver = mCallView.getCurrentReceiver();
        if (receiver != null) {
            receiver.onDisconnected(connection);
        }
        if ((mCall.getTotalPeers() > 0) && !isHangingUp) {
            updateView();
        }
    }

    /**
     * The users manager gets the new group before mGroup is replaced and before the layout is
     * refreshed, so the group/private choice reflects the new membership.
     */
    @Override
    public void onGroupUpdated(AlsmChatGroup group) {
        Timber.d("on group updated");
        mUsersManager.updateGroup(group);
        mGroup = group;
        mCallView.setGroup(mGroup);
        updateView();
    }

    /**
     * Passes the top-users list on only when the view exposes a top-users receiver; otherwise it
     * is dropped.
     */
    @Override
    public void onTopUsers(List<String> top) {
        ITopUsersReceiver receiver = mCallView.getTopUsersReceiver();
        if (receiver != null) {
            receiver.onTopUsers(top);
        }
    }

    @Override
    public void userSpeakingChanged(String userId, boolean speaking) {
        ITopUsersReceiver receiver = mCallView.getTopUsersReceiver();
        if (receiver != null) {
            receiver.onSpeakingChanged(userId, speaking);
        }
    }
}

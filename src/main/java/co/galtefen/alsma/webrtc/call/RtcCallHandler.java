/*
 * Drives one WebRTC call for a chat group. The constructor builds a PeerConnectionHandler and an
 * audio delegate, adds per-user no-answer tracking for non-private groups with more than two
 * participants, and then starts the call. Starting the call joins or creates the server-side media
 * chat through IApiCommunicationProvider and arms a one-minute timer that rejects the call if no
 * peer connection was added. Peer events arrive through IPeerConnectionCallback and data-channel
 * messages through IDataChannelListener. Both are forwarded to IRtcEventCallbacks, mostly posted
 * onto the main thread through mHandler. Rx work is held in mSubscriptions, which destroy clears
 * before releasing the peers and the audio.
 */
package co.galtefen.alsma.webrtc.call;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.data.models.media_chat.MediaChatUpdateParts;
import co.galtefen.alsma.data.response.MediaChatResponse;
import co.galtefen.alsma.presentation.fragment.chat.event.CallChangeEvent;
import co.galtefen.alsma.utils.rx.RxCombine;
import co.galtefen.alsma.webrtc.call.data_channel.DataChannelMessage;
import co.galtefen.alsma.webrtc.call.data_channel.IDataChannelListener;
import co.galtefen.alsma.webrtc.connection.CallSingleConnection;
import co.galtefen.alsma.webrtc.ui.ICallView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.appspot.apprtc.PeerConnectionClient;
import org.appspot.apprtc.util.MirrorSurfaceViewRenderer;
import org.appspot.apprtc.util.ProxyRenderer;
import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class RtcCallHandler implements IPeerConnectionCallback, IDataChannelListener {
    /**
     * Delay before the no-answer timer in startCall fires: one minute, 60000 ms.
     */
    public static final long NO_ANSWER_TIME = TimeUnit.MINUTES.toMillis(1);


    public static final String MY_RENDERER_TAG = "MY_RENDERER";

    /**
     * Held weakly so the handler does not keep the Context alive; destroy clears the reference.
     */
    private WeakReference<Context> mContext;

    /**
     * Local preview proxy; switchVideo sets its target's mirror flag, and it is handed to
     * callbacks with onLocalVideoUpdated.
     */
    private ProxyRenderer<MirrorSurfaceViewRenderer> mLocalProxyRenderer = new ProxyRenderer<>();

    private PeerConnectionHandler mPeerConnectionHandler;

    /**
     * Starts as front camera; switchVideo toggles it and uses it as the mirror flag for the local
     * preview.
     */
    private boolean mIsFrontCamera = true;

    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    private AlsmChatGroup mGroup;
    private AudioEventsDelegate mAudio;

    /**
     * Set only by onConnectionAdded; the no-answer timer acts only while this is still false.
     */
    private boolean mIsConnected;
    private boolean mIsMute;
    private boolean mIsSpeakerOn = true;
    private IUserSpeakingListener mUsersSpeakingListener;
    /**
     * Carries (remoteId, message) pairs from data-channel callbacks to the main thread, where the
     * speaking listener reads them.
     */
    private PublishSubject<RxCombine.Combine2<String, DataChannelMessage>> mSubject = PublishSubject.create();
    /**
     * Bound to the main looper, so every posted callback runs on the UI thread whatever thread
     * raised the event.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private IRtcEventCallbacks mCallbacks;
    private IApiCommunicationProvider mApiProvider;
    /**
     * Stays null unless the group qualified as multi-user, either at construction or in a later
     * updateGroup.
     */
    private MultipleUserNoAnswerHandler mNoAnswerHandler;
    private boolean mIsLocalVideoEnabled;

    public RtcCallHandler(@NonNull final Context activity, @NonNull AlsmChatGroup group,
                          @NonNull IRtcEventCallbacks callbacks, @NonNull IApiCommunicationProvider apiProvider,
                          boolean enableLocalVideo, boolean incoming, int surfaceWidth, int surfaceHeight) {
        this.mContext = new WeakReference<>(activity);
        this.mGroup = group;
        // Private groups and groups of two or fewer skip per-user tracking; for example, a
        // three-person group gets a tracker seeded with the two other participants.
        if (!mGroup.isDefaultPrivateGroup() && mGroup.getParticipantsCount() > 2) {
            mNoAnswerHandler = new MultipleUserNoAnswerHandler(callbacks, this);
            mNoAnswerHandler.usersUpdated(mGroup.getParticipantsWithOutMe());
        }
        this.mIsLocalVideoEnabled = enableLocalVideo;
        this.mCallbacks = callbacks;
        this.mApiProvider = apiProvider;
        mPeerConnectionHandler = new PeerConnectionHandler(activity, mGroup, surfaceWidth, surfaceHeight, mLocalProxyRenderer, this, enableLocalVideo);
        this.mPeerConnectionHandler.getClient().setVideoEnabled(mIsLocalVideoEnabled);
        mAudio = new AudioEventsDelegate(activity);
        // Calls start on the earpiece; mAudio must already exist here because setSpeakerEnabled
        // calls into it.
        setSpeakerEnabled(false);
        // Runs only after the group, API provider and peer handler are set, since startCall uses
        // all of them.
        startCall(incoming);
        // The buffer keeps speaking messages from being dropped if the main thread lags; any type
        // other than speaking is reported as not speaking.
        mSubscriptions.add(mSubject
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(combine -> {
                    if (mUsersSpeakingListener != null) {
                        mUsersSpeakingListener.userSpeakingChanged(combine.getC1(),
                                combine.getC2().getType() == DataChannelMessage.Type.speaking);
                    }
                }, Timber::e));

    }

    public void setStats(boolean enable, @Nullable ITopUsersReportListener listener) {
        if (enable) {
            mPeerConnectionHandler.setTopUsersListener(listener);
        } else {
            mPeerConnectionHandler.setTopUsersListener(null);
        }
    }

    /**
     * Rebinds only when a different listener object is passed; passing the same listener with a
     * new enable flag changes nothing.
     */
    public void enableUserSpeakingListener(boolean enable, @Nullable  IUserSpeakingListener listener) {
        if (mUsersSpeakingListener != listener){
            mUsersSpeakingListener = listener;
            mPeerConnectionHandler.enableUserSpeakingListener(enable, this);
        }
    }

    /**
     * Replaces the group, passes it to the peer handler and notifies callbacks on the main thread.
     * A group that grows past two participants creates the tracker lazily. A group that shrinks
     * keeps any existing tracker but no longer updates it.
     */
    public void updateGroup(AlsmChatGroup group) {
        this.mGroup = group;
        mPeerConnectionHandler.updateGroup(mGroup);
        mHandler.post(() -> mCallbacks.onGroupUpdated(mGroup));
        if (!mGroup.isDefaultPrivateGroup() && mGroup.getParticipantsCount() > 2) {
            if (mNoAnswerHandler == null) mNoAnswerHandler = new MultipleUserNoAnswerHandler(mCallbacks, this);
            mNoAnswerHandler.usersUpdated(group.getParticipantsWithOutMe());

        }
    }


    /**
     * Last state passed to setState; it is static, so every instance shares it.
     */
    static ICallView.State STATE;

    /**
     * Incoming calls refresh the group if it has no media chat id, fail if the id is still
     * missing, and then mark the user ready. Outgoing calls create a media chat when none exists,
     * or else mark the user ready on the existing one. The no-answer timer is armed in both cases.
     */
    private void startCall(boolean isIncome) {
        mPeerConnectionHandler.setCallStartedTime(System.currentTimeMillis());
        // A null seed, so each optional step can be appended with flatMap in the same way.
        Single<?> base = Single.just(null);
        Single<?> single;

        if (isIncome) {
            if (mGroup.getMediaChatId() == null) {
                // The refresh replaces mGroup through updateGroup, so the check below reads the
                // refreshed id.
                base = base.flatMap(o -> mApiProvider.updateGroup(mGroup.getStringId()).doOnSuccess(this::updateGroup));
            }
            // A missing id after the refresh is raised as an error, so it reaches onError
            // instead of the success branch.
            base = base.flatMap(o -> {
                if (mGroup.getMediaChatId() == null) {
                    return Single.<Object>error(new IllegalStateException("Income call group has null media_chat_id"));
                } else {
                    return Single.<Object>just(o);
                }
            });
           single = base.flatMap(o -> mApiProvider.userReady(mGroup.getStringId(), mGroup.getMediaChatId()));
        } else {
            if (mGroup.getMediaChatId() == null) {
                // Creating the chat stores the new id on mGroup; no userReady call follows on this
                // path.
                base = base.flatMap(o -> createMediaChat());
                single = base;
            } else {
                single = base.flatMap(o -> mApiProvider.userReady(mGroup.getStringId(), mGroup.getMediaChatId()));
            }
        }
        mSubscriptions.add(single
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        o -> {
                            Timber.d("successfull create/join chat");
                        }, e -> {
                            reportError(e.getMessage(), e);
                        }));
        // After 60 s with no peer added, the state becomes NO_ANSWER and the user is rejected on
        // the server. If a peer was already added, takeWhile completes without emitting and
        // nothing happens.
        mSubscriptions.add(Observable.timer(NO_ANSWER_TIME, TimeUnit.MILLISECONDS)
                .takeWhile(l -> !mIsConnected)
                .flatMap(l -> {
                    setState(ICallView.State.NO_ANSWER);
                    return mApiProvider.rejectUser(mGroup.getStringId(), mGroup.getMediaChatId()).toObservable();
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // With the id cleared, a later retry, which runs as an outgoing call, creates
                    // a fresh media chat instead of rejoining this one.
                    mGroup.setMediaChatId(null);
                    updateGroup(mGroup);
                    mCallbacks.onNoAnswer();
                    Timber.v("BASE_FLOW %s", "call user reject by timeout");
                }, e -> {
                    reportError(e.getMessage(), e);
                }));


    }

    /**
     * Restarts as an outgoing call, which also arms a new no-answer timer.
     */
    public void retry() {
        startCall(false);
        setState(ICallView.State.CALLING);
    }

    private void rejectCall() {
        Timber.v("BASE_FLOW %s", "user reject called");
        // This subscription is not added to mSubscriptions, so it still completes after destroy
        // has cleared them.
        mApiProvider.rejectUser(mGroup.getStringId(), mGroup.getMediaChatId())
                .subscribe(response -> {
                    Timber.d("Reject successful");
                }, Timber::e);
    }

    /**
     * On success, stores the new id on the group and posts a CallChangeEvent for the group on the
     * default EventBus.
     */
    private Single<MediaChatResponse> createMediaChat() {
        return mApiProvider.createMediaChat(mGroup.getStringId())
                .doOnSuccess(response -> {
                    mGroup.setMediaChatId(response.mediaChatId);
                    EventBus.getDefault().post(new CallChangeEvent(mGroup.getStringId()));
                });
    }

    public void switchVideo() {
        mIsFrontCamera = !mIsFrontCamera;
        // The mirror flag follows the camera flag; the preview may have no surface attached yet,
        // in which case only the flag changes.
        if (mLocalProxyRenderer.getTarget() != null) {
            mLocalProxyRenderer.getTarget().setMirror(mIsFrontCamera);
        }
        mPeerConnectionHandler.getClient().switchCamera();
    }

    public void setSpeakerEnabled(boolean isSpeakerOn){
        mIsSpeakerOn = isSpeakerOn;
        mAudio.setSpeakerEnabled(isSpeakerOn);
    }

    public void setMicEnabled(boolean isMicEnabled) {
        mIsMute = !isMicEnabled;
        mPeerConnectionHandler.getClient().setAudioEnabled(isMicEnabled);
    }

    /**
     * Detaches the previous peer's renderer from its surface and asks callbacks to bind the
     * current peer. Ids with no connection are ignored.
     */
    public void updateSurfaceForConnection(String previous, String current) {
        if (previous != null) {
            CallSingleConnection conn = mPeerConnectionHandler.getConnection(previous);
            if (conn != null) conn.getRemoteProxyRenderer().setTarget(null);
        }
        if (current != null) {
            CallSingleConnection conn = mPeerConnectionHandler.getConnection(current);
            if (conn != null) {
                mHandler.post(() -> mCallbacks.onConnectionUpdated(current, mPeerConnectionHandler.getClient(),
                        conn.getRemoteProxyRenderer(), conn.isRemoteRender()));
            }
        }
    }

    /**
     * Peers without ICE yet are reported by id through onPeersConnected. ICE-connected peers are
     * reported with their renderers through onConnectionsUpdated. videoCount counts only connected
     * peers that render remote video; for example, three connected peers with two sending video
     * give videoCount 2.
     */
    public void updateSurfaces() {
        if (isLocalVideoEnabled()) {
            mHandler.post(() -> mCallbacks.onLocalVideoUpdated(mPeerConnectionHandler.getClient(), mLocalProxyRenderer));
        }
        Set<Map.Entry<String, CallSingleConnection>> entries = mPeerConnectionHandler.getConnections().entrySet();
        int videoCount = 0;
        List<String> noVideoItems = new ArrayList<>();
        List<ConnectionDetails> connections = new ArrayList<>();
        for (Map.Entry<String, CallSingleConnection> entry : entries) {
            if (!entry.getValue().isIceConnected()) {
                noVideoItems.add(entry.getKey());
            } else {
                connections.add(new ConnectionDetails(entry.getKey(), mPeerConnectionHandler.getClient(),
                        entry.getValue().getRemoteProxyRenderer(), entry.getValue().isRemoteRender()));
                if (entry.getValue().isRemoteRender()) {
                    videoCount++;
                }
            }
        }
        if (!noVideoItems.isEmpty()) {
            mHandler.post(() -> mCallbacks.onPeersConnected(noVideoItems));
        }
        if (!connections.isEmpty()) {
            // Copied into an effectively final local so the posted lambda can capture it.
            int finalVideoCount = videoCount;
            mHandler.post(() -> mCallbacks.onConnectionsUpdated(connections, finalVideoCount));
        }
    }

    public void setLocalVideoEnabled(boolean enable){
        this.mIsLocalVideoEnabled = enable;
        mPeerConnectionHandler.setLocalVideoEnabled(mIsLocalVideoEnabled);
        mHandler.post(() -> mCallbacks.onLocalVideoUpdated(mPeerConnectionHandler.getClient(), mLocalProxyRenderer));
    }

    public boolean hasAnyVideo(){
        return mIsLocalVideoEnabled || mPeerConnectionHandler.hasAnyVideo();
    }

    public boolean isLocalVideoEnabled() {
        return mIsLocalVideoEnabled;
    }

    public int getConnectedPeers() {
        return mPeerConnectionHandler.getCurrentPeerConnections();
    }

    public Set<String> getConnectedPeersIds() {
        return mPeerConnectionHandler.getConnectedPeers();
    }


    public Set<String> getEstablishedUsersWithVideo() {
        return mPeerConnectionHandler.getEstablishedUsersWithVideo();
    }

    public int getTotalPeers() {
        return mPeerConnectionHandler.getConnectionsCount();
    }

    /**
     * Only logs and sets isError; callbacks are not notified from here.
     */
    private void reportError(String errorMessage, Throwable th) {
        if (th != null) {
            Timber.e(th);
        }
        Timber.d("reportError: " + errorMessage);
        Timber.v("DISONNECT_FLOW %s", "Report error presenter");
        Timber.v("DISONNECT_FLOW %s", errorMessage);
        if (!isError) {
            isError = true;
        }
    }

    private boolean isError;


    /**
     * Safe to call from background threads such as the timer chain, because callbacks are always
     * invoked through the main-thread handler.
     */
    private void setState(ICallView.State state) {
        this.STATE = state;
        mHandler.post(() -> {
            // STATE is read when the post runs, so two quick changes both deliver the later state.
            mCallbacks.onStateChanged(STATE);
        });
    }

    /**
     * Refetches the group from the API when participants change, then applies it and reports the
     * peer count on the main thread.
     */
    @Override
    public void updateParts(MediaChatUpdateParts parts) {
        mSubscriptions.add(mApiProvider.updateGroup(parts.getGroupId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(group -> {
                    updateGroup(group);
                    mCallbacks.onPeerCountUpdated(mPeerConnectionHandler.getCurrentPeerConnections());
                }, Timber::e));
    }

    @Override
    public void onDisconnected(String remoteId, boolean shouldDestroy) {
        if (mNoAnswerHandler != null) {
            mNoAnswerHandler.onUserDisconnected(remoteId);
        }
        mHandler.post(() -> {
            // shouldDestroy marks the whole call as ended; otherwise only this peer left, and the
            // count is refreshed.
            if (shouldDestroy) {
                mCallbacks.onAllDisconnected();
            } else {
                mCallbacks.onPeerDisconnected(remoteId);
                mCallbacks.onPeerCountUpdated(mPeerConnectionHandler.getCurrentPeerConnections());
            }
        });
    }

    @Override
    public void onError(@Nullable String remoteId, String description) {
        mCallbacks.onError(description);
    }

    @Override
    public void onConnectionUpdated(String remoteId, PeerConnectionClient client, CallSingleConnection connection) {
        if (mNoAnswerHandler != null) {
            mNoAnswerHandler.userConnectionEstablished(remoteId);
        }
        setState(ICallView.State.CALL);
        mHandler.post(() -> {
            mCallbacks.onConnectionUpdated(remoteId, client, connection.getRemoteProxyRenderer(), connection.isRemoteRender());
            mCallbacks.onPeerCountUpdated(mPeerConnectionHandler.getCurrentPeerConnections());
        });
    }

    @Override
    public void onConnectionAdded(String remoteId) {
        // Only peers whose connection exists but is not yet ICE-connected are handed to the
        // no-answer tracker.
        if (mNoAnswerHandler != null && mPeerConnectionHandler.getConnections().get(remoteId) != null &&
                !mPeerConnectionHandler.getConnections().get(remoteId).isIceConnected()) {
            mNoAnswerHandler.userAdded(remoteId);
        }
        mHandler.post(() -> mCallbacks.onPeerConnected(remoteId));
        // Any added peer stops the one-minute no-answer timer from acting.
        mIsConnected = true;
    }

    @Override
    public void onLosingConnectionWithClient(String remoteId) {
        if (mNoAnswerHandler != null) {
            // A peer whose connection is dropping is handed to the tracker again through
            // userAdded.
            mNoAnswerHandler.userAdded(remoteId);
        }
        mHandler.post(() -> mCallbacks.onLosingConnectionWithPeer(remoteId));
    }

    public boolean isMute() {
        return mIsMute;
    }

    public boolean isSpeakerOn() {
        return mIsSpeakerOn;
    }

    /**
     * Tracking and subscriptions stop first, so no timer or callback reaches the released peers or
     * audio. The server reject is sent only when withDisconnect is true.
     */
    public void destroy(boolean withDisconnect) {
        if (mNoAnswerHandler != null) {
            mNoAnswerHandler.destroy();
        }

        mSubscriptions.clear();
        mPeerConnectionHandler.release();
        mAudio.stop();
        if (withDisconnect) {
            rejectCall();
        }
        mContext.clear();
    }

    @Override
    public void onMessageFromChannel(String remoteId, DataChannelMessage message) {
        // topUsers messages are handled by TopUsersListener and skipped here; other messages are
        // queued only while a speaking listener is set.
        if (message == null || message.getType().equals(DataChannelMessage.Type.topUsers)) return;
        if (mUsersSpeakingListener != null) {
            mSubject.onNext(new RxCombine.Combine2<>(remoteId, message));
        }
    }

    /**
     * Snapshot of one ICE-connected peer for onConnectionsUpdated; hasVideo copies isRemoteRender
     * at the time the snapshot is built.
     */
    public class ConnectionDetails {

        public final String remoteId;
        public final PeerConnectionClient client;
        public final ProxyRenderer<MirrorSurfaceViewRenderer> proxyRenderer;
        public final boolean hasVideo;

        ConnectionDetails(String remoteId, PeerConnectionClient client, ProxyRenderer<MirrorSurfaceViewRenderer> proxyRenderer, boolean hasVideo) {
            this.remoteId = remoteId;
            this.client = client;
            this.proxyRenderer = proxyRenderer;
            this.hasVideo = hasVideo;
        }
    }
}

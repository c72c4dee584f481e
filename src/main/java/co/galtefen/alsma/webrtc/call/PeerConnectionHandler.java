/*
 * Builds one shared PeerConnectionClient and its video source at construction. It then reacts to
 * socket events posted to the main thread, and to connection events that come back through the
 * ConnectionEventsRouter methods. New connections are requested through AddConnectionHandler,
 * which gets this handler as its listener, and are built in addConnection: it stores them by
 * remote user id, puts their data channel on the highway, and starts or answers an offer. Events
 * fan out to the node manager and then to the given callback. Once release sets mReleased, each
 * later event returns early.
 */
package co.galtefen.alsma.webrtc.call;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.data.models.media_chat.Command;
import co.galtefen.alsma.data.models.media_chat.MediaChatCommand;
import co.galtefen.alsma.data.models.media_chat.MediaChatMessage;
import co.galtefen.alsma.data.models.media_chat.MediaChatUpdateParts;
import co.galtefen.alsma.data.models.media_chat.MediaChatVideo;
import co.galtefen.alsma.data.socket.SocketResponse;
import co.galtefen.alsma.webrtc.call.data_channel.DataChannelHighway;
import co.galtefen.alsma.webrtc.call.data_channel.IDataChannelListener;
import co.galtefen.alsma.webrtc.call.stats.MyStatsHandler;
import co.galtefen.alsma.webrtc.connection.AddConnectionData;
import co.galtefen.alsma.webrtc.connection.AddConnectionHandler;
import co.galtefen.alsma.webrtc.connection.CallSingleConnection;
import co.galtefen.alsma.webrtc.socket.SocketAppRtcClient;
import co.galtefen.alsma.webrtc.ui.CallSignalingEvents;
import co.galtefen.alsma.webrtc.ui.CallTrackingListener;
import co.galtefen.alsma.webrtc.ui.WebRtcUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.appspot.apprtc.AppRTCClient;
import org.appspot.apprtc.PeerConnectionClient;
import org.appspot.apprtc.util.MirrorSurfaceViewRenderer;
import org.appspot.apprtc.util.ProxyRenderer;
import org.webrtc.DataChannel;

import timber.log.Timber;

/**
 * Owns the peer connections of one call, one per remote user, over a single PeerConnectionClient.
 * Signalling runs through the media chat socket: a media chat command from another user of this
 * media chat (other than CLOSE_CHAT) means that user is ready, and this side offers to it; an offer
 * from a user without a connection is answered; CLOSE_CHAT ends every connection. Connection
 * events go to the call handler and to the node manager, on the main thread.
 */
public class PeerConnectionHandler implements CallPeerConnEvents.ConnectionEventsRouter,
        AddConnectionHandler.AddConnectionListener {

    /**
     * Passed to PeerConnectionParameters as the capture frame rate.
     */
    private static final int VIDEO_FPS = 30;

    private final Context mContext;
    private AlsmChatGroup mGroup;
    /**
     * Read once at construction; commands sent by this account are ignored by onMediaChatCommand.
     */
    private final String mMyId = AlsmSDK.getInstance().getAccount().getId();
    private final PeerConnectionClient mClient = new PeerConnectionClient();
    private final ProxyRenderer<MirrorSurfaceViewRenderer> mLocalProxyRenderer;
    /**
     * Keyed by remote user id; addConnection refuses duplicates, so each user has at most one
     * connection. Being concurrent, the map lets closeAll remove entries while iterating its keys.
     */
    private final Map<String, CallSingleConnection> mConnections = new ConcurrentHashMap<>();
    /**
     * Fixed order, node manager first, then the screen callback; every fan-out loop follows it.
     */
    private final List<IPeerConnectionCallback> mCallbacks;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final AddConnectionHandler mAddConnectionHandler = new AddConnectionHandler(this);
    private final SignalingParametersProvider mParametersProvider = new SignalingParametersProvider();
    private final CallSignalingEvents mSignalingEvents;
    private final CallTrackingListener mTrackingListener;
    private final DataChannelHighway mDataChannelHighway = new DataChannelHighway();
    private final NodeManager mNodeManager;
    private final TopUsersListener mTopUsersListener = new TopUsersListener(this);
    private final MyStatsHandler mMyStatsHandler;

    private long mCallStartedTime;
    private boolean mLocalVideoEnabled;
    /**
     * Starts true, so until setLocalVideoWhenTopUsers says otherwise, only mLocalVideoEnabled
     * decides whether video is sent.
     */
    private boolean mIsTopUser = true;
    /**
     * Set once by release; each event handler checks it and does nothing afterwards.
     */
    private boolean mReleased;

    PeerConnectionHandler(Context context, AlsmChatGroup group, int surfaceWidth, int surfaceHeight,
                          ProxyRenderer<MirrorSurfaceViewRenderer> localProxyRenderer,
                          IPeerConnectionCallback callback, boolean enableLocalVideo) {
        // The application context is kept, so the handler holds no activity.
        mContext = context.getApplicationContext();
        mGroup = group;
        mLocalProxyRenderer = localProxyRenderer;
        mLocalVideoEnabled = enableLocalVideo;

        PeerConnectionClient.PeerConnectionParameters parameters = new PeerConnectionClient.PeerConnectionParameters(
                true, surfaceWidth, surfaceHeight, VIDEO_FPS, 0, true);
        // The factory is created on the client before the video source is started and before any
        // peer connection is made on it.
        mClient.createPeerConnectionFactory(parameters, new CallPeerConnEvents(mClient, parameters, this));
        mClient.startVideoSource(new VideoCapturerProvider().getVideoCapturer(mContext), mLocalProxyRenderer);

        // The node manager must exist before mCallbacks is built from it. Its current node listens
        // on the data channel highway and feeds the stats handler.
        mNodeManager = new NodeManager(mDataChannelHighway, this);
        mCallbacks = Arrays.asList(mNodeManager, callback);
        mDataChannelHighway.registerListener(mNodeManager.getCurrentNode());
        mDataChannelHighway.registerListener(mTopUsersListener);
        mMyStatsHandler = new MyStatsHandler(mClient, mNodeManager.getCurrentNode());

        // Signalling close requests go to closeConnection, and errors go to reportError.
        mSignalingEvents = new CallSignalingEvents(mClient, this::closeConnection, this::reportError);
        // Each socket callback is reposted to the main looper, so the three handlers run on the
        // main thread, one at a time.
        mTrackingListener = new CallTrackingListener(
                response -> mHandler.post(() -> onMediaChatCommand(response)),
                response -> mHandler.post(() -> onMediaChatVideo(response)),
                response -> mHandler.post(() -> onUpdateParts(response)));
        // Registered last, once every field is set; release removes it.
        AlsmSDK.getInstance().getSocketApi().addListener(mTrackingListener);
    }

    public PeerConnectionClient getClient() {
        return mClient;
    }

    public void setCallStartedTime(long callStartedTime) {
        mCallStartedTime = callStartedTime;
    }

    @Override
    public long getCallStartedTime() {
        return mCallStartedTime;
    }

    /**
     * Later commands and part updates are matched against the new group's ids.
     */
    public void updateGroup(AlsmChatGroup group) {
        mGroup = group;
    }

    /**
     * Null clears the listener.
     */
    public void setTopUsersListener(@Nullable ITopUsersReportListener listener) {
        mTopUsersListener.setListener(listener);
    }

    /**
     * A registered listener receives the data channel traffic of every connection on the highway.
     */
    public void enableUserSpeakingListener(boolean enable, IDataChannelListener listener) {
        if (enable) {
            mDataChannelHighway.registerListener(listener);
        } else {
            mDataChannelHighway.unregisterListener(listener);
        }
    }

    public void setLocalVideoEnabled(boolean enable) {
        mLocalVideoEnabled = enable;
        // Existing connections get the new render flag here; later ones take mLocalVideoEnabled in
        // addConnection.
        for (CallSingleConnection connection : mConnections.values()) {
            connection.getAppRTCClient().setIsLocalVideoRender(enable);
        }
        // Sends video only when both flags hold; for example, enabled but not a top user gives
        // false.
        mClient.setVideoEnabled(mLocalVideoEnabled && mIsTopUser);
    }

    /**
     * In a group call the own video is sent only while this user is among the top users.
     */
    public void setLocalVideoWhenTopUsers(boolean isTopUser) {
        mIsTopUser = isTopUser;
        mClient.setVideoEnabled(mLocalVideoEnabled && mIsTopUser);
    }

    @Override
    @Nullable
    public CallSingleConnection getConnection(String userId) {
        return mConnections.get(userId);
    }

    /**
     * Returns the live map itself, not a copy.
     */
    public Map<String, CallSingleConnection> getConnections() {
        return mConnections;
    }

    public int getConnectionsCount() {
        return mConnections.size();
    }

    /**
     * Ids of the peers whose ICE is connected.
     */
    public Set<String> getConnectedPeers() {
        // Built anew on each call from the current ICE flags.
        Set<String> ids = new HashSet<>();
        for (Map.Entry<String, CallSingleConnection> entry : mConnections.entrySet()) {
            if (entry.getValue().isIceConnected()) ids.add(entry.getKey());
        }
        return ids;
    }

    public int getCurrentPeerConnections() {
        return getConnectedPeers().size();
    }

    public Set<String> getEstablishedUsersWithVideo() {
        Set<String> ids = new HashSet<>();
        for (Map.Entry<String, CallSingleConnection> entry : mConnections.entrySet()) {
            if (entry.getValue().isIceConnected() && entry.getValue().isRemoteRender()) ids.add(entry.getKey());
        }
        return ids;
    }

    public boolean hasAnyVideo() {
        return !getEstablishedUsersWithVideo().isEmpty();
    }

    /**
     * A ready user, or one whose offer came, gets its connection: as initiator without a message,
     * otherwise as answerer of the offer in the message.
     */
    @Override
    public void addConnection(AddConnectionData data) {
        // Drops requests after release and for a user who already has a connection, so a repeated
        // offer or readiness signal creates nothing.
        if (mReleased || mConnections.containsKey(data.getRemoteId())) return;
        AppRTCClient.SignalingParameters parameters = mParametersProvider.provideSignalingParamters(
                mGroup, data.getMessage(), data.getRemoteId(), data.getSid());
        // No parameters means no connection is made.
        if (parameters == null) return;

        SocketAppRtcClient appRtcClient = new SocketAppRtcClient(mSignalingEvents, mContext);
        appRtcClient.signalingParametersReady(parameters);
        appRtcClient.setIsLocalVideoRender(mLocalVideoEnabled);
        CallSingleConnection connection = CallSingleConnection.newBuilder()
                .remoteProxyRenderer(new ProxyRenderer<MirrorSurfaceViewRenderer>())
                .signalingParameters(parameters)
                .appRTCClient(appRtcClient)
                .isRemoteRender(data.isRemoteRender())
                .build();
        String remoteId = data.getRemoteId();
        // Stored before the peer connection is created, so getConnection already finds it for
        // events about this user.
        mConnections.put(remoteId, connection);
        mClient.createPeerConnection(remoteId, parameters, connection.getRemoteRenderers());
        DataChannel dataChannel = mClient.getDataChannel(remoteId);
        // A connection without a data channel is simply left off the highway.
        if (dataChannel != null) mDataChannelHighway.addChannel(remoteId, dataChannel);

        // Callbacks learn of the connection before signalling starts.
        for (IPeerConnectionCallback callback : mCallbacks) callback.onConnectionAdded(remoteId);

        // The initiator sends its own offer; otherwise the received offer is handed to the
        // signalling client to answer.
        if (parameters.initiator) {
            mClient.createOffer(remoteId);
        } else {
            appRtcClient.onReceive(data.getMessage());
        }
    }

    private void onMediaChatCommand(SocketResponse response) {
        if (mReleased || !(response.getData() instanceof MediaChatCommand)) return;
        MediaChatCommand command = (MediaChatCommand) response.getData();
        // A group without a media chat id matches no command.
        if (mGroup.getMediaChatId() == null || !mGroup.getMediaChatId().equals(command.getMediaChatId())) return;
        // CLOSE_CHAT from any sender closes every connection. Any other command means another user
        // is ready, and this side becomes initiator, with no message and remote render off.
        if (command.getCommand() == Command.CLOSE_CHAT) {
            closeAll(command.getSenderId());
        } else if (!mMyId.equals(command.getSenderId()) && !mConnections.containsKey(command.getSenderId())) {
            mAddConnectionHandler.addConnection(command.getSenderId(), null, null, false);
        }
    }

    private void onMediaChatVideo(SocketResponse response) {
        if (mReleased) return;
        MediaChatMessage message = ((MediaChatVideo) response.getData()).getMsg();
        // The sender's local id is the remote user id here.
        String remoteId = message.getLocalId();
        CallSingleConnection connection = mConnections.get(remoteId);
        // Without a connection, only an offer starts one; any other message for an unknown user is
        // dropped.
        if (connection == null) {
            if (WebRtcUtils.isOffer(message.getData())) {
                mAddConnectionHandler.addConnection(remoteId, message.getData(), message.getSid(), message.isVideoRender());
            }
            return;
        }
        // A change of the remote video flag is reported only while ICE is connected. Before that,
        // onPeerConnected reports the connection with its current flag.
        if (connection.isRemoteRender() != message.isVideoRender()) {
            connection.setRemoteRender(message.isVideoRender());
            if (connection.isIceConnected()) notifyConnectionUpdated(remoteId, connection);
        }
        // The message is forwarded even when the flag changed.
        connection.getAppRTCClient().onReceive(message.getData());
    }

    private void onUpdateParts(SocketResponse response) {
        if (mReleased) return;
        MediaChatUpdateParts parts = (MediaChatUpdateParts) response.getData();
        // Part updates for other groups are ignored.
        if (!mGroup.getStringId().equals(parts.getGroupId())) return;
        for (IPeerConnectionCallback callback : mCallbacks) callback.updateParts(parts);
    }

    /**
     * Only logs.
     */
    @Override
    public void onConnectionFullyEstablished(String userId) {
        Timber.d("connection with %s established", userId);
    }

    @Override
    public void onPeerConnected(String userId) {
        CallSingleConnection connection = mConnections.get(userId);
        if (mReleased || connection == null) return;
        // Marks the connection connected; then every callback gets onConnectionUpdated with the
        // shared client.
        connection.setIceConnected(true);
        notifyConnectionUpdated(userId, connection);
    }

    @Override
    public void onPeerDisconnected(String userId) {
        CallSingleConnection connection = mConnections.get(userId);
        if (mReleased || connection == null) return;
        // The entry stays in the map; only the ICE flag and the callbacks change.
        connection.setIceConnected(false);
        for (IPeerConnectionCallback callback : mCallbacks) callback.onLosingConnectionWithClient(userId);
    }

    /**
     * The last connection to go ends the call.
     */
    @Override
    public void onConnectionClosed(String userId) {
        // Removed before the checks, so a repeated close for the same user finds nothing and
        // returns. With two connections, the first close reports last = false, the second last =
        // true.
        CallSingleConnection connection = mConnections.remove(userId);
        if (mReleased || connection == null) return;
        connection.getAppRTCClient().disconnect();
        mDataChannelHighway.removeChannel(userId);
        boolean last = mConnections.isEmpty();
        for (IPeerConnectionCallback callback : mCallbacks) callback.onDisconnected(userId, last);
    }

    @Override
    public void reportError(String userId, String description) {
        if (mReleased) return;
        for (IPeerConnectionCallback callback : mCallbacks) callback.onError(userId, description);
    }

    @Override
    public void reportError(String description) {
        // A null user id marks an error that belongs to no single connection.
        reportError(null, description);
    }

    private void notifyConnectionUpdated(String userId, CallSingleConnection connection) {
        for (IPeerConnectionCallback callback : mCallbacks) callback.onConnectionUpdated(userId, mClient, connection);
    }

    /**
     * Only asks the client to close; the map entry stays until onConnectionClosed removes it.
     */
    private void closeConnection(String userId) {
        mClient.closePeerConnection(userId);
    }

    /**
     * The media chat was closed: every connection ends and the call with it.
     */
    private void closeAll(String senderId) {
        for (String userId : mConnections.keySet()) {
            // Each entry leaves the map before its peer connection is closed, so a later
            // onConnectionClosed for that user returns without reporting again.
            mConnections.remove(userId).getAppRTCClient().disconnect();
            mDataChannelHighway.removeChannel(userId);
            mClient.closePeerConnection(userId);
        }
        // One report for the whole chat, naming the sender of CLOSE_CHAT and marked last.
        for (IPeerConnectionCallback callback : mCallbacks) callback.onDisconnected(senderId, true);
    }

    /**
     * Runs once. The socket listener goes first so no new events arrive; already posted ones then
     * see mReleased. The client is closed last, after every signalling client is disconnected.
     */
    public void release() {
        if (mReleased) return;
        mReleased = true;
        AlsmSDK.getInstance().getSocketApi().removeListener(mTrackingListener);
        mAddConnectionHandler.removeCallbacksAndMessages(null);
        mMyStatsHandler.dispose();
        mNodeManager.dispose();
        mDataChannelHighway.dispose();
        for (CallSingleConnection connection : mConnections.values()) {
            connection.getAppRTCClient().disconnect();
        }
        mConnections.clear();
        mClient.close();
    }
}

/*
 * Keeps a 60-second no-answer timer for each user id in a call. userAdded and usersUpdated start
 * timers for users not yet tracked. userConnectionEstablished cancels a user's timer but keeps the
 * entry, while onUserDisconnected cancels the timer and drops the entry. When a timer fires on the
 * main thread and the RtcCallHandler does not list that id among connected peers, the id is
 * reported through onPeerDisconnected. destroy clears the callbacks, the entries and every timer
 * still held.
 */
package co.galtefen.alsma.webrtc.call;

import co.galtefen.alsma.data.models.AlsmUser;

import com.annimon.stream.Stream;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

class MultipleUserNoAnswerHandler {

    /**
     * The delay in seconds passed to Observable.timer.
     */
    private static final long DELAY_BEFORE_DISCONNECT = 60L;
    private IRtcEventCallbacks mCallbacks;
    /**
     * Holds every timer so destroy can cancel them together. A timer cancelled on its own stays in
     * the composite until clear.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    private Map<String, Connection> mConnectionsMap;
    private RtcCallHandler mRtcCallHandler;

    public MultipleUserNoAnswerHandler(IRtcEventCallbacks callbacks, RtcCallHandler callHandler) {
        mCallbacks = callbacks;
        mConnectionsMap = new HashMap<>();
        mRtcCallHandler = callHandler;

    }

    public void userAdded(String id) {
        Timber.e("user added: %s", id);
        // A tracked user is marked not connected. It gets a new timer only when the previous one
        // has fired or been cancelled, so a running countdown is not restarted.
        Connection connection = mConnectionsMap.get(id);
        if (connection != null) {
            connection.isConnected = false;
            if (connection.subscription == null || connection.subscription.isUnsubscribed()) {
                Subscription newSubscript = createDelayForUser(id);
                mSubscriptions.add(newSubscript);
                connection.subscription = newSubscript;
            }
        } else {
            Connection newConnection = new Connection();
            newConnection.subscription = createDelayForUser(id);
            mSubscriptions.add(newConnection.subscription);
            mConnectionsMap.put(id, newConnection);
        }
    }

    public void onUserDisconnected(String userId) {
        Timber.e("user disconnected: %s", userId);
        Connection connection = mConnectionsMap.get(userId);
        if (connection != null) {
            connection.isConnected = false;
            if (connection.subscription != null && !connection.subscription.isUnsubscribed()) {
                connection.subscription.unsubscribe();
            }
            // Dropping the entry means a later userAdded for this id starts a fresh timer.
            mConnectionsMap.remove(userId);
        }
    }

    public void usersUpdated(List<AlsmUser> members) {
        Timber.e("all users updated");

        Stream.of(members)
                .map(AlsmUser::getId)
                .filter(s -> mConnectionsMap.get(s) == null)
                .forEach(this::userAdded);
    }

    public void userConnectionEstablished(String userId) {
        Timber.e("user connection established: %s", userId);
        Connection connection = mConnectionsMap.get(userId);
        if (connection != null) {
            // The entry stays in the map with isConnected true, so usersUpdated will not start
            // another timer for this user.
            connection.isConnected = true;
            if (connection.subscription != null && !connection.subscription.isUnsubscribed()) {
                connection.subscription.unsubscribe();
            }
        }
    }

    void destroy() {
        mCallbacks = null;
        mConnectionsMap.clear();
        mSubscriptions.clear();
    }

    private Subscription createDelayForUser(String id) {
        return Observable.timer(DELAY_BEFORE_DISCONNECT, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    // The connected-peers check is made when the timer fires. A user who connected
                    // without userConnectionEstablished being called is therefore still not
                    // reported. Errors from the timer are only logged.
                    if (!mRtcCallHandler.getConnectedPeersIds().contains(id))
                        mCallbacks.onPeerDisconnected(id);
                }, Timber::e);
    }

    /**
     * Per-user state: whether the connection was reported established, and the timer if one was
     * started.
     */
    class Connection {
        private boolean isConnected = false;
        private Subscription subscription;
    }
}

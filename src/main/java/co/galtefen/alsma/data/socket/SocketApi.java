/*
 * connect builds one socket.io Socket, binds the connect event and one handler per
 * SocketMessageType, and opens it. disconnect tears the socket down so that connect can build a
 * fresh one. onEvent parses incoming events on the socket's thread and posts them to mMainHandler,
 * which calls each registered listener. Listeners live in a copy-on-write set, so they can be
 * added or removed from any thread, even inside a callback, without disturbing a loop in progress.
 */
package co.galtefen.alsma.data.socket;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.AlsmApi;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.SessionManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import timber.log.Timber;

/**
 * The server's socket.io connection. Each event carries a JSON object
 * {"user_id": "...", "data": {...}}; it is parsed into a SocketResponse and handed to the
 * listeners on the main thread.
 */
public class SocketApi {

    /**
     * Called on the main thread.
     */
    public interface TrackingListener {
        void onConnect();

        void onReceive(SocketResponse response);
    }

    private final String mUrl;
    private final Set<TrackingListener> mListeners = new CopyOnWriteArraySet<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * This is null while disconnected; connect and disconnect use it as the open/closed flag.
     */
    private Socket mSocket;

    public SocketApi(String url) {
        mUrl = url;
    }

    /**
     * Opens the socket unless it is open already; socket.io reconnects it by itself until
     * disconnect. Null options connect with the current session id as the query.
     */
    public void connect(@Nullable IO.Options options) {
        if (mSocket != null) {
            return;
        }
        if (options == null) {
            options = new IO.Options();
            // The session id is read only here, so a later session change takes effect only after
            // disconnect and then connect.
            options.query = AlsmApi.SESSION_ID + "=" + SessionManager.getSessionId();
        }
        try {
            mSocket = IO.socket(mUrl, options);
        } catch (URISyntaxException e) {
            // A malformed URL leaves mSocket null, so a later connect tries again.
            Timber.e(e, "Wrong socket url %s", mUrl);
            return;
        }
        mSocket.on(Socket.EVENT_CONNECT, args -> mMainHandler.post(() -> {
            for (TrackingListener listener : mListeners) {
                listener.onConnect();
            }
        }));
        for (SocketMessageType type : SocketMessageType.values()) {
            // Events are bound by lower-case enum name, so the server's event names must match
            // SocketMessageType.
            mSocket.on(type.getEventName(), args -> onEvent(type, args));
        }
        mSocket.connect();
    }

    public void disconnect() {
        if (mSocket != null) {
            mSocket.disconnect();
            // off() drops every handler, so the released socket can no longer call back into this
            // object.
            mSocket.off();
            mSocket = null;
        }
    }

    public boolean isConnected() {
        return mSocket != null && mSocket.connected();
    }

    public void addListener(TrackingListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(TrackingListener listener) {
        mListeners.remove(listener);
    }

    private void onEvent(SocketMessageType type, Object[] args) {
        final SocketResponse response;
        try {
            // An event with no argument is read as an empty object, which gives a response with
            // null user and null data.
            JsonObject json = args.length == 0 || args[0] == null
                    ? new JsonObject()
                    : new JsonParser().parse(args[0].toString()).getAsJsonObject();
            JsonElement userId = json.get("user_id");
            JsonElement data = json.get("data");
            // Data is parsed only for types that have a data class, and only into that class.
            response = new SocketResponse(type,
                    userId == null || userId.isJsonNull() ? null : userId.getAsString(),
                    type.getDataClass() == null || data == null || data.isJsonNull()
                            ? null : AlsmSDK.getInstance().fromJson(data, type.getDataClass()));
        } catch (RuntimeException e) {
            // A malformed payload is logged and dropped; listeners never see it.
            Timber.e(e, "Error parsing socket event %s", type);
            return;
        }
        mMainHandler.post(() -> {
            for (TrackingListener listener : mListeners) {
                listener.onReceive(response);
            }
        });
    }
}

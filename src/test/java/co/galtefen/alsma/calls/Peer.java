package co.galtefen.alsma.calls;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CopyOnWriteArrayList;

import co.galtefen.R;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.data.AlsmSDK;
import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * Another user of the server, on another device: signs up and logs in over HTTP and keeps the
 * call events its own socket receives.
 */
final class Peer extends TestServer.User {
    private final Socket mSocket;
    /**
     * Socket callbacks add to the list from the socket's thread while the test thread iterates
     * over it and removes from it.
     */
    private final List<JsonObject> mEvents = new CopyOnWriteArrayList<>();

    Peer(String email) {
        super("Peer", email, email);
        IO.Options options = new IO.Options();
        // forceNew gives this peer its own connection, instead of sharing one with the app or with
        // other peers on the same URL.
        options.forceNew = true;
        // The session id in the query makes the socket this peer's.
        options.query = "session_id=" + session;
        try {
            mSocket = IO.socket(RuntimeEnvironment.getApplication().getString(R.string.socket_url), options);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Only these three events are kept, and any other event is dropped.
        for (String event : new String[]{"media_chat_command", "media_chat_video", "media_chat_new_participant"}) {
            mSocket.on(event, args -> {
                // The payload's "data" object is kept, tagged with the event name so one list can
                // hold every event.
                JsonObject e = new JsonParser().parse(args[0].toString()).getAsJsonObject().getAsJsonObject("data");
                e.addProperty("event", event);
                mEvents.add(e);
            });
        }
        mSocket.connect();
        // Waiting for the connection here means no event sent after the constructor returns is
        // missed.
        TestServer.waitFor(mSocket::connected);
    }

    /**
     * A chat of the app's logged-in user with the peers, started by the first peer, its invite
     * accepted by everyone (the app's user through the app's own call); returns the group id.
     */
    static String chatWith(Peer... peers) {
        com.google.gson.JsonArray parts = new com.google.gson.JsonArray();
        parts.add(AlsmSDK.getInstance().getAccount().getId());
        // The list starts at 1 because the first peer creates the group and is not listed among
        // its participants.
        for (int i = 1; i < peers.length; i++) parts.add(peers[i].id);
        // A one-to-one chat gets no name, and a chat with more people is named "Team".
        String groupId = peers[0].call("chat/create_group", "participants", parts, "name", peers.length > 1 ? "Team" : null)
                .get("group_id").getAsString();
        // The app's user accepts through the app's API, and the other peers accept over HTTP.
        AlsmSDK.getInstance().getApi().acceptInvite(Long.parseLong(groupId), peers[0].id).toBlocking().value();
        for (int i = 1; i < peers.length; i++) peers[i].call("chat/accept_invite", "group_id", groupId, "person_id", peers[0].id);
        return groupId;
    }

    /**
     * Waits (running the app's main looper) for an event of that name whose data has the value
     * under the key ("msg.data.type" reads into nested objects), and takes it off the list.
     */
    JsonObject await(String event, String key, String value) {
        JsonObject[] found = new JsonObject[1];
        waitFor(event + " " + value + " after " + mEvents, () -> {
            for (JsonObject e : mEvents) {
                if (event.equals(e.get("event").getAsString()) && value.equals(read(e, key))) {
                    // The matched event is taken off the list, so a second await for the same
                    // event needs a new one to arrive. Removing while iterating is fine with a
                    // copy-on-write list.
                    mEvents.remove(e);
                    found[0] = e;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Like TestServer.waitFor, but the main looper's clock goes on as time passes (the app spaces
     * its peer connections out by seconds).
     */
    static void waitFor(String what, Callable<Boolean> condition) {
        // The wait gives up after 20 s of real time.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
                Thread.sleep(20);
                // Each 20 ms of sleep advances the looper by 20 ms, so the app's timers keep pace
                // with real time.
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            }
        } catch (Exception e) {
            // AssertionError is an Error, not an Exception, so the timeout above passes through
            // unwrapped. Only errors thrown by the condition get wrapped here.
            throw new AssertionError(what, e);
        }
    }

    /**
     * This does not wait, and it sees only the events that have arrived and that await has not
     * taken.
     */
    boolean received(String event, String key, String value) {
        for (JsonObject e : mEvents) {
            if (event.equals(e.get("event").getAsString()) && value.equals(read(e, key))) return true;
        }
        return false;
    }

    /**
     * Sends a call's signalling message to the app's user, as the other device's engine would.
     */
    void signal(String groupId, String mediaChatId, String to, JsonObject data) {
        JsonObject msg = new JsonObject();
        msg.addProperty("thisId", id);
        msg.addProperty("remoteId", to);
        msg.add("data", data);
        call("chat/send_message", "group_id", groupId, "to_person_id", to, "media_chat_id", mediaChatId,
                "type", "video", "msg", msg.toString(), "guid", UUID.randomUUID().toString());
    }

    void close() {
        mSocket.disconnect();
    }

    private static String read(JsonObject o, String path) {
        JsonElement e = o;
        // "msg.data.type" reads msg, then data, then type. A missing step, or one that is not an
        // object, gives null.
        for (String part : path.split("\\.")) {
            if (e == null || !e.isJsonObject()) return null;
            e = e.getAsJsonObject().get(part);
        }
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}

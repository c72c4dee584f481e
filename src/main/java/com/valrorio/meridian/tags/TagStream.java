/*
 * Keeps a live, MAC-keyed cache of tag beacons for one location over a Socket.IO connection and
 * reports changes to an optional Listener. Builder collects map and tag subscriptions, which must
 * all share one location key, and it refuses to build without subscriptions or an editor token.
 * The constructor wires the socket handlers, and startUpdatingTags connects. The "connect" handler
 * sends credentials, and "authenticated" emits each subscription once until a "disconnect" or
 * "unauthenticated" event resets its flag. "assets" replaces the cache, while "asset_update" and
 * "asset_delete" change single entries; the beacons list is the lock these handlers share.
 */
package com.valrorio.meridian.tags;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valrorio.meridian.Meridian;
import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.internal.util.Sku;
import com.valrorio.meridian.internal.util.Strings;
import com.valrorio.meridian.log.MeridianLogger;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class TagStream {

    /**
     * Invoked from inside the socket event handlers, each time with a new list that the receiver
     * may keep.
     */
    public interface Listener {
        void onTagsUpdated(List<TagBeacon> updatedBeacons);
        void onTagsRemoved(List<TagBeacon> removedBeacons);
    }

    private final static MeridianLogger logger = MeridianLogger.forTag("TagStream").andFeature(MeridianLogger.Feature.TAGS);

    public static class Builder {
        private ArrayList<Subscription> subscriptions;
        private EditorKey editorKey;
        private Listener listener;

        public Builder() {
            this.subscriptions = new ArrayList<>();
        }

        /**
         * The first key fixes the location for the whole stream; any later key that differs throws
         * before a subscription is added.
         */
        private void checkKey(@NonNull EditorKey key) {
            if (this.editorKey != null && !this.editorKey.equals(key))
                throw new IllegalStateException("AppKeys do not match, an instance of TagStream can only " +
                        "target one Location");

            if (this.editorKey == null) {
                this.editorKey = key;
            }
        }

        /**
         * A map key's parent is its location, so the parent is checked. For example, a map under
         * location A followed by a tag under location B throws.
         */
        public Builder addMapKey(@NonNull  EditorKey key) {
            checkKey(key.getParent());
            subscriptions.add(new MapSubscription(key));
            return this;
        }

        /**
         * Here the key is itself the location key passed to checkKey.
         */
        public Builder addTagMac(@NonNull EditorKey key, @NonNull String mac) {
            checkKey(key);
            subscriptions.add(new TagSubscription(key, mac));
            return this;
        }

        /**
         * The listener is optional. The editor token is required even when custom Authorization
         * headers are used for authentication later.
         */
        public TagStream build() {
            if (subscriptions.size() <= 0)
                throw new IllegalStateException("No subscriptions specified.");

            if (Strings.isNullOrEmpty(Meridian.getShared().getEditorToken()))
                throw new IllegalStateException("The Meridian Editor token must first " +
                        "be set through Meridian.setEditorToken(Token)");

            return new TagStream(editorKey, subscriptions, listener);
        }

        public Builder setListener(@NonNull Listener listener) {
            this.listener = listener;
            return this;
        }
    }

    /**
     * Subscribes to a single beacon, sending {"locationID", "tagMac"}.
     */
    private final static class TagSubscription extends Subscription {
        private final String mac;
        private final EditorKey locationKey;

        TagSubscription(@NonNull EditorKey key, @NonNull String mac) {
            this.mac = mac;
            this.locationKey = key;
        }

        @Override
        JSONObject toSubscribeJson() {
            JSONObject sub = new JSONObject();
            try {
                sub.put("locationID", locationKey.getId());
                sub.put("tagMac", mac);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return sub;
        }
    }

    /**
     * Subscribes to every beacon on one map, sending the parent location's id as "locationID" and
     * the map's id as "mapID".
     */
    private final static class MapSubscription extends Subscription {
        private final EditorKey mapKey;

        MapSubscription(@NonNull EditorKey key) {
            this.mapKey = key;
        }

        @Override
        JSONObject toSubscribeJson() {
            JSONObject sub = new JSONObject();
            try {
                sub.put("locationID", mapKey.getParent().getId());
                sub.put("mapID", mapKey.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return sub;
        }
    }

    /**
     * The subscribed flag makes subscribe a no-op after its first emission until reset is called
     * by a disconnect, an unauthenticated event or stopUpdatingTags.
     */
    private static abstract class Subscription {
        private final AtomicBoolean subscribed;

        Subscription() {
            this.subscribed = new AtomicBoolean(false);
        }

        abstract JSONObject toSubscribeJson();

        final void subscribe(@NonNull Socket socket) {
            if (!subscribed.get()) {
                subscribed.set(true);
                socket.emit("subscribe", toSubscribeJson());
            }
        }

        final void reset() {
            subscribed.set(false);
        }
    }

    private EditorKey locationKey;
    /**
     * Guarded by synchronized blocks on itself in each socket handler that changes it.
     */
    private final List<TagBeacon> beacons = new ArrayList<>();
    private final Listener listener;
    private Socket socket;
    /**
     * While true, a new "connect" event sends no credentials; both "unauthenticated" and
     * "disconnect" set it back to false.
     */
    private final AtomicBoolean authenticated = new AtomicBoolean(false);
    private final ArrayList<Subscription> subscriptions = new ArrayList<>();

    /**
     * Socket and handlers are created here, so startUpdatingTags can be called straight after
     * build.
     */
    private TagStream(@NonNull EditorKey appKey, @Nullable ArrayList<Subscription> subs, @Nullable Listener listener) {
        this.locationKey = appKey;
        if (subs != null)
            this.subscriptions.addAll(subs);

        this.listener = listener;

        setupSocket();
    }

    private void setupSocket() {
        // When a socket already exists, it is disconnected and its subscriptions are reset before
        // being replaced.
        if (socket != null)
            stopUpdatingTags();

        IO.Options options = new IO.Options();
        options.path = "/streams/v1beta1/tracking/websocket";

        try {
            // Uses the "/locations" namespace on a manager for the tags base URI, with the
            // endpoint path set above.
            socket = IO.socket(Meridian.getShared().getTagsBaseUri().toString(), options).io().socket("/locations");
        } catch (URISyntaxException e) {
            logger.wtf("", e);
        }

        // Connect & Auth
        socket.on("connect", new Emitter.Listener() {
            @Override
            public void call(Object... objects) {
                if (!authenticated.get()) {
                    try {
                        JSONObject auth = new JSONObject();
                        auth.put("locationID", locationKey.getId());

                        Map<String, String> customHeaders = Meridian.getShared().getCustomHttpHeaders();
                        Object token;
                        String authKey;
                        // Without custom headers or an Authorization header the editor token is sent
                        // as "token". Otherwise an "authentication" object is built from the headers.
                        if (customHeaders == null || customHeaders.get("Authorization") == null) {
                            authKey = "token";
                            token = Meridian.getShared().getEditorToken();
                        } else {
                            JSONObject authentication = new JSONObject();
                            // Sends "Bearer abc" as "abc". A missing User-Type or User-Email
                            // header yields null, which org.json's put omits from the object.
                            authentication.put("token", customHeaders.get("Authorization").replace("Bearer ", ""));
                            authentication.put("user_type", customHeaders.get("User-Type"));
                            authentication.put("user_email", customHeaders.get("User-Email"));
                            token = authentication;
                            authKey = "authentication";
                        }

                        auth.put(authKey, token);

                        socket.emit("authenticate", auth);
                    } catch (JSONException e) {
                        // Should never get here
                        logger.wtf("Should never have happened", e);
                    }
                }
            }
        });

        socket.on("authenticated", new Emitter.Listener() {
            @Override
            public void call(Object... objects) {
                // Emits every subscription; ones already sent and not reset are skipped by their
                // flag.
                authenticated.set(true);

                // push subscriptions together
                for (Subscription sub : subscriptions)
                    sub.subscribe(socket);
            }
        });

        socket.on("unauthenticated", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                logger.d("unauthenticated");
                // Clearing the flag and resetting subscriptions makes the next "connect"
                // authenticate again and the next "authenticated" resend every subscription.
                authenticated.set(false);
                for (Subscription sub : subscriptions)
                    sub.reset();
            }
        });

        socket.on("disconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                logger.d("Disconnected");
                authenticated.set(false);
                for (Subscription sub : subscriptions)
                    sub.reset();
            }
        });

        socket.on("error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                logger.w("Error");
            }
        });

        socket.on("reconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                logger.d("Reconnected");
            }
        });

        socket.on("reconnectAttempt", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                logger.d("Reconnect attempt");
            }
        });

        // Response
        socket.on("assets", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                // A full asset list replaces the cache entirely; beacons missing from it are
                // delivered through onTagsRemoved.
                final List<TagBeacon> removed;
                synchronized (beacons) {
                    // The old cache is kept so that entries missing from the new list can be
                    // reported.
                    removed = new ArrayList<>(beacons);
                    beacons.clear();

                    if (args != null && args.length > 0 && args[0] != null) {
                        // The payload is expected to be a JSON array of beacon objects; entries
                        // that fail to parse are logged and skipped.
                        JSONArray assetMessage = (JSONArray) args[0];
                        for (int i = 0; i < assetMessage.length(); i++) {
                            try {
                                TagBeacon tb = TagBeacon.fromJSON(assetMessage.getJSONObject(i));
                                beacons.add(tb);
                            } catch (JSONException e) {
                                logger.e("JSON error", e);
                            }
                        }
                    }
                    // removeAll uses the MAC-based equals. With an old cache {A, B} and a new list
                    // {B, C}, removed is {A} and the update carries {B, C}.
                    removed.removeAll(beacons);
                }

                // Deliver
                if (listener != null && !removed.isEmpty()) {
                    listener.onTagsRemoved(removed);
                }
                if (listener != null && !beacons.isEmpty()) {
                    listener.onTagsUpdated(new ArrayList<>(beacons));
                }
            }
        });

        // Tags updated
        socket.on("asset_update", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                JSONObject assetUpdate = (JSONObject) args[0];
                TagBeacon beacon = TagBeacon.fromUpdateJSON(assetUpdate);
                ArrayList<TagBeacon> deliver = new ArrayList<>(1);
                synchronized (beacons) {
                    // indexOf matches by MAC. A known beacon is updated in place, so references
                    // the listener already holds see the new fields; an unknown one is appended.
                    int index = beacons.indexOf(beacon);
                    if (index >= 0) {
                        beacon = beacons.get(index);
                        beacon.updateFromJSON(assetUpdate);
                    } else
                        beacons.add(beacon);

                    deliver.add(beacon);
                }

                // Deliver
                if (listener != null && !beacons.isEmpty())
                    listener.onTagsUpdated(deliver);
            }
        });

        // Tags removed
        socket.on("asset_delete", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                JSONObject assetUpdate = (JSONObject) args[0];
                // When the MAC is not cached, the beacon parsed from the delete message is still
                // delivered as removed.
                TagBeacon beacon = TagBeacon.fromUpdateJSON(assetUpdate);
                synchronized (beacons) {
                    int index = beacons.indexOf(beacon);
                    if (index >= 0) {
                        beacon = beacons.get(index);
                        beacons.remove(index);
                    }
                }

                // Deliver
                if (listener != null){
                    ArrayList<TagBeacon> removed = new ArrayList<>(1);
                    removed.add(beacon);
                    listener.onTagsRemoved(removed);
                }
            }
        });
    }

    /**
     * Connects only when the SKU allows tags; otherwise this does nothing.
     */
    public void startUpdatingTags() {
        if (Sku.getShared().showTags())
            socket.connect();
    }

    /**
     * Resets the subscriptions directly so that the next successful authentication resends all of
     * them.
     */
    public void stopUpdatingTags() {
        socket.disconnect();
        for (Subscription sub : subscriptions)
            sub.reset();
    }
}

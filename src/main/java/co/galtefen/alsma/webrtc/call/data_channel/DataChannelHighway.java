/*
 * Keeps every open WebRTC data channel grouped by remote peer id and moves JSON text over them.
 * Outgoing DataChannelMessage and Relay objects are turned into JSON by the nested Gson-based
 * handler and sent as text buffers, either to every channel or to the channels of one peer.
 * Incoming text frames are parsed back into DataChannelMessage and passed to every registered
 * listener along with the sender's id. A Relay for a peer that has no channel yet is held, one per
 * peer, and sent when addChannel next registers a channel for that peer. removeChannel and dispose
 * unregister, close and dispose the channels they drop.
 */
package co.galtefen.alsma.webrtc.call.data_channel;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.deserializer.RelayTypeAdapter;

import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.DataChannel;

import timber.log.Timber;

/**
 * Handles different data channels by ids of other connected peers
 */

public class DataChannelHighway implements IDataChannelListener, IDataChannelPublisher {


    /**
     * A peer may hold several channels, and every send to that peer goes to each of them.
     */
    private Map<String, List<DataChannel>> mDataChannels = new ConcurrentHashMap<>();
    private MessageTypeHandler mMessagesHandler = new MessageTypeHandler();
    private List<IDataChannelListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Holds at most one pending Relay per peer, so a later sendRelayMessage for the same peer
     * replaces an earlier one that has not been sent yet.
     */
    private final Map<String, Relay> mMessagesBuffer = new ConcurrentHashMap<>();

    @Override
    public void onMessageFromChannel(String id, DataChannelMessage message) {
        Stream.of(mListeners).forEach(l -> l.onMessageFromChannel(id, message));
    }

    @Override
    public void publish(DataChannelMessage message) {

        // topUsers messages are also handed to local listeners under this account's id, so this
        // client sees the same list it sends to its peers.
        if (message.getType() == DataChannelMessage.Type.topUsers) {
            onMessageFromChannel(AlsmSDK.getInstance().getAccount().getId(), message);
        }

        // If Gson serialization fails, stringOf returns null and nothing is sent.
        String s = stringOf(message);
        if (s != null)
            publishToAll(s);
    }

    public void publishToUser(String id, String message) {

        // Returns quietly when the peer has no channels; unlike sendRelayMessage, nothing is
        // buffered here.
        List<DataChannel> channels = mDataChannels.get(id);
        if (channels == null || channels.isEmpty()) return;

        if(message == null) return;
        Stream.of(channels).forEach(c -> c.send(generateBuffer(message)));
    }

    public void sendRelayMessage(@NonNull String to, @NonNull Relay relay) {

        // Example: a relay for "b" sent before b has any channel is stored in mMessagesBuffer and
        // is sent later by addChannel("b", ...).
        if(mDataChannels.get(to) == null || mDataChannels.get(to).isEmpty() ) {
            mMessagesBuffer.put(to, relay);
        }
        else
            publishToUser(to, stringOf(relay));
    }

    private void publishToAll(@NonNull String message) {
        Stream.of(mDataChannels.values()).flatMap(Stream::of).forEach(c -> c.send(generateBuffer(message)));
    }

    public void addChannel(final String remoteId, final DataChannel dataChannel) {

        Timber.d("on data channel added with id: %s", dataChannel.id());

        dataChannel.registerObserver(new DataChannel.Observer() {
            @Override
            public void onBufferedAmountChange(long l) {
                Timber.d("data channel %s amount change", remoteId);
            }

            @Override
            public void onStateChange() {
                Timber.d("data channel %s state change %s", remoteId, dataChannel.state().name());
            }

            @Override
            public void onMessage(DataChannel.Buffer buffer) {

                Timber.d("on message in data channel ");
                // Binary frames are ignored; only text frames are parsed.
                if (buffer.binary) {
                    return;
                }
                ByteBuffer data = buffer.data;
                // Reads the whole buffer capacity and decodes it with the platform default
                // charset, which is the same charset generateBuffer uses when encoding.
                byte[] bytes = new byte[data.capacity()];
                data.get(bytes);
                String s = new String(bytes);

                Timber.d("message in data channel is %s", s);
                // Text that fails to parse reaches listeners as a null message, which both node
                // behaviours check for.
                DataChannelHighway.this.onMessageFromChannel(remoteId, mMessagesHandler.handle(s));
            }
        });

        List<DataChannel> channels = mDataChannels.get(remoteId);
        if (channels == null) {
            channels = new ArrayList<>();
            mDataChannels.put(remoteId, channels);
        }
        channels.add(dataChannel);

        // Sends the relay that sendRelayMessage buffered while this peer had no channel.
        Relay relay = mMessagesBuffer.remove(remoteId);
        if(relay != null)
            publishToUser(remoteId, stringOf(relay));
    }

    public void removeChannel(String id) {
        List<DataChannel> channels = mDataChannels.get(id);
        if (channels != null) {
            for (DataChannel channel : channels) {
                channel.unregisterObserver();
                channel.close();
                channel.dispose();
            }
        }

        mDataChannels.remove(id);
        // The pending relay is dropped as well, so a peer that reconnects later does not receive
        // an old one.
        mMessagesBuffer.remove(id);
    }

    public void registerListener(IDataChannelListener listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(IDataChannelListener listener) {
        mListeners.remove(listener);
    }

    public void dispose() {
        for (List<DataChannel> channels : mDataChannels.values()) {
            for (DataChannel channel : channels) {
                channel.unregisterObserver();
                channel.close();
                channel.dispose();
            }
        }

        mListeners.clear();
        mDataChannels.clear();
    }

    @Nullable
    private String stringOf(DataChannelMessage dataChannelMessage) {
        return mMessagesHandler.handle(dataChannelMessage);
    }

    @Nullable
    private String stringOf(Relay relay) {
        return mMessagesHandler.handle(relay);
    }

    private DataChannel.Buffer generateBuffer(@NonNull String toSend) {

        ByteBuffer buff = ByteBuffer.wrap(toSend.getBytes());
        return new DataChannel.Buffer(buff, false);
    }


    /**
     * Wraps one Gson instance with a RelayTypeAdapter registered for Relay. Every conversion
     * catches exceptions, logs them and returns null instead of throwing.
     */
    private static class MessageTypeHandler {

        private Gson gson;

        private MessageTypeHandler() {

            gson = new GsonBuilder()
                    .registerTypeAdapter(Relay.class, new RelayTypeAdapter())
                    .create();
        }

        @Nullable
        String handle(Relay object){
            return parse(object);
        }

        @Nullable
        DataChannelMessage handle(String message) {
            DataChannelMessage mssg = null;
            try {
                // Gson maps the JSON type string onto the enum constant with the same name, for
                // example "speaking" becomes Type.speaking.
                mssg = gson.fromJson(message, DataChannelMessage.class);
            } catch (Exception e) {
                Timber.e(e);
            }
            return mssg;
        }

        @Nullable
        String handle(DataChannelMessage object) {

            return parse(object);
        }

        @Nullable
        private String parse(Object object) {

            String action = null;
            try {
                action = gson.toJson(object);
            } catch (Exception e) {
                Timber.e(e);
            }
            return action;
        }
    }
}

package co.galtefen.alsma.data.deserializer;

import co.galtefen.alsma.webrtc.call.data_channel.IRelayable;
import co.galtefen.alsma.webrtc.call.data_channel.Relay;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes a Relay as {"type": "relay", "data": [{"user_id", "timestamp", "speaking", "order"}...]},
 * the entries in their order; the user id and order, transient in the entries, are included.
 */
public class RelayTypeAdapter implements JsonSerializer<Relay> {

    @Override
    public JsonElement serialize(Relay relay, Type typeOfSrc, JsonSerializationContext context) {
        JsonArray data = new JsonArray();
        // Null message data still writes "data": []; the key is never left out.
        if (relay.getMessageData() != null) {
            for (IRelayable item : relay.getMessageData()) {
                // Each entry is built by hand rather than through the context, so exactly these
                // four keys are written, transient or not.
                JsonObject entry = new JsonObject();
                entry.addProperty("user_id", item.getUserId());
                entry.addProperty("timestamp", item.getTimeStamp());
                entry.addProperty("speaking", item.isSpeaking());
                entry.addProperty("order", item.getOrder());
                data.add(entry);
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("type", "relay");
        json.add("data", data);
        return json;
    }
}

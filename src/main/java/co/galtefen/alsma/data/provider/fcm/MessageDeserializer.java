/*
 * Gson deserializer that picks the concrete message class from the JSON object's "type" field and
 * has the context map the fields into that class. Input that is not an object, has no primitive
 * type field, or carries an unknown type value yields null rather than an exception.
 */
package co.galtefen.alsma.data.provider.fcm;

import co.galtefen.alsma.data.model.message.ChatMessageImpl;
import co.galtefen.alsma.data.model.message.IMessage;
import co.galtefen.alsma.data.model.message.MediaMessageImpl;
import co.galtefen.alsma.data.model.message.ViewMessageImpl;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class MessageDeserializer implements JsonDeserializer<IMessage> {

    private static final String KEY_TYPE = "type";

    @Override
    public IMessage deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonElement typeElement = json.getAsJsonObject().get(KEY_TYPE);
        if (typeElement == null || !typeElement.isJsonPrimitive()) {
            return null;
        }
        String typeValue = typeElement.getAsString();
        // Example: {"type":"media_chat", ...} becomes a MediaMessageImpl. The comparison is exact
        // and case-sensitive.
        if (typeValue.equals("chat_msg")) {
            return context.deserialize(json, ChatMessageImpl.class);
        } else if (typeValue.equals("on_click_view_msg")) {
            return context.deserialize(json, ViewMessageImpl.class);
        } else if (typeValue.equals("media_chat")) {
            return context.deserialize(json, MediaMessageImpl.class);
        }

        return null;
    }

}

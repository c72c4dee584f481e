/*
 * Reads one language-tagged string. A primitive becomes a value with no language, and an object
 * supplies lang_id and value. Anything else, such as an array, is rejected with
 * JsonParseException.
 */
package co.galtefen.alsma.data.model.form.data.model.deserializers;

import co.galtefen.alsma.data.model.form.data.model.multilangual.StringMultilocaleDataContainer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads {"lang_id": 1, "value": "text"} (the id as a number or a numeric string); a bare string
 * is a value without a language.
 */
public class StringMultilocaleDatContainerDeserializer implements JsonDeserializer<StringMultilocaleDataContainer> {
    @Override
    public StringMultilocaleDataContainer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonPrimitive()) {
            // A number also lands here, so 5 gives the value "5" with a null language.
            return new StringMultilocaleDataContainer(null, json.getAsString());
        }
        if (!json.isJsonObject()) {
            throw new JsonParseException("Error parsing StringMultilocaleDataContainer! Expected object but was " + json);
        }
        JsonObject obj = json.getAsJsonObject();
        JsonElement langId = obj.get("lang_id");
        JsonElement value = obj.get("value");
        // Missing keys and JSON nulls both become null. getAsLong accepts 3 or "3", but a
        // non-numeric string such as "en" makes it throw NumberFormatException.
        return new StringMultilocaleDataContainer(
                langId == null || langId.isJsonNull() ? null : langId.getAsLong(),
                value == null || value.isJsonNull() ? null : value.getAsString());
    }
}

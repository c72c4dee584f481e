package co.galtefen.alsma.data.deserializer;

import co.galtefen.alsma.utils.RealmString;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads a plain JSON string (or number) into a RealmString, so lists of strings can be stored in
 * Realm.
 */
public class RealmStringDeserializer implements JsonDeserializer<RealmString> {

    @Override
    public RealmString deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A JSON null gives null, not a RealmString holding null. A number is kept as its text,
        // e.g. 5 as "5".
        return json.isJsonNull() ? null : new RealmString(json.getAsString());
    }
}

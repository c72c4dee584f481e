/*
 * Converts StringFormDataModel to and from a bare JSON value instead of an object with a value
 * key. Writing gives a string or JSON null; reading flattens any element to text.
 */
package co.galtefen.alsma.data.model.form.data.model.deserializers;

import co.galtefen.alsma.data.model.form.data.model.StringFormDataModel;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Maps StringFormDataModel to a bare JSON string and back; a number is read as its text, an
 * object or array as its JSON text.
 */
public class StringDataModelSerializer implements JsonSerializer<StringFormDataModel>,
        JsonDeserializer<StringFormDataModel> {
    @Override
    public JsonElement serialize(StringFormDataModel src, Type typeOfSrc, JsonSerializationContext context) {
        // A null value is written as JSON null, not as the text "null".
        return src.getValue() == null ? JsonNull.INSTANCE : new JsonPrimitive(src.getValue());
    }

    @Override
    public StringFormDataModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        StringFormDataModel model = new StringFormDataModel();
        // getAsString turns 42 into "42" and true into "true". Objects and arrays use toString, so
        // {"a":1} becomes the text {"a":1}.
        model.setValue(json.isJsonPrimitive() ? json.getAsString() : json.toString());
        return model;
    }
}

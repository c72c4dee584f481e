/*
 * Gson adapter that wraps the incoming element without inspecting it. When writing, it returns
 * that same element, so a hidden field goes back with the structure it arrived in.
 */
package co.galtefen.alsma.data.model.form.data.model.deserializers;

import co.galtefen.alsma.data.model.form.data.model.JsonElementFormDataModel;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Keeps a hidden field's JSON as it is, in both directions.
 */
public class JsonElementDataModelSerializer implements JsonSerializer<JsonElementFormDataModel>,
        JsonDeserializer<JsonElementFormDataModel> {
    @Override
    public JsonElement serialize(JsonElementFormDataModel src, Type typeOfSrc, JsonSerializationContext context) {
        // Returns the stored element itself rather than building a new one.
        return src.getValue();
    }

    @Override
    public JsonElementFormDataModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Any object, array or primitive is wrapped as it is; no shape is checked.
        return new JsonElementFormDataModel(json);
    }
}

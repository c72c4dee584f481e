/*
 * Converts a boolean form model to and from a bare JSON boolean for Gson, so the model appears in
 * JSON as true or false rather than as an object.
 */
package co.galtefen.alsma.data.model.form.data.model.deserializers;

import co.galtefen.alsma.data.model.form.data.model.BooleanFormDataModel;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class BooleanDataModelSerializer implements JsonSerializer<BooleanFormDataModel>,
        JsonDeserializer<BooleanFormDataModel> {
    @Override
    public JsonElement serialize(BooleanFormDataModel src, Type typeOfSrc, JsonSerializationContext context) {
        // Only the model's value is written, as a single primitive.
        return new JsonPrimitive(src.getValue());
    }

    @Override
    public BooleanFormDataModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Quoted strings such as "true", numbers and objects are rejected with a
        // JsonParseException instead of being coerced. Only a literal true or false is accepted.
        if(!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isBoolean()){
            throw new JsonParseException("Error parsing BooleanFormDataModel! Expected boolean but was " + json);
        }
        // A fresh model is created for each parse and carries only the parsed value.
        BooleanFormDataModel model = new BooleanFormDataModel();
        model.setValue(json.getAsBoolean());
        return model;
    }
}

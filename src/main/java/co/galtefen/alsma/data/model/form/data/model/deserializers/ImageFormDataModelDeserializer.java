package co.galtefen.alsma.data.model.form.data.model.deserializers;

import co.galtefen.alsma.data.model.form.data.model.ImageFormDataModel;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads an image as {"id": file id, "url": relative url} or as a bare file id; any other value
 * gives an image without data.
 */
public class ImageFormDataModelDeserializer implements JsonDeserializer<ImageFormDataModel> {
    @Override
    public ImageFormDataModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A bare string or number is the file id with no url, e.g. 42 gives id "42".
        if (json.isJsonPrimitive()) {
            return new ImageFormDataModel(json.getAsString(), null);
        }
        if (json.isJsonObject()) {
            JsonObject obj = json.getAsJsonObject();
            // A missing or null key gives a null part rather than an error.
            return new ImageFormDataModel(optString(obj, "id"), optString(obj, "url"));
        }
        return new ImageFormDataModel();
    }

    private static String optString(JsonObject obj, String key) {
        JsonElement e = obj.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}

/*
 * Turns the shapes a per-language text may take into one TextLocaleFormDataModel whose value is
 * always a non-null list of StringMultilocaleDataContainer. An object is first unwrapped to its
 * "tid" and "value". An array is then read item by item through the Gson context, and a single
 * primitive becomes one container with no language.
 */
package co.galtefen.alsma.data.model.form.data.model.deserializers;

import co.galtefen.alsma.data.model.form.data.model.multilangual.StringMultilocaleDataContainer;
import co.galtefen.alsma.data.model.form.data.model.multilangual.TextLocaleFormDataModel;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a per-language text as {"tid": "...", "value": [containers]}, as the bare list of
 * containers, or as one bare string that holds for every language.
 */
public class TextLocaleDataModelDeserializer implements JsonDeserializer<TextLocaleFormDataModel> {
    @Override
    public TextLocaleFormDataModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        TextLocaleFormDataModel model = new TextLocaleFormDataModel();
        List<StringMultilocaleDataContainer> values = new ArrayList<>();
        // Starts as the whole element so that a bare array or a bare string goes through the same
        // branches below.
        JsonElement value = json;
        if (json.isJsonObject()) {
            JsonObject obj = json.getAsJsonObject();
            JsonElement tid = obj.get("tid");
            // A missing or JSON-null tid leaves the model's tid null instead of failing in
            // getAsString.
            model.setTid(tid == null || tid.isJsonNull() ? null : tid.getAsString());
            value = obj.get("value");
        }
        if (value != null && value.isJsonArray()) {
            JsonArray array = value.getAsJsonArray();
            for (JsonElement item : array) {
                StringMultilocaleDataContainer container = context.deserialize(item, StringMultilocaleDataContainer.class);
                // A JSON null item comes back from the context as null and is dropped, so [null,
                // {"lang_id": 1, "value": "Hi"}] yields one container.
                if (container != null) {
                    values.add(container);
                }
            }
        } else if (value != null && value.isJsonPrimitive()) {
            // A bare string such as "Hi" becomes one container with a null lang_id, meaning the
            // same text in every language.
            values.add(new StringMultilocaleDataContainer(null, value.getAsString()));
        }
        // Any other shape, such as a missing value, an object or JSON null, leaves the list empty
        // rather than null.
        model.setValue(values);
        return model;
    }
}

/*
 * Gson deserializer that turns a JSON object of error details into a map from each key to a typed
 * error value. deserialize walks the object's entries and hands each one to parseErrorData, which
 * picks the target type from the key name and passes nested parsing back to Gson's context.
 */
package co.galtefen.alsma.data.error.data;

import co.galtefen.alsma.data.model.MultipleAccountsData;
import co.galtefen.alsma.data.model.StructuredListItem;
import co.galtefen.alsma.data.model.TermsAndCondsData;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrorDataDeserializer implements JsonDeserializer<Map<String, IErrorData>> {
    @Override
    public Map<String, IErrorData> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Map<String, IErrorData> data = new HashMap<>();
        // Anything but a JSON object, such as an array or a string, yields null rather than an
        // empty map.
        if (!json.isJsonObject()) return null;
        JsonObject jsonObject = json.getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            // Keys whose values are not recognised are still stored, mapped to null.
            data.put(entry.getKey(), parseErrorData(entry, context));
        }
        return data;
    }

    private IErrorData parseErrorData(Map.Entry<String, JsonElement> entry, JsonDeserializationContext context) {
        String key = entry.getKey();
        switch (key) {
            case "terms_and_conds":
                return context.deserialize(entry.getValue(), TermsAndCondsData.class);
            case "accounts":
                List<StructuredListItem> accounts = context.deserialize(entry.getValue(), new TypeToken<List<StructuredListItem>>(){}.getType());
                return new MultipleAccountsData(accounts);
            default:
                // Unknown keys keep only plain string values; a number or boolean primitive, an
                // array or a nested object returns null.
                if (entry.getValue().isJsonPrimitive() && ((JsonPrimitive)entry.getValue()).isString() )
                    return new StringErrorData(entry.getValue().getAsString());
                return null;
        }
    }
}

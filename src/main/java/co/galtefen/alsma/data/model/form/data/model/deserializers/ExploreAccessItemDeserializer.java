package co.galtefen.alsma.data.model.form.data.model.deserializers;

import co.galtefen.alsma.data.deserializer.BooleanTypeDeserializer;
import co.galtefen.alsma.data.response.ExploreAccessItem;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads the access rights of an explore answer; a value that is not an object (an empty array,
 * false) gives rights that allow nothing.
 */
public class ExploreAccessItemDeserializer implements JsonDeserializer<ExploreAccessItem> {
    /**
     * A separate Gson, so that parsing the object does not come back into this adapter.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Boolean.class, new BooleanTypeDeserializer())
            .create();

    @Override
    public ExploreAccessItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Objects go through the private Gson, so booleans use BooleanTypeDeserializer. An array,
        // string or number gives the default item instead of an error.
        return json.isJsonObject() ? GSON.fromJson(json, ExploreAccessItem.class) : new ExploreAccessItem();
    }
}

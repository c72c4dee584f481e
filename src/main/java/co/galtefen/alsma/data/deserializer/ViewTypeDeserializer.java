/*
 * Turns a JSON view description into a concrete IViewType. It reads the "view_type_sn" name, asks
 * the injected factory for the matching type, and lets Gson build that type from the same object.
 */
package co.galtefen.alsma.data.deserializer;

import co.galtefen.alsma.data.model.view.IViewTypeFactory;
import co.galtefen.alsma.data.model.view.type.IViewType;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ViewTypeDeserializer implements JsonDeserializer<IViewType> {

    private static final String KEY_TYPE = "view_type_sn";

    private final IViewTypeFactory mFactory;

    public ViewTypeDeserializer(IViewTypeFactory factory) {
        mFactory = factory;
    }

    @Override
    public IViewType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject obj = json.getAsJsonObject();
        JsonElement element = obj.get(KEY_TYPE);

        if (element != null) {
            String typeName = element.getAsString();

            // TypeToken turns the factory's answer into a reflective Type for Gson.
            return context.deserialize(json, TypeToken.get(mFactory.getViewType(typeName)).getType());
        }

        // An object without the key yields null rather than a default view type.
        return null;
    }


}

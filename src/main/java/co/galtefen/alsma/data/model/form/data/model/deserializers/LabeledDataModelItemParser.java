/*
 * Maps the ILabeledFormDataModelItem interface to one concrete class. Each labeled item is read as
 * UrlFormDataModelItem through the context, so that class's own mapping applies.
 */
package co.galtefen.alsma.data.model.form.data.model.deserializers;

import co.galtefen.alsma.data.model.form.data.model.UrlFormDataModelItem;
import co.galtefen.alsma.data.model.form.data.model.base.ILabeledFormDataModelItem;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads a labeled item ({"id", "url", "label"}) as UrlFormDataModelItem.
 */
public class LabeledDataModelItemParser implements JsonDeserializer<ILabeledFormDataModelItem> {
    @Override
    public ILabeledFormDataModelItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Asking for the concrete class rather than the interface keeps this adapter from being
        // called again for the same element.
        return context.deserialize(json, UrlFormDataModelItem.class);
    }
}

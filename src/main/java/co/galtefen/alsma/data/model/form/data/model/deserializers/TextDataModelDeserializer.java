/*
 * Lets a text field's value arrive either as a plain JSON string or as a structured per-language
 * object, choosing the model from the shape of the JSON.
 */
package co.galtefen.alsma.data.model.form.data.model.deserializers;

import co.galtefen.alsma.data.model.form.data.model.TextFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.base.ITextFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.multilangual.TextLocaleFormDataModel;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * A bare JSON string becomes a plain TextFormDataModel; anything else is read as a per-language
 * TextLocaleFormDataModel.
 */
public class TextDataModelDeserializer implements JsonDeserializer<ITextFormDataModel> {
    @Override
    public ITextFormDataModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Numbers and booleans are primitives too, so they also become plain text through
        // getAsString; for example, 5 gives "5".
        if (json.isJsonPrimitive()) {
            return new TextFormDataModel(json.getAsString());
        }
        // Objects and arrays go back to the Gson context as TextLocaleFormDataModel, so whichever
        // adapter that Gson instance has for the class decides the result.
        return context.deserialize(json, TextLocaleFormDataModel.class);
    }
}

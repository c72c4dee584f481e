package co.galtefen.alsma.data.model.form.data.model;

import co.galtefen.alsma.data.model.form.data.model.base.BaseFormDataModel;

import com.google.gson.JsonElement;

/**
 * Raw JSON value of a hidden field, kept as it came so it can be sent back unchanged.
 */
public class JsonElementFormDataModel extends BaseFormDataModel {
    private final JsonElement mValue;

    public JsonElementFormDataModel(JsonElement value) {
        mValue = value;
    }

    public JsonElement getValue() {
        return mValue;
    }

    /**
     * A primitive gives its string form, an object or array its JSON text.
     */
    public String getAsString() {
        // A JSON null is not a primitive, so it gives the text "null". A string "a" gives a,
        // without quotes.
        return mValue.isJsonPrimitive() ? mValue.getAsString() : mValue.toString();
    }
}

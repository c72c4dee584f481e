/*
 * Builds a LabeledFormDataModel by handing each array element back to Gson as
 * ILabeledFormDataModelItem. The adapter registered for that interface therefore picks the
 * concrete item type.
 */
package co.galtefen.alsma.data.model.form.data.model.deserializers;

import co.galtefen.alsma.data.model.form.data.model.LabeledFormDataModel;
import co.galtefen.alsma.data.model.form.data.model.base.ILabeledFormDataModelItem;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads an array of labeled items; anything but an array gives an empty list.
 */
public class LabelDataModelParser implements JsonDeserializer<LabeledFormDataModel> {
    @Override
    public LabeledFormDataModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Created before the type check, so a non-array returns an empty model rather than null.
        LabeledFormDataModel model = new LabeledFormDataModel();
        if (json.isJsonArray()) {
            for (JsonElement item : json.getAsJsonArray()) {
                ILabeledFormDataModelItem parsed = context.deserialize(item, ILabeledFormDataModelItem.class);
                // Elements that come back null, such as JSON nulls, are dropped. For example,
                // [item, null, item] gives two entries.
                if (parsed != null) {
                    model.add(parsed);
                }
            }
        }
        return model;
    }
}

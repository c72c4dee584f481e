/*
 * Builds a FieldOptionsDataCollection from a JSON object whose keys are field ids and whose values
 * describe field updates. Each entry is deserialized through the Gson context into a
 * FormFieldUpdateModel, wrapped with its id and raw JSON, and added to the collection. The
 * collected models are then sorted by their order.
 */
package co.galtefen.alsma.data.model.form.data.model.deserializers;

import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.form.data.model.FieldOptionsDataCollection;
import co.galtefen.alsma.data.model.form.data.model.FieldOptionsFormDataModel;
import co.galtefen.alsma.data.model.form.field.FormFieldUpdateModel;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

public class FieldOptionsDataModelDeserializer implements JsonDeserializer<FieldOptionsDataCollection> {
    public FieldOptionsDataModelDeserializer() {
    }

    @Override
    public FieldOptionsDataCollection deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if(json.isJsonObject()){
            return parseFieldOptionsObject(context, json.getAsJsonObject());
        }

        // Non-object input, such as a JSON array or primitive, yields null rather than an error.
        return null;
    }

    @Nullable
    private FieldOptionsDataCollection parseFieldOptionsObject(JsonDeserializationContext context, JsonObject jsonObject) {
        FieldOptionsDataCollection resultSet = new FieldOptionsDataCollection();

        for(Map.Entry<String, JsonElement> e : jsonObject.entrySet()){
            String id = e.getKey();
            // Going through the context lets any adapter registered for FormFieldUpdateModel
            // handle the value.
            FormFieldUpdateModel fieldUpdateModel =  context.deserialize(e.getValue(), TypeToken.get(FormFieldUpdateModel.class).getType());
            // An entry whose value deserializes to null, such as a JSON null, is skipped rather
            // than added.
            if(fieldUpdateModel != null && id != null){
                FieldOptionsFormDataModel dataModel = new FieldOptionsFormDataModel(id, fieldUpdateModel);
                // Keeps the original JSON element alongside the parsed model.
                dataModel.setRawData(e.getValue());
                resultSet.getUpdateData().add(dataModel);
            }
        }

        // Sorts by getOrder in ascending order. Collections.sort is stable, so entries with equal
        // order keep the object's key order; for example, orders 3, 1, 3 become 1, 3, 3, and the
        // two 3s stay in their original sequence.
        Collections.sort(resultSet.getUpdateData(), (lhs, rhs) -> {
            if(lhs.getOrder() > rhs.getOrder()){
                return 1;
            } else if(lhs.getOrder() < rhs.getOrder()){
                return -1;
            }

            return 0;
        });

        return resultSet;
    }
}

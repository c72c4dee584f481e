package co.galtefen.alsma.data.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Accepts true/false, numbers and numeric strings; any value above 0 means true.
 */
public class BooleanTypeDeserializer implements JsonDeserializer<Boolean> {
  @Override
  public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    if (json.isJsonPrimitive()) {
      if (json.getAsJsonPrimitive().isBoolean()) {
        return json.getAsBoolean();
      } else if (json.getAsJsonPrimitive().isNumber()) {
        return json.getAsInt() > 0;
      } else if (json.getAsJsonPrimitive().isString()){
        // A string that is not an integer, such as "true", throws NumberFormatException.
        return Integer.valueOf(json.getAsString()) > 0;
      }
    }
    // Null, arrays and objects deserialize to null rather than false.
    return null;
  }
}

/*
 * Reads booleans that the server may send as a JSON boolean, a number, or a string holding either
 * of those. Non-primitive input yields null.
 */
package co.galtefen.alsma.data.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class BooleanTypeDeserializer implements JsonDeserializer<Boolean> {
  @Override
  public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    if (json.isJsonPrimitive()) {
      if (json.getAsJsonPrimitive().isBoolean()) {
        return json.getAsBoolean();
      } else if (json.getAsJsonPrimitive().isNumber()) {
        // getAsInt truncates fractions, so 1.5 gives true and 0.5 gives false. Zero and negatives
        // are false.
        return json.getAsInt() > 0;
      } else if (json.getAsJsonPrimitive().isString()){
        String value = json.getAsString();
        // Textual "true" or "false" is read as a boolean; any other string must be an integer.
        if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
          return Boolean.parseBoolean(value);
        }
        // Any other string must parse as an integer: "2" gives true and "0" gives false. "yes" or
        // "" throw NumberFormatException.
        return Integer.valueOf(value) > 0;
      }
    }
    return null;
  }
}

/*
 * Gson deserializer that picks a concrete IAdIdea class from the "view_type_sn" field and
 * delegates the actual parsing to the context. Unrecognized view types and non-object JSON produce
 * the shared UnknownAdIdea instead of an exception. Because of this, one unexpected ad entry does
 * not fail the enclosing parse.
 */
package co.galtefen.alsma.data.deserializer;

import co.galtefen.alsma.data.model.ad.CarouselAdIdea;
import co.galtefen.alsma.data.model.ad.GridAdIdea;
import co.galtefen.alsma.data.model.ad.GroupAdItem;
import co.galtefen.alsma.data.model.ad.IAdIdea;
import co.galtefen.alsma.data.model.ad.ImageAdIdea;
import co.galtefen.alsma.data.model.ad.ObjectAdIdea;
import co.galtefen.alsma.data.model.ad.SingleItemAdIdea;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class AdIdeaJsonDeserializer implements JsonDeserializer<IAdIdea> {

  private static final String KEY = "view_type_sn";

  @Override
  public IAdIdea deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    if (json.isJsonObject()) {
      // A JSON object without this key maps to the shared UnknownAdIdea.
      JsonElement viewTypeElement = json.getAsJsonObject().get(KEY);
      String viewType = viewTypeElement == null ? "" : viewTypeElement.getAsString();
      // Switch on a String compares with equals, so matching is case-sensitive. For example,
      // "Image" falls to the default branch.
      switch (viewType) {
        case "image":return context.deserialize(json, ImageAdIdea.class);
        case "group_object": return context.deserialize(json, ObjectAdIdea.class);
        case "carousel_item": return context.deserialize(json, CarouselAdIdea.class);
        case "grid_item": return context.deserialize(json, GridAdIdea.class);
        case "single_item": return context.deserialize(json, SingleItemAdIdea.class);
        case "group_item": return context.deserialize(json, GroupAdItem.class);
        default: return IAdIdea.UnknownAdIdea.instance();
      }
    }
    // JSON arrays and primitives reach this line and also map to the unknown placeholder.
    return IAdIdea.UnknownAdIdea.instance();
  }
}

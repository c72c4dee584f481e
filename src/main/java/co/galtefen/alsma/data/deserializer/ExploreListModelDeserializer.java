/*
 * Gson deserializer for explore list entries that chooses the concrete model from "view_type_sn"
 * and delegates parsing to the context. A missing type falls back to StructuredListItem. Unknown
 * types and non-object JSON throw JsonIOException, a JsonParseException subtype that aborts the
 * surrounding parse.
 */
package co.galtefen.alsma.data.deserializer;

import co.galtefen.alsma.data.model.BannerItem;
import co.galtefen.alsma.data.model.IExploreListModel;
import co.galtefen.alsma.data.model.LinksItem;
import co.galtefen.alsma.data.model.StructuredListItem;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ExploreListModelDeserializer implements JsonDeserializer<IExploreListModel> {
  private static final String KEY = "view_type_sn";

  @Override
  public IExploreListModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    if (json.isJsonObject()) {
      // A missing view type is treated as a structured list item, not as an error.
      if (json.getAsJsonObject().get(KEY) == null) {
        return context.deserialize(json, StructuredListItem.class);
      } else {
        String viewType = json.getAsJsonObject().get(KEY).getAsString();
        // Both "structured_item" and "structured_list" map to the same model class.
        if (viewType.equals("structured_item") || viewType.equals("structured_list")) {
          return context.deserialize(json, StructuredListItem.class);
        } else if (BannerItem.isBannerItem(viewType)) {
          return context.deserialize(json, BannerItem.class);
        } else if (viewType.equals("links_item")) {
          return context.deserialize(json, LinksItem.class);
        } else {
          // The failing view type is included in the message to help trace which payload broke
          // parsing.
          throw new JsonIOException("Unknown model type " + viewType);
        }
      }
    } else {
      throw new JsonIOException("Unknown model " + json);
    }
  }
}

package co.galtefen.alsma.data.utils;

import co.galtefen.alsma.data.model.IContextItem;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Joins the contexts that a request passes on: the context handed down from the previous screen,
 * then the context of each item on the way (the view, then the field, menu item or clicked item).
 */
public class ContextConcatenation {

    /**
     * Returns the contexts in order as one array, or null when there are none. An item styled
     * "without_context" takes none of the context before it, so the chain starts again from it.
     */
    public static JsonElement combineContext(JsonElement parentContext, IContextItem... items) {
        JsonArray result = new JsonArray();
        // An array context adds its elements, not itself as a nested array.
        add(result, parentContext);
        for (IContextItem item : items) {
            if (item == null) {
                continue;
            }
            if (item.isWithoutContext()) {
                // Drops everything gathered so far, the parent context included. This item's own
                // context is still added.
                result = new JsonArray();
            }
            add(result, item.getContext());
        }
        // Returns null rather than an empty array when nothing was added.
        return result.size() == 0 ? null : result;
    }

    /**
     * Merges an array of contexts into one object; a later context overrides the same key of an
     * earlier one. Nested arrays are merged in place.
     */
    public static JsonElement merge(JsonArray contexts) {
        JsonObject result = new JsonObject();
        mergeInto(result, contexts);
        return result;
    }

    private static void mergeInto(JsonObject result, JsonArray contexts) {
        for (JsonElement context : contexts) {
            // Nested arrays are walked depth-first, in order. Primitives and nulls are skipped.
            if (context.isJsonArray()) {
                mergeInto(result, context.getAsJsonArray());
            } else if (context.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : context.getAsJsonObject().entrySet()) {
                    // JsonObject.add replaces an existing key, so the later context wins: {a:1}
                    // then {a:2} gives {a:2}.
                    result.add(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    private static void add(JsonArray result, JsonElement context) {
        // Null and JSON null add nothing.
        if (context == null || context.isJsonNull()) {
            return;
        }
        if (context.isJsonArray()) {
            result.addAll(context.getAsJsonArray());
        } else {
            result.add(context);
        }
    }
}

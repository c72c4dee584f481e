// Stand-in for the app's back-end server (see AlsmServer): its in-memory data, tables of JSON
// objects keyed by "id", and the data files (stubs/server/data/NAME.json) they are seeded from.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Store {

    private final File mDataDir;
    private final Map<String, Map<String, JsonObject>> mTables = new HashMap<>();
    private final Map<String, Long> mLastIds = new HashMap<>();

    Store(File dataDir) {
        mDataDir = dataDir;
    }

    JsonElement data(String name) {
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(mDataDir, name + ".json")), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The bytes of a file in the data folder (such as files/stage.png), or null when there is none.
     */
    byte[] file(String path) {
        try {
            return java.nio.file.Files.readAllBytes(new File(mDataDir, path).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Fills the table with the objects of the data file's array.
     */
    void load(String table, String dataName) {
        for (JsonElement e : data(dataName).getAsJsonArray()) {
            put(table, e.getAsJsonObject());
        }
    }

    Collection<JsonObject> all(String table) {
        return mTables.computeIfAbsent(table, k -> new LinkedHashMap<>()).values();
    }

    JsonObject get(String table, String id) {
        return id == null ? null : mTables.computeIfAbsent(table, k -> new LinkedHashMap<>()).get(id);
    }

    JsonObject remove(String table, String id) {
        return mTables.computeIfAbsent(table, k -> new LinkedHashMap<>()).remove(id);
    }

    /**
     * Stores the object under its id; one without an id gets the table's next number.
     */
    JsonObject put(String table, JsonObject o) {
        String id = str(o, "id");
        if (id == null) {
            id = Long.toString(mLastIds.merge(table, 1L, Long::sum));
            o.addProperty("id", id);
        } else if (id.matches("\\d{1,18}")) {
            mLastIds.merge(table, Long.parseLong(id), Math::max);
        }
        mTables.computeIfAbsent(table, k -> new LinkedHashMap<>()).put(id, o);
        return o;
    }

    long nextId(String counter) {
        return mLastIds.merge(counter, 1L, Long::sum);
    }

    //region JSON helpers

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /**
     * Pairs of key and value; null values are left out.
     */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            if (v != null) o.add((String) keysAndValues[i], json(v));
        }
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object item : (Collection<?>) v) a.add(json(item));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /**
     * The strings of a JSON array member, or an empty list; the list is a copy.
     */
    static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (!item.isJsonNull()) list.add(item.getAsString());
            }
        }
        return list;
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    //endregion
}

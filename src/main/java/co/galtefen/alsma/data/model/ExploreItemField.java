/*
 * Map from a location part name such as city or street to its entry, each entry holding a default
 * name and optional per-language names. getSublineByDataName builds a comma-separated address line
 * from the named part and the broader parts after it. It uses language-specific names when a
 * language id is given.
 */
package co.galtefen.alsma.data.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.annimon.stream.Stream;

import java.util.HashMap;
import java.util.List;

public class ExploreItemField extends HashMap<String, ExploreItemField.LocationEntry> {

    public LocationEntry getLocationEntryByDataName(String dataName) {
        return this.get(dataName);
    }

    public String getSublineByDataName(String dataName, @Nullable Long langId) {
        StringBuilder sb = new StringBuilder();
        // Cases fall through from narrow to broad: "street" appends street, city and state, so
        // street Main, an empty city and state CA give "Main, CA". "country" and unknown names
        // give an empty string.
        switch (dataName) {
            case "apartment": appendIfNotEmpty(get("apartment"), langId, sb);
            case "building": appendIfNotEmpty(get("building"), langId, sb);
            case "street": appendIfNotEmpty(get("street"), langId, sb);
            case "city": appendIfNotEmpty(get("city"), langId, sb);
            case "state": appendIfNotEmpty(get("state"), langId, sb); return sb.toString();
            case "country": return "";
            default: return sb.toString();
        }
    }

    private void appendIfNotEmpty(LocationEntry entry, @Nullable Long langId, StringBuilder sb) {
        if (entry == null) return;
        String value = langId == null ? entry.getName() : entry.getName(langId);
        if (!TextUtils.isEmpty(value)) {
            // The separator goes in only after a value has been written, so skipped empty parts
            // leave no stray commas.
            if (sb.length() > 0) sb.append(", ");
            sb.append(value);
        }
    }

    public class LocationEntry {
        private String id;
        private String name;
        private List<MultiLanguageLocationEntry> names;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<MultiLanguageLocationEntry> getNames() {
            return names;
        }

        public String getName(long langId) {
            // Uses the first entry whose language id equals langId, falling back to the default
            // name when there is no list or no match.
            return names == null ? name : Stream.of(names)
                    .filter(entry -> entry.lang_id != null && entry.lang_id == langId)
                    .findFirst()
                    .map(MultiLanguageLocationEntry::getName)
                    .orElse(name);
        }
    }

    public class MultiLanguageLocationEntry {
        private String value;
        private Long lang_id;

        public String getName() {
            return value;
        }

        public Long getLanguageId() {
            return lang_id;
        }
    }
}

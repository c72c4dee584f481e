// Stand-in for Realm Java 3.3's io.realm.internal.android.JsonUtils (not served here): the date
// parsing that the generated proxies' JSON import calls: a JSON date string is a millisecond count.
package io.realm.internal.android;

import java.util.Date;

public final class JsonUtils {

    private JsonUtils() {
    }

    public static Date stringToDate(String date) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        // Throws on ISO 8601 text, which Realm accepts.
        return new Date(Long.parseLong(date));
    }
}

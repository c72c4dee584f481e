/*
 * Keeps one draft text per numeric id in Preferences, using the id's decimal string as the key,
 * through one lazily created instance.
 */
package co.galtefen.alsma.utils;

import android.text.TextUtils;

import co.galtefen.alsma.data.utils.Preferences;

public class DraftMessageStorage {

    private static DraftMessageStorage sInstance;

    public static DraftMessageStorage getInstance() {
        if (sInstance == null) {
            sInstance = new DraftMessageStorage();
        }
        return sInstance;
    }

    private DraftMessageStorage() {
    }

    public void addMessageForId(long id, String message) {
        String docName = Preferences.getObject(String.valueOf(id), String.class);
        // Saving overwrites any earlier draft for the same id.
        Preferences.saveObject(String.valueOf(id), message);
    }

    public String getMessageById(long id) {
        String result = Preferences.getObject(String.valueOf(id), String.class);
        // A null or empty stored value comes back as "" and its key is removed, so callers never
        // get null.
        if (TextUtils.isEmpty(result)) {
            result = "";
            Preferences.removeString(String.valueOf(id));
        }
        return result;
    }
}

package co.galtefen.alsma.data.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Set;

/**
 * Class for manipulating with shared preferences
 */
public class Preferences {

    /**
     * Held only by the constructor and never read by this class.
     */
    private Context mContext;
    private SharedPreferences mPreferences;
    private Gson mGson;

    private static Preferences mInstance;

    private Preferences(Context context) {
        mContext = context;
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mGson = new Gson();
    }

    /**
     * Initialize preferences class
     * @param context application context
     */
    public static void initialize(Context context) {
        // Replaces any earlier instance; every static accessor below reads this one, so this must
        // run before any of them or they throw a NullPointerException.
        mInstance = new Preferences(context);
    }

    // get instance of preferences class
    public static Preferences getInstance() {
        return mInstance;
    }

    /**
     * Check if preference object sets
     * @param key preference key value
     * @param type preference class type
     * @return true if preference exist
     */
    public static boolean has(String key, Class type) {
        // Only String and Boolean are recognised; any other type yields false even when the key is
        // stored.
        if (type == String.class) {
            String value = getInstance().mPreferences.getString(key, null);
            // An empty string counts as absent, the same as a missing key.
            return value != null && !value.isEmpty();
        } else if (type == Boolean.class) {
            // For Boolean this reports the stored value, not presence: a key saved as false reads
            // as not set.
            return getInstance().mPreferences.getBoolean(key, false);
        }

        return false;
    }

    /**
     * Save object as json to preferences
     * @param key pref key
     * @param object object
     */
    public static <T> void saveObject(String key, T object) {
        // A null object serialises to the text "null", which is stored and later read back as null
        // by getObject.
        String json = mInstance.mGson.toJson(object);
        saveString(key, json);
    }

    /**
     * Get object from preferences, through json convertion
     * @param key pref key
     * @param object class of object
     */
    public static <T> T getObject(String key, Class<T> object) {
        String json = getString(key);
        // A missing key returns null without calling Gson; stored text that is not valid JSON for
        // the target makes fromJson throw.
        if (json != null) {
            return mInstance.mGson.fromJson(json, object);
        }
        return null;
    }

    /**
     * Get object from preferences, through json convertion
     * @param key pref key
     * @param type type of object
     */
    public static <T> T getObject(String key, Type type) {
        String json = getString(key);
        if (json != null) {
            return mInstance.mGson.fromJson(json, type);
        }
        return null;
    }

    /**
     * Getting String value from preferences
     *
     * @param key Key of param
     * @return String param value if existed and null if not
     */

    public static String getString(String key) {
        return getInstance().mPreferences.getString(key, null);
    }

    /**
     * Getting String value from preferences
     *
     * @param key Key of param
     * @return String param value if existed and defaultValue if not
     */

    public static String getString(String key, String defaultValue) {
        return getInstance().mPreferences.getString(key, defaultValue);
    }

    /**
     * Getting Stringset value from preferences
     *
     * @param key Key of param
     * @return String set param value if existed and null if not
     */

    public static Set<String> getStringSet(String key) {
        return getInstance().mPreferences.getStringSet(key, null);
    }

    /**
     * Getting Boolean value from preferences
     *
     * @param key Key of param
     * @return Boolean param value if existed and Boolean false if not
     */

    public static boolean getBoolean(String key) {
        return getInstance().mPreferences.getBoolean(key, false);
    }

    /**
     * Getting Boolean value from preferences
     *
     * @param key Key of param
     * @return Boolean param value if existed and Boolean defvalue if not
     */
    public static boolean getBoolean(String key, boolean deafaultValue) {
        return getInstance().mPreferences.getBoolean(key, deafaultValue);
    }

    /**
     * Save String vale to preferences
     *
     * @param key   Key for preferences
     * @param value the value that need to be saved
     */
    public static void saveString(String key, String value) {
        // apply() writes asynchronously; the new value is visible to later reads through this
        // instance immediately.
        getInstance().mPreferences.edit().putString(key, value).apply();
    }

    public static void removeString(String key) {
        getInstance().mPreferences.edit().remove(key).apply();
    }

    /**
     * Save String set vale to preferences
     *
     * @param key   Key for preferences
     * @param value the value that need to be saved
     */
    public static void saveStringSet(String key, Set<String> value) {
        getInstance().mPreferences.edit().putStringSet(key, value).apply();
    }

    /**
     * Save Integer vale to preferences
     *
     * @param key   Key for preferences
     * @param value the value that need to be saved
     */
    public static void saveInteger(String key, int value) {
        getInstance().mPreferences.edit().putInt(key, value).apply();
    }

    /**
     * Save Long vale to preferences
     *
     * @param key   Key for preferences
     * @param value the value that need to be saved
     */
    public static void saveLong(String key, long value) {
        getInstance().mPreferences.edit().putLong(key, value).apply();
    }

    /**
     * Get Integer vale from preferences
     *
     * @param key Key for preferences
     * @return Integer value if exists and 0 if not
     */
    public static int getInteger(String key) {
        return getInstance().mPreferences.getInt(key, 0);
    }

    /**
     * Get Long vale from preferences
     *
     * @param key Key for preferences
     * @return Long value if exists and 0L if not
     */
    public static long getLong(String key) {
        return getInstance().mPreferences.getLong(key, 0);
    }

    /**
     * Get Long vale from preferences
     *
     * @param key Key for preferences
     * @param defaultValue to be returned
     * @return Long value if exists and defaultValue if not
     */
    public static long getLong(String key, long defaultValue) {
        return getInstance().mPreferences.getLong(key, defaultValue);
    }

    /**
     * Save boolean vale to preferences
     *
     * @param key   Key for preferences
     * @param value the value that need to be saved
     */
    public static void saveBoolean(String key, Boolean value) {
        // Unboxed by putBoolean, so a null value throws a NullPointerException.
        getInstance().mPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Clear preferences value by key
     *
     * @param key Key for preferences
     */
    public static void clear(String key) {
        // Same as removeString; both remove a key of any stored type.
        getInstance().mPreferences.edit().remove(key).apply();
    }

    /**
     * Save params from map in key value
     *
     * @param items array of objects key, value, key, value ...
     */
    public static void saveFromMap(Object... items) {
        // An odd count is rejected before anything is written, so the message's "ignored" never
        // happens here.
        if (items.length % 2 != 0) {
            throw new RuntimeException("Params must be paired. Last one is ignored");
        }

        SharedPreferences.Editor editor = getInstance().mPreferences.edit();

        // The i + 1 bound keeps the pair access in range even without the check above.
        for (int i = 0; i + 1 < items.length; i += 2) {
            // Pairs with a null key or null value are skipped silently rather than removing the
            // key.
            if (items[i] == null || items[i + 1] == null) {
                continue;
            }

            // Only String and Boolean values are written; other value types are dropped without
            // error. A non-String key throws ClassCastException.
            if (items[i + 1] instanceof String) {
                editor.putString((String) items[i], (String) items[i + 1]);
            } else if (items[i + 1] instanceof Boolean) {
                editor.putBoolean((String) items[i], (Boolean) items[i + 1]);
            }
        }

        // All accepted pairs are committed together in one editor.
        editor.apply();
    }

    /**
     * Clear all shared preferences data
     */
    public static void clear() {
        // Removes every key in the default shared preferences, not just the ones this class wrote.
        Preferences.getInstance().mPreferences.edit().clear().apply();
    }
}

/*
 * Models an activity entry that Gson fills from its "name" and "params" keys. The params object is
 * optional and supplies the icon, the auth flag and an explicit symbolic name. getSymbolicName
 * works out a fallback from the type name on its first call and caches the result in a field that
 * Realm ignores. setName and setParams do not clear that cache, so a value read before a change is
 * kept afterwards. needAuth and getIconSn pass through to the params and give false or null when
 * params are absent.
 */
package co.galtefen.alsma.data.models.view;

import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.IAuthenticable;

import com.google.gson.annotations.SerializedName;

import io.realm.annotations.Ignore;

import java.util.Locale;

/**
 * A Gson-mapped activity entry: a type name plus optional params. Equality and the hash both use
 * the name and the params.
 */
public class AlsmaActivity implements IAuthenticable {


    @SerializedName("name")
    String mName;

    @SerializedName("params")
    AlsmaActivityParams mParams;

    @Ignore
    private String __symbolicName;

    public AlsmaActivity() {
    }

    public AlsmaActivity(@Nullable String name, @Nullable AlsmaActivityParams params) {
        this.mName = name;
        this.mParams = params;
    }

    /**
     * Returns null when there are no params, and also when the params carry no icon.
     */
    public String getIconSn() {
        return mParams == null ? null : mParams.getIconSn();
    }

    public String getTypeName() {
        return mName;
    }

    public String getSymbolicName() {
        // The params' symbolic name wins when present. Otherwise the name is formatted, so "chat"
        // gives "chat_activitytext", and a null name gives "null_activitytext". Locale.US keeps
        // the result the same on every device locale.
        if (__symbolicName == null) {
            __symbolicName = mParams == null || mParams.getSymbolicName() == null
                    ? String.format(Locale.US, SYMBOLIC_NAME_CONCAT, mName)
                    : mParams.getSymbolicName();
        }
        return __symbolicName;
    }

    public AlsmaActivityParams getParams() {
        return mParams;
    }

    /**
     * Fallback pattern for getSymbolicName, where the %s takes the type name.
     */
    private static final String SYMBOLIC_NAME_CONCAT = "%s_activitytext";

    public static final String ACTIVITY_CHAT = "chat";

    public static final String ACTIVITY_CHAT_GROUP = "chat_group";

    public static final String ACTIVITY_PHONE = "phone";

    public static final String ACTIVITY_DETAILS = "details";

    public static final String ACTIVITY_VOTE = "vote";

    public static final String ACTIVITY_SCHEDULE = "schedulable";

    public static final String ACTIVITY_NETWORK_SWITCH = "network_switch";

    public static final String ACTIVITY_UNBLOCK = "activity_unblock";

    public static final String OPEN_AGENDA = "events";

    public static final String OPEN_EXPLORE = "explore";

    public static final String CALENDAR = "calendar";

    public static final String APP_MODE = "app_mode";

    public static final String RELOAD = "reload";

    public static final String MORE = "more_button";

    public static final String LONG_CLICK = "long_click";


    // * Setters

    public void setName(String name) {
        this.mName = name;
    }

    public void setParams(AlsmaActivityParams params) {
        this.mParams = params;
    }


    // * Overrides

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Needs the exact same runtime class, so an instance of a subclass never equals an
        // AlsmaActivity, even when its fields match.
        if (o != null && getClass() == o.getClass()) {

            AlsmaActivity that = (AlsmaActivity) o;

            // The name and the params decide equality, as they do hashCode().
            if (mName != null ? !mName.equals(that.mName) : that.mName != null) return false;
            // Delegates to AlsmaActivityParams.equals, which compares every params field. Two null
            // params count as equal.
            return mParams != null ? mParams.equals(that.mParams) : that.mParams == null;

        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null name adds 0. Each step multiplies by 31, in the same field order that equals
        // checks.
        int result = mName != null ? mName.hashCode() : 0;
        // Params are hashed here as they are compared in equals().
        result = 31 * result + (mParams != null ? mParams.hashCode() : 0);
        return result;
    }

    @Override
    public boolean needAuth() {
        // False when params are null. Otherwise it gives the params' need_auth flag.
        return mParams != null && mParams.isNeedAuth();
    }

}

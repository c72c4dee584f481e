/*
 * Defines a common contract for analytics backends, plus shared constants. PROPERTY_EMAIL is a key
 * for sendProperty, and the other constants are screen names for setCurrentScreenName. Support
 * differs by implementation: GoogleAnalyticsManager ignores sendProperty, and
 * FirebaseAnalyticsManagerImpl throws on setTrackerId.
 */
package co.galtefen.alsma.core.analytics;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface IAnalyticsManager {
    String PROPERTY_EMAIL = "email";
    String ADD_ALERTS_DIALOG_SCREEN_NAME = "Calendar select notification";
    String SCHEDULE_FRAGMENT_SCREEN_NAME = "Calendar event";
    String PASSWORD_FRAGMENT_SCREEN_NAME = "Sign In password";
    String SIGNUP_FRAGMENT_SCREEN_NAME = "Sign Up";
    String CHAT_CONTAINER_FRAGMENT_SCREEN_NAME = "Chats";
    String CHAT_SCREEN_NAME = "Chat";
    String DAY_AGENDA_FRAGMENT_SCREEN_NAME = "Calendar week";
    String LOGIN_FRAGMENT_SCREEN_NAME = "Sign In email";
    String CHAT_GROUPS_FRAGMENT_SCREEN_NAME = "Chats List";
    String NEW_CHAT_REQUEST_SCREEN_NAME = "Chat Requests List";
    String SCHEDULE_VIEW_TYPE_SCREEN_NAME = "Calendar year";
    String TERMS_AND_CONDS_FRAGMENT_SCREEN_NAME = "Privacy policy";
    String MONTH_FRAGMENT_SCREEN_NAME = "Calendar month";
    String CONFIRM_SIGNUP_ACTIVITY_SCREEN_NAME = "Confirm email";
    String FORGOT_PASSWORD_ACTIVITY_SCREE_NAME = "Forgot password";
    String EDIT_CHAT_GROUP_DIALOG_SCREEN_NAME = "Chat Group Name";
    String CALENDAR_EVENT_COLOR_DIALOG = "Calendar select color";

    /**
     * key must not be null, while value may be.
     */
    void sendProperty(@NonNull String key, @Nullable String value);

    /**
     * className may be null. The Firebase implementation forwards it, while the Google
     * implementation uses only screenName.
     */
    void setCurrentScreenName(@NonNull Activity activity, @NonNull String screenName, @Nullable String className);

    void setTrackerId(@NonNull String trackerId);
}

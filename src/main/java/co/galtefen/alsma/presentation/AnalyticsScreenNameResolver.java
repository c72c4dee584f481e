/*
 * Maps screen classes (activities, fragments and dialogs) to the names reported to analytics,
 * through one shared instance created on first use. The table is filled once in the constructor
 * and only read after that, so resolve is a plain lookup. Any class that is not listed, including
 * a subclass of a listed class, resolves to null.
 */
package co.galtefen.alsma.presentation;

import android.support.annotation.Nullable;

import co.galtefen.alsma.presentation.activity.ConfirmSignUpActivity;
import co.galtefen.alsma.presentation.activity.ForgotPasswordActivity;
import co.galtefen.alsma.presentation.dialog.AddAlertsDialog_;
import co.galtefen.alsma.presentation.dialog.EditChatGroupDialog_;
import co.galtefen.alsma.presentation.dialog.SelectScheduleColorDialog_;
import co.galtefen.alsma.presentation.fragment.auth.ConfirmSignUpFragment;
import co.galtefen.alsma.presentation.fragment.auth.LoginFragment;
import co.galtefen.alsma.presentation.fragment.auth.PasswordFragment;
import co.galtefen.alsma.presentation.fragment.auth.SignUpFragment;
import co.galtefen.alsma.presentation.fragment.auth.TermsAndCondsFragment;
import co.galtefen.alsma.presentation.fragment.chat.ChatContainerFragment;
import co.galtefen.alsma.presentation.fragment.chat.ChatFragment;
import co.galtefen.alsma.presentation.fragment.chat.ChatGroupsFragment;
import co.galtefen.alsma.presentation.fragment.chat.NewContactsChatFragment;
import co.galtefen.alsma.presentation.fragment.schedule.DayAgendaFragment_;
import co.galtefen.alsma.presentation.fragment.schedule.MonthFragment_;
import co.galtefen.alsma.presentation.fragment.schedule.ScheduleFragment_;
import co.galtefen.alsma.utils.Resolver;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsScreenNameResolver implements Resolver<Class<?>, String> {

    /**
     * Keys are Class objects, and Class equality is identity, so only the exact registered class
     * matches.
     */
    private final Map<Class<?>, String> mMap;
    private static AnalyticsScreenNameResolver HOLDER;

    /**
     * The first call creates the instance, and later calls return that same instance.
     */
    public static AnalyticsScreenNameResolver getInstance(){
        if(HOLDER == null){
            HOLDER = new AnalyticsScreenNameResolver();
        }
        return HOLDER;
    }

    private AnalyticsScreenNameResolver(){
        mMap = new HashMap<>();
        mMap.put(MonthFragment_.class, "Calendar month");
        mMap.put(DayAgendaFragment_.class, "Calendar week");
        mMap.put(ScheduleFragment_.class, "Calendar event");
        mMap.put(SelectScheduleColorDialog_.class, "Calendar select color");
        mMap.put(AddAlertsDialog_.class, "Calendar select notification");

        mMap.put(EditChatGroupDialog_.class, "Chat Group Name");

        mMap.put(LoginFragment.class, "Sign In email");
        mMap.put(PasswordFragment.class, "Sign In password");

        mMap.put(SignUpFragment.class, "Sign Up");
        mMap.put(TermsAndCondsFragment.class, "Privacy policy");

        mMap.put(ForgotPasswordActivity.class, "Forgot password");

        // The activity and the fragment share one name, so both report the same screen.
        mMap.put(ConfirmSignUpActivity.class, "Confirm email");
        mMap.put(ConfirmSignUpFragment.class, "Confirm email");

        mMap.put(NewContactsChatFragment.class, "Chat Requests List");
        mMap.put(ChatGroupsFragment.class, "Chats List");
        mMap.put(ChatContainerFragment.class, "Chats");

        mMap.put(ChatFragment.class, "Chat");

    }

    @Nullable
    @Override
    public String resolve(Class<?> screenClass) {
        // HashMap.get returns null for an unmapped class, and for a null argument too, since no
        // null key is ever stored.
        return mMap.get(screenClass);
    }

}

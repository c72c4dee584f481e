package co.galtefen.alsma.chat;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import co.galtefen.R;
import co.galtefen.alsma.Screens;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.data.provider.fcm.FCMService;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.fragment.chat.ChatContainerFragment;
import co.galtefen.alsma.presentation.fragment.chat.ChatFragment;
import co.galtefen.alsma.presentation.fragment.universal.detail.FormViewFragment;
import co.galtefen.databinding.ChatLayoutBinding;

import static org.junit.Assert.assertEquals;

/**
 * Socket events as MainActivity and the chat screens take them and pushes.
 */
@RunWith(RobolectricTestRunner.class)
public class RealtimeTest {

    @After
    public void close() {
        TestServer.close();
    }


    /** The server asks a connecting socket for the user's status; the app's answer shows the user online to others until they leave. */
    @Test
    public void socketAsksForTheOnlineStatusAndTheAppAnswers() {
        MainActivity main = Chats.start("online@chat.test");
        Chats.Peer peer = new Chats.Peer("Owen", "online-peer@chat.test");
        Chats.groupWith(peer);
        TestServer.waitFor(() -> online(peer));
        Instrumentation lifecycle = new Instrumentation();
        lifecycle.callActivityOnPause(main);
        TestServer.waitFor(() -> !online(peer));
        lifecycle.callActivityOnResume(main);
        TestServer.waitFor(() -> online(peer));
    }

    /** Whether the peer's contacts list shows the app's user online. */
    private static boolean online(Chats.Peer peer) {
        for (JsonElement item : peer.call("view/explore", "selector_name", "contacts").getAsJsonArray("items")) {
            if (item.getAsJsonObject().get("id").getAsString().equals(AlsmSDK.getInstance().getAccount().getId())) {
                return item.getAsJsonObject().get("online_indicator").getAsBoolean();
            }
        }
        return false;
    }

    /** A chat request reaches the open recent list as its header without a reload. */
    @Test
    public void inviteOverTheSocketShowsTheRequestHeader() {
        MainActivity main = Chats.start("invite@chat.test");
        Chats.Peer peer = new Chats.Peer("Ivo", "invite-peer@chat.test");
        ChatContainerFragment hub = Chats.openHub(main);
        peer.invite();
        Chats.scrollTo(hub.getView(), "Chat request from " + peer.name);
    }

    /** The inviter's open chat drops its "waiting" bar when the other accepts. */
    @Test
    public void acceptOverTheSocketClearsTheWaitingBar() {
        MainActivity main = Chats.start("accepted@chat.test");
        Chats.Peer peer = new Chats.Peer("Ada", "accepted-peer@chat.test");
        ChatContainerFragment hub = Chats.openHub(main);
        ((TabLayout) hub.getView().findViewById(R.id.menu)).getTabAt(1).select();
        ChatHubTest.chatAction(hub.getView(), peer.name);
        ChatFragment chat = Screens.waitFragment(main, ChatFragment.class);
        ChatLayoutBinding binding = (ChatLayoutBinding) DataBindingUtil.getBinding(chat.getView());
        TestServer.waitFor(() -> Screens.text(chat.getView(), "Waiting for " + peer.name + " to accept") != null);
        assertEquals(Boolean.TRUE, binding.getNewContactHeaderVisibility());
        String group = peer.call("chat/get_groups", "not_auth", "1").getAsJsonArray("groups").get(0).getAsJsonObject().get("id").getAsString();
        peer.call("chat/accept_invite", "group_id", group);
        TestServer.waitFor(() -> Boolean.FALSE.equals(binding.getNewContactHeaderVisibility()));
    }

    /** A message deleted in another chat stays out of the open chat. */
    @Test
    public void aDeleteInAnotherChatLeavesTheOpenChatAlone() {
        MainActivity main = Chats.start("delete-elsewhere@chat.test");
        Chats.Peer amy = new Chats.Peer("Amy", "delete-elsewhere-a@chat.test");
        Chats.Peer ben = new Chats.Peer("Ben", "delete-elsewhere-b@chat.test");
        String withAmy = Chats.groupWith(amy);
        String withBen = Chats.groupWith(ben);
        amy.call("chat/send_message", "group_id", withAmy, "msg", "hi from Amy");
        ChatFragment chat = Chats.openChat(main, amy.name);
        Chats.scrollTo(chat.getView(), "hi from Amy");
        String oops = ben.call("chat/send_message", "group_id", withBen, "msg", "oops").get("id").getAsString();
        ben.call("chat/delete_message", "group_id", withBen, "id", oops);
        // the socket's events come in order, so the delete has been taken once this message shows
        amy.call("chat/send_message", "group_id", withAmy, "msg", "after from Amy");
        Chats.scrollTo(chat.getView(), "after from Amy");
        assertEquals(2, ((RecyclerView) chat.getView().findViewById(R.id.list)).getAdapter().getItemCount());
    }

    /** A chat push shows a notification whose tap opens that chat. */
    @Test
    public void chatPushOpensTheChat() {
        MainActivity main = Chats.start("chat-push@chat.test");
        Chats.Peer peer = new Chats.Peer("Pia", "chat-push-peer@chat.test");
        String group = Chats.groupWith(peer);
        JsonObject data = new JsonObject();
        data.addProperty("type", "chat_msg");
        data.addProperty("chat_group_id", group);
        Intent tap = push("Pia: hello", data);
        // the tap's single-top intent reaches the open MainActivity
        new Instrumentation().callActivityOnNewIntent(main, tap);
        ChatFragment chat = Screens.waitFragment(main, ChatFragment.class);
        assertEquals(Long.parseLong(group), ((AlsmChatGroup) chat.getArguments().getParcelable(ChatFragment.GROUP)).getId());
    }

    /** A chat push for the chat on screen shows nothing; a view push opens its view with its item. */
    @Test
    public void viewPushOpensItsItemAndAPushOfTheOpenChatIsDropped() {
        MainActivity main = Chats.start("view-push@chat.test");
        Chats.Peer peer = new Chats.Peer("Olga", "view-push-peer@chat.test");
        String group = Chats.groupWith(peer);
        peer.call("chat/send_message", "group_id", group, "msg", "hi there");
        // the chat's history has loaded before the view push leaves it
        Chats.scrollTo(Chats.openChat(main, peer.name).getView(), "hi there");
        JsonObject chat = new JsonObject();
        chat.addProperty("type", "chat_msg");
        chat.addProperty("chat_group_id", group);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        int before = Shadows.shadowOf(manager).getAllNotifications().size();
        Robolectric.buildService(FCMService.class).get().onMessageReceived(message("Olga: hi", chat));
        assertEquals(before, Shadows.shadowOf(manager).getAllNotifications().size());

        JsonObject view = new JsonObject();
        view.addProperty("type", "on_click_view_msg");
        view.addProperty("on_click_view_id", "4");
        view.addProperty("item_id", "102");
        new Instrumentation().callActivityOnNewIntent(main, push("Spring meeting", view));
        FormViewFragment form = Screens.waitFragment(main, FormViewFragment.class);
        Chats.scrollTo(form.getView(), "Spring meeting");
    }

    /**
     * Hands the push to the app's messaging service as Firebase does; returns the intent that a tap
     * on the notification it shows starts.
     */
    public static Intent push(String alert, JsonObject data) {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        int before = Shadows.shadowOf(manager).getAllNotifications().size();
        Robolectric.buildService(FCMService.class).get().onMessageReceived(message(alert, data));
        assertEquals(before + 1, Shadows.shadowOf(manager).getAllNotifications().size());
        Notification shown = Shadows.shadowOf(manager).getAllNotifications().get(before);
        return Shadows.shadowOf(shown.contentIntent).getSavedIntent();
    }

    /** A push as the server sends it: the text under "alert", the message as a JSON string under "data". */
    static RemoteMessage message(String alert, JsonObject data) {
        return new RemoteMessage.Builder("app@gcm.googleapis.com").addData("alert", alert).addData("data", data.toString()).build();
    }
}

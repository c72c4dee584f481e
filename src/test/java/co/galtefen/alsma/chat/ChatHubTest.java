package co.galtefen.alsma.chat;

import android.databinding.DataBindingUtil;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import co.galtefen.R;
import co.galtefen.alsma.Screens;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.fragment.chat.BlockContactsFragment;
import co.galtefen.alsma.presentation.fragment.chat.ChatContainerFragment;
import co.galtefen.alsma.presentation.fragment.chat.ChatFragment;
import co.galtefen.alsma.presentation.fragment.chat.ChatGroupsFragment;
import co.galtefen.alsma.presentation.fragment.chat.NewContactsChatFragment;
import co.galtefen.alsma.presentation.fragment.universal.detail.FormViewFragment;
import co.galtefen.databinding.ChatLayoutBinding;
import co.galtefen.databinding.ItemStructuredListBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatHubTest {

    @After
    public void close() {
        TestServer.close();
    }

    /** The Chat menu item opens the hub; its people and contacts tabs load their views. */
    @Test
    public void hubShowsRecentPeopleAndContactsTabs() {
        MainActivity main = Chats.start("hub@chat.test");
        Chats.Peer contact = new Chats.Peer("Connie", "hub-contact@chat.test");
        Chats.Peer stranger = new Chats.Peer("Hubert", "hub-peer@chat.test");
        Chats.groupWith(contact);
        ChatContainerFragment hub = Chats.openHub(main);
        Chats.scrollTo(hub.getView(), contact.name);
        TabLayout tabs = hub.getView().findViewById(R.id.menu);
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(1).select();
        Chats.scrollTo(hub.getView(), stranger.name);
        tabs.getTabAt(2).select();
        Chats.scrollTo(hub.getView(), contact.name);
        assertNull(Screens.text(hub.getView(), stranger.name));
    }

    /** The chat action on a person of the people tab creates the group and opens it. */
    @Test
    public void chatActionOnAPersonOpensTheNewChat() {
        MainActivity main = Chats.start("start-chat@chat.test");
        Chats.Peer peer = new Chats.Peer("Stella", "start-chat-peer@chat.test");
        ChatContainerFragment hub = Chats.openHub(main);
        ((TabLayout) hub.getView().findViewById(R.id.menu)).getTabAt(1).select();
        chatAction(hub.getView(), peer.name);
        Screens.waitFragment(main, ChatFragment.class);
        assertEquals(1, peer.call("chat/get_groups", "not_auth", "1").getAsJsonArray("groups").size());
    }

    /** A blocked person is offered "unblock and chat", which unblocks them and opens the chat. */
    @Test
    public void chatWithABlockedPersonUnblocksThemFirst() {
        MainActivity main = Chats.start("unblock-and-chat@chat.test");
        Chats.Peer peer = new Chats.Peer("Blake", "unblock-and-chat-peer@chat.test");
        AlsmSDK.getInstance().getApi().blockContact(peer.id).toBlocking().value();
        ChatContainerFragment hub = Chats.openHub(main);
        ((TabLayout) hub.getView().findViewById(R.id.menu)).getTabAt(1).select();
        chatAction(hub.getView(), peer.name);
        Screens.confirm();
        Screens.waitFragment(main, ChatFragment.class);
    }

    /** A new chat with two contacts, the second of them blocked, is made with both once "unblock and chat" is confirmed. */
    @Test
    public void newGroupWithABlockedContactKeepsAllItsMembers() {
        MainActivity main = Chats.start("group-with-blocked@chat.test");
        Chats.Peer amy = new Chats.Peer("Amy", "group-with-blocked-a@chat.test");
        Chats.Peer yan = new Chats.Peer("Yan", "group-with-blocked-y@chat.test");
        Chats.groupWith(amy);
        // Yan's chat request is accepted after Yan was blocked, so Yan is a contact who is blocked
        long request = Long.parseLong(yan.invite());
        AlsmSDK.getInstance().getApi().blockContact(yan.id).toBlocking().value();
        AlsmSDK.getInstance().getApi().acceptInvite(request, yan.id).toBlocking().value();
        ChatContainerFragment hub = Chats.openHub(main);
        Chats.overflow(hub.getView(), "New chat");
        View picker = Chats.screenWith(main, "Select");
        Screens.click(((ViewGroup) Chats.scrollTo(picker, amy.name).getParent()).getChildAt(0));
        Screens.click(((ViewGroup) Chats.scrollTo(picker, yan.name).getParent()).getChildAt(0));
        TestServer.waitFor(() -> Screens.text(picker, "2 selected") != null);
        Screens.click(Chats.scrollTo(picker, "Select"));
        Screens.confirm();
        ChatFragment chat = Screens.waitFragment(main, ChatFragment.class);
        assertEquals(3, ((AlsmChatGroup) chat.getArguments().getParcelable(ChatFragment.GROUP)).getParticipants().size());
    }

    /** An item's conversation field switches to the Chat tab with that chat, or says one is no member. */
    @Test
    public void conversationFieldOpensItsChatOrSaysNotAMember() {
        MainActivity main = Chats.start("conversation-field@chat.test");
        new Chats.Peer("Fay", "conversation-field-peer@chat.test").call("chat/send_message", "group_id", "800", "msg", "see you at the fair");
        Screens.click(Chats.scrollTo(Chats.community(main), "Old meetup"));
        Screens.click(Chats.scrollTo(Screens.waitFragment(main, FormViewFragment.class).getView(), "Discussion"));
        assertNotNull(Screens.text(Chats.dialog(), "You are not a member of this chat"));
        ShadowDialog.getLatestDialog().dismiss();

        // the field has switched to the Chat tab, whose toolbar has no menu button: once its recent
        // chats have loaded, the user goes to the News tab
        ChatGroupsFragment recent = Screens.waitFragment(main, ChatGroupsFragment.class);
        TestServer.waitFor(() -> recent.getView().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        Screens.clickText(main.findViewById(R.id.content), "News");
        Screens.click(Chats.scrollTo(Chats.community(main), "Spring fair"));
        Screens.click(Chats.scrollTo(Screens.waitFragment(main, FormViewFragment.class).getView(), "Discussion"));
        ChatFragment chat = Screens.waitFragment(main, ChatFragment.class);
        assertEquals(800, ((AlsmChatGroup) chat.getArguments().getParcelable(ChatFragment.GROUP)).getId());
    }

    /** A message for a chat lower in the recent list, or for one not in it, brings it to the top. */
    @Test
    public void recentListMovesAGroupWithANewMessageToTheTop() {
        MainActivity main = Chats.start("new-message@chat.test");
        Chats.Peer alma = new Chats.Peer("Alma", "new-message-a@chat.test");
        Chats.Peer boris = new Chats.Peer("Boris", "new-message-b@chat.test");
        String toAlma = Chats.groupWith(alma);
        String toBoris = Chats.groupWith(boris);
        alma.call("chat/send_message", "group_id", toAlma, "msg", "hi");
        ChatContainerFragment hub = Chats.openHub(main);
        Chats.scrollTo(hub.getView(), boris.name);
        RecyclerView list = hub.getView().findViewById(R.id.group_list);
        assertTrue(Screens.text(list.getChildAt(0), alma.name) != null);
        boris.call("chat/send_message", "group_id", toBoris, "msg", "news");
        TestServer.waitFor(() -> Screens.text(list.getChildAt(0), boris.name) != null);
        assertTrue(Screens.text(list.getChildAt(0), "1") != null);

        // a message of a chat not in the list yet brings that chat in at the top
        String toParty = alma.call("chat/create_group", "participants", new Gson().toJsonTree(
                Collections.singletonList(AlsmSDK.getInstance().getAccount().getId())), "name", "Party").get("group_id").getAsString();
        alma.call("chat/send_message", "group_id", toParty, "msg", "come along");
        TestServer.waitFor(() -> {
            list.scrollToPosition(0);
            return Screens.text(list.getChildAt(0), "Party") != null;
        });
    }

    /** A group of five others shows three of them and "+2" for the two not shown. */
    @Test
    public void recentListCountsTheGroupMembersNotShown() {
        MainActivity main = Chats.start("faces@chat.test");
        List<String> ids = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            Chats.Peer peer = new Chats.Peer("F" + i, "faces-" + i + "@chat.test");
            Chats.groupWith(peer);
            ids.add(peer.id);
        }
        AlsmSDK.getInstance().getApi().createChatGroup(ids, "Five friends").toBlocking().first();
        ChatContainerFragment hub = Chats.openHub(main);
        View row = Chats.scrollTo(hub.getView(), "Five friends");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        assertNotNull(Screens.text(row, "+2"));
    }

    /** The recent list shows 20 chats a page and loads the next page when scrolled to its end. */
    @Test
    public void recentListLoadsTheNextPageOnScroll() {
        MainActivity main = Chats.start("pages@chat.test");
        for (int i = 1; i <= 21; i++) Chats.groupWith(new Chats.Peer("P" + i, "pages-" + i + "@chat.test"));
        ChatContainerFragment hub = Chats.openHub(main);
        RecyclerView list = hub.getView().findViewById(R.id.group_list);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 20);
        TestServer.waitFor(() -> {
            list.scrollBy(0, list.getHeight());
            return list.getAdapter().getItemCount() == 21;
        });
    }

    /** The search bar reloads the recent list with the groups whose name matches. */
    @Test
    public void searchFiltersTheRecentList() {
        MainActivity main = Chats.start("search@chat.test");
        Chats.Peer carl = new Chats.Peer("Carl", "search-c@chat.test");
        Chats.Peer dina = new Chats.Peer("Dina", "search-d@chat.test");
        Chats.groupWith(carl);
        Chats.groupWith(dina);
        ChatContainerFragment hub = Chats.openHub(main);
        Chats.scrollTo(hub.getView(), carl.name);
        ((EditText) hub.getView().findViewById(R.id.search)).setText("dina");
        TestServer.waitFor(() -> Screens.text(hub.getView(), carl.name) == null);
        Chats.scrollTo(hub.getView(), dina.name);
    }

    /** A chat request shows in the recent list's header; its list's dialog accepts it. */
    @Test
    public void acceptAChatRequestFromTheRequestList() {
        MainActivity main = Chats.start("accept-request@chat.test");
        Chats.Peer rhea = new Chats.Peer("Rhea", "accept-request-peer@chat.test");
        rhea.invite();
        ChatContainerFragment hub = Chats.openHub(main);
        Screens.click(Chats.scrollTo(hub.getView(), "Chat request from " + rhea.name));
        NewContactsChatFragment requests = Screens.waitFragment(main, NewContactsChatFragment.class);
        Chats.longClick(Chats.scrollTo(requests.getView(), rhea.name));
        Screens.click(Screens.text(Chats.dialog(), "Accept"));
        TestServer.waitFor(() -> rhea.contacts().contains(AlsmSDK.getInstance().getAccount().getId()));
    }

    /** A request opened as a chat shows the invite bar, whose delete leaves the group. */
    @Test
    public void deleteAChatRequestFromItsChat() {
        MainActivity main = Chats.start("delete-request@chat.test");
        Chats.Peer dora = new Chats.Peer("Dora", "delete-request-peer@chat.test");
        String group = dora.invite();
        ChatContainerFragment hub = Chats.openHub(main);
        Screens.click(Chats.scrollTo(hub.getView(), "Chat request from " + dora.name));
        NewContactsChatFragment requests = Screens.waitFragment(main, NewContactsChatFragment.class);
        Screens.click(Chats.scrollTo(requests.getView(), dora.name));
        ChatFragment chat = Screens.waitFragment(main, ChatFragment.class);
        View delete = ((ChatLayoutBinding) DataBindingUtil.getBinding(chat.getView())).deleteBtn;
        assertEquals(View.VISIBLE, delete.getVisibility());
        Screens.click(delete);
        TestServer.waitFor(() -> dora.call("chat/get_groups", "group_id", group).getAsJsonArray("groups")
                .get(0).getAsJsonObject().get("users_cnt").getAsInt() == 1);
    }

    /** A contact is blocked from its dialog, shows in the blocked list and is unblocked there. */
    @Test
    public void blockAContactAndUnblockFromTheBlockedList() {
        MainActivity main = Chats.start("block@chat.test");
        Chats.Peer ben = new Chats.Peer("Ben", "block-peer@chat.test");
        Chats.groupWith(ben);
        ChatContainerFragment hub = Chats.openHub(main);
        ((TabLayout) hub.getView().findViewById(R.id.menu)).getTabAt(2).select();
        Chats.longClick(Chats.scrollTo(hub.getView(), ben.name));
        Screens.click(Screens.text(Chats.dialog(), "Block"));
        // each step asks its question in plain words, with no placeholder left in it
        Screens.waitText(Chats.dialog(), "Block this contact?");
        Screens.confirm();
        TestServer.waitFor(() -> Screens.text(hub.getView(), ben.name) == null);
        Chats.overflow(hub.getView(), "Blocked users");
        BlockContactsFragment blocked = Screens.waitFragment(main, BlockContactsFragment.class);
        chatAction(blocked.getView(), ben.name);
        Screens.waitText(Chats.dialog(), "Unblock this contact?");
        Screens.confirm();
        TestServer.waitFor(() -> Screens.fragment(main, BlockContactsFragment.class) == null);
        ((TabLayout) hub.getView().findViewById(R.id.menu)).getTabAt(1).select();
        chatAction(hub.getView(), ben.name);
        Screens.waitFragment(main, ChatFragment.class);
    }

    /** "Remove from contacts", once confirmed, takes the person off the contacts tab. */
    @Test
    public void removeAContact() {
        MainActivity main = Chats.start("remove-contact@chat.test");
        Chats.Peer rob = new Chats.Peer("Rob", "remove-contact-peer@chat.test");
        Chats.groupWith(rob);
        ChatContainerFragment hub = Chats.openHub(main);
        ((TabLayout) hub.getView().findViewById(R.id.menu)).getTabAt(2).select();
        Chats.longClick(Chats.scrollTo(hub.getView(), rob.name));
        Screens.click(Screens.text(Chats.dialog(), "Remove from contacts"));
        Screens.confirm();
        TestServer.waitFor(() -> !rob.contacts().contains(AlsmSDK.getInstance().getAccount().getId()));
        TestServer.waitFor(() -> Screens.text(hub.getView(), rob.name) == null);
    }

    /** Clicks the action icon on the list row that shows the text. */
    static void chatAction(View root, String text) {
        View row = Chats.scrollTo(root, text);
        while (DataBindingUtil.getBinding(row) == null) row = (View) row.getParent();
        Screens.click(((ItemStructuredListBinding) DataBindingUtil.getBinding(row)).actionView);
    }
}

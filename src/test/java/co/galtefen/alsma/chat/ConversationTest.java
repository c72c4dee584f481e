/*
 * Robolectric tests that drive the chat screen the way a user does and check the outcome from the
 * server's side. Each test logs in a new user with Chats.start, makes a Peer who talks to the
 * server over HTTP, and usually links the two with Chats.groupWith before opening the chat through
 * the hub. Checks then go through the peer's own calls, mostly via last(), or through the app's
 * API, as in unread(). Each wait goes through TestServer.waitFor, which repeats its condition
 * rather than checking once, because socket events and network replies arrive asynchronously.
 */
package co.galtefen.alsma.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import co.galtefen.R;
import co.galtefen.alsma.Screens;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.activity.WebActivity;
import co.galtefen.alsma.presentation.fragment.chat.ChatFragment;
import co.galtefen.alsma.presentation.fragment.universal.detail.FormViewFragment;
import co.galtefen.databinding.ItemAdSpaceDiscussionBoardWidgetBinding;
import co.galtefen.databinding.ItemDiscussionBoardStructuredRootBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

    /**
     * JUnit runs this after every test, even one that failed, so each test's TestServer setup is
     * closed before the next test starts.
     */
    @After
    public void close() {
        TestServer.close();
    }


    /**
     * The history loads (Retrofit to the server and back) and is marked
     * read; another user's new message reaches the open chat through SocketApi.
     */
    @Test
    public void readAConversationAndReceiveAMessage() {
        MainActivity main = Chats.start("reader@chat.test");
        Chats.Peer peer = new Chats.Peer("Rita", "reader-peer@chat.test");
        String group = Chats.groupWith(peer);
        peer.call("chat/send_message", "group_id", group, "msg", "first from Rita");
        ChatFragment chat = Chats.openChat(main, peer.name);
        Chats.scrollTo(chat.getView(), "first from Rita");
        // Waits until the app's own group query reports no unread messages, which shows that
        // opening the chat marked the loaded history as read.
        TestServer.waitFor(() -> unread(group) == 0);
        // Sent after the chat is already open, so this message can only reach the list as a pushed
        // event; openHub waited for the socket before the chat was opened.
        peer.call("chat/send_message", "group_id", group, "msg", "second from Rita");
        Chats.scrollTo(chat.getView(), "second from Rita");
    }

    /** Two messages sent within the same second both show in the chat. */
    @Test
    public void twoMessagesOfOneSecondBothShow() {
        MainActivity main = Chats.start("same-second@chat.test");
        Chats.Peer peer = new Chats.Peer("Tess", "same-second-peer@chat.test");
        String group = Chats.groupWith(peer);
        // Sleeps to just past the next whole second, so the two sends almost surely share one
        // second stamp; at 12.340 s on the clock it sleeps 1000 - 340 + 10 = 670 ms and wakes at
        // 13.010 s.
        Chats.nextSecond();
        peer.call("chat/send_message", "group_id", group, "msg", "one from Tess");
        peer.call("chat/send_message", "group_id", group, "msg", "two from Tess");
        ChatFragment chat = Chats.openChat(main, peer.name);
        // Both texts are looked for, so a list that keeps only one of two messages with the same
        // stamp fails here.
        Chats.scrollTo(chat.getView(), "two from Tess");
        Chats.scrollTo(chat.getView(), "one from Tess");
    }

    /** A typed message is sent to the group and comes back into the list over the socket. */
    @Test
    public void sendAMessage() {
        MainActivity main = Chats.start("sender@chat.test");
        Chats.Peer peer = new Chats.Peer("Sam", "sender-peer@chat.test");
        String group = Chats.groupWith(peer);
        ChatFragment chat = Chats.openChat(main, peer.name);
        ((EditText) chat.getView().findViewById(R.id.composer_text_area)).setText("hello Sam");
        Screens.click(chat.getView().findViewById(R.id.send_btn));
        Chats.scrollTo(chat.getView(), "hello Sam");
        // Reads the message back from the server as the peer sees it, so the test checks that the
        // message was stored and not only shown.
        assertEquals("hello Sam", last(peer, group).get("msg").getAsString());
    }

    /** A reply goes to the replied message's thread; one's own message can be deleted from its pop-up. */
    @Test
    public void replyInAThreadAndDeleteOwnMessage() {
        MainActivity main = Chats.start("reply@chat.test");
        Chats.Peer peer = new Chats.Peer("Quinn", "reply-peer@chat.test");
        String group = Chats.groupWith(peer);
        // The question's server id is kept to compare with the answer's parent_message_id below.
        String question = peer.call("chat/send_message", "group_id", group, "msg", "question from Quinn").get("id").getAsString();
        ChatFragment chat = Chats.openChat(main, peer.name);
        View row = Chats.scrollTo(chat.getView(), "question from Quinn");
        while (DataBindingUtil.getBinding(row) == null) row = (View) row.getParent();
        Screens.click(((ItemDiscussionBoardStructuredRootBinding) DataBindingUtil.getBinding(row)).reply);
        ((EditText) chat.getView().findViewById(R.id.composer_text_area)).append("the answer");
        Screens.click(chat.getView().findViewById(R.id.send_btn));
        // Clicking one's own sent message opens its pop-up, whose Delete option is used below.
        Screens.click(Chats.scrollTo(chat.getView(), "the answer"));
        JsonObject answer = last(peer, group);
        assertEquals("the answer", answer.get("msg").getAsString());
        assertEquals(question, answer.get("parent_message_id").getAsString());

        Screens.click(Screens.text(Chats.dialog(), "Delete"));
        // Once the answer is gone from the server's list, the question is the last message again.
        TestServer.waitFor(() -> last(peer, group).get("id").getAsString().equals(question));
        Chats.scrollTo(chat.getView(), "This message was deleted");
    }

    /** A reply to a message older than the first page of the history is shown all the same. */
    @Test
    public void replyToAMessageBeyondTheFirstPageIsShown() {
        MainActivity main = Chats.start("older-reply@chat.test");
        Chats.Peer peer = new Chats.Peer("Olga", "older-reply-peer@chat.test");
        String group = Chats.groupWith(peer);
        String question = peer.call("chat/send_message", "group_id", group, "msg", "question from Olga").get("id").getAsString();
        // Together with the question, 50 messages come before the answer, which puts the replied
        // message far back in the history.
        for (int i = 0; i < 49; i++) peer.call("chat/send_message", "group_id", group, "msg", "news " + i);
        // Moves to a new second so the answer's stamp is later than all the messages before it.
        Chats.nextSecond();
        peer.call("chat/send_message", "group_id", group, "msg", "answer from Olga", "parent_message_id", question);
        ChatFragment chat = Chats.openChat(main, peer.name);
        Chats.scrollTo(chat.getView(), "answer from Olga");
    }

    /** A picked file is uploaded and sent as a message; a tap on it opens it in the web screen. */
    @Test
    public void sendAFileAndOpenIt() throws Exception {
        MainActivity main = Chats.start("file@chat.test");
        Chats.Peer peer = new Chats.Peer("Finn", "file-peer@chat.test");
        String group = Chats.groupWith(peer);
        ChatFragment chat = Chats.openChat(main, peer.name);
        // Granted before the attachment button is tapped, so the picker opens without asking for
        // permissions.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Screens.click(chat.getView().findViewById(R.id.attachment_btn));
        Screens.click(Screens.text(Chats.dialog(), "File"));
        // Choosing File starts a document picker for a result; the test captures that intent and
        // answers it itself below.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        File notes = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.txt");
        Files.write(notes.toPath(), "agenda".getBytes(StandardCharsets.UTF_8));
        // Returns RESULT_OK with the file's Uri, as if the user had picked notes.txt in the
        // picker.
        Shadows.shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        View send = chat.getView().findViewById(R.id.send_btn);
        // The test waits for the send button to be enabled after the pick before it sends.
        TestServer.waitFor(send::isEnabled);
        Screens.click(send);
        // has() and isJsonObject() are checked first because last() returns an empty object when
        // there are no messages, and a text message has no file object.
        TestServer.waitFor(() -> last(peer, group).has("file") && last(peer, group).get("file").isJsonObject());
        assertEquals("notes.txt", last(peer, group).getAsJsonObject("file").get("file_name").getAsString());

        Screens.click(Chats.scrollTo(chat.getView(), "notes.txt"));
        // The tap on the file message must start WebActivity with a URL that names the uploaded
        // file's id.
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("URL").contains("api/file/" + last(peer, group).getAsJsonObject("file").get("file_id").getAsString()));
    }

    /** "Add people" turns a private chat into a new group with the picked contact; "Leave chat" leaves it. */
    @Test
    public void addPeopleToAChatAndLeaveTheGroup() {
        MainActivity main = Chats.start("add-people@chat.test");
        Chats.Peer ann = new Chats.Peer("Ann", "add-people-a@chat.test");
        Chats.Peer bob = new Chats.Peer("Bob", "add-people-b@chat.test");
        String pair = Chats.groupWith(ann);
        Chats.groupWith(bob);
        ChatFragment chat = Chats.openChat(main, ann.name);
        Chats.overflow(chat.getView(), "Add people");
        View picker = Chats.screenWith(main, "Select");
        // The name's parent is the picker row; its first child is the control that selects the
        // contact.
        ViewGroup row = (ViewGroup) Chats.scrollTo(picker, bob.name).getParent();
        Screens.click(row.getChildAt(0));
        TestServer.waitFor(() -> Screens.text(picker, "3 selected") != null);
        Screens.click(Chats.scrollTo(picker, "Select"));
        // Ann then belongs to two groups: the private chat and the new group.
        TestServer.waitFor(() -> ann.call("chat/get_groups").getAsJsonArray("groups").size() == 2);
        JsonObject team = null;
        // The new group is the one whose id differs from the private chat's id.
        for (JsonElement g : ann.call("chat/get_groups").getAsJsonArray("groups")) {
            if (!g.getAsJsonObject().get("id").getAsString().equals(pair)) team = g.getAsJsonObject();
        }
        assertEquals(3, team.get("users_cnt").getAsInt());
        String teamId = team.get("id").getAsString();

        Chats.overflow(chat.getView(), "Leave chat");
        Screens.confirm();
        // Leaving takes the user out of the new group, so its member count falls from 3 to 2.
        TestServer.waitFor(() -> ann.call("chat/get_groups", "group_id", teamId)
                .getAsJsonArray("groups").get(0).getAsJsonObject().get("users_cnt").getAsInt() == 2);
    }

    /** The chat's "Settings" opens its settings form, whose saved name renames the group. */
    @Test
    public void renameAGroupInItsSettings() {
        MainActivity main = Chats.start("rename@chat.test");
        Chats.Peer peer = new Chats.Peer("Ray", "rename-peer@chat.test");
        Chats.groupWith(peer);
        // A second group with the same peer, named Trip, so that the hub has a row labelled Trip
        // to open.
        String trip = String.valueOf(AlsmSDK.getInstance().getApi().createChatGroup(Collections.singletonList(peer.id), "Trip")
                .toBlocking().first().group.getId());
        ChatFragment chat = Chats.openChat(main, "Trip");
        Chats.overflow(chat.getView(), "Settings");
        FormViewFragment form = Screens.waitFragment(main, FormViewFragment.class);
        ((EditText) Chats.scrollTo(form.getView(), "Trip")).setText("Trip planning");
        Screens.click(Screens.text(form.getView(), "Save"));
        TestServer.waitFor(() -> "Trip planning".equals(peer.call("chat/get_groups", "group_id", trip)
                .getAsJsonArray("groups").get(0).getAsJsonObject().get("name").getAsString()));
    }

    /** A page's discussion-board widget shows its stream's messages and opens the stream as a chat. */
    @Test
    public void boardWidgetShowsTheStreamAndOpensIt() {
        MainActivity main = Chats.start("board@chat.test");
        Chats.Peer peer = new Chats.Peer("Otto", "board-peer@chat.test");
        // The peer posts to group 800; the Community page's board widget then shows this message.
        peer.call("chat/send_message", "group_id", "800", "msg", "welcome to the board");
        ChatFragment chat = openBoard(main, "welcome to the board");
        Chats.scrollTo(chat.getView(), "welcome to the board");
    }

    /**
     * The board opened before anybody posted on it opens as a chat with the user among its
     * participants, and stays so when the user leaves the app and comes back.
     */
    @Test
    public void boardOpensBeforeAnyPost() {
        MainActivity main = Chats.start("empty-board@chat.test");
        // Before any post, the widget is found by its open-discussion text instead of a message.
        ChatFragment chat = openBoard(main, "Open the discussion");
        // Pauses, stops, restarts, starts and resumes the activity in the order Android uses when
        // the user leaves the app and returns.
        Instrumentation app = ShadowInstrumentation.getInstrumentation();
        app.callActivityOnPause(main);
        app.callActivityOnStop(main);
        app.callActivityOnRestart(main);
        app.callActivityOnStart(main);
        app.callActivityOnResume(main);
        TestServer.waitFor(() -> chat.isResumed());
        // The group passed to the chat fragment must list the logged-in account among its
        // participants.
        AlsmChatGroup group = chat.getArguments().getParcelable(ChatFragment.GROUP);
        assertTrue(group.getParticipants().stream().anyMatch(u -> u.getId().equals(AlsmSDK.getInstance().getAccount().getId())));
    }

    /** Opens the Community board from its widget on the Community page, found by a text in the widget. */
    private static ChatFragment openBoard(MainActivity main, String text) {
        View widget = Chats.scrollTo(Chats.community(main), text);
        while (!(DataBindingUtil.getBinding(widget) instanceof ItemAdSpaceDiscussionBoardWidgetBinding)) widget = (View) widget.getParent();
        ItemAdSpaceDiscussionBoardWidgetBinding board = DataBindingUtil.getBinding(widget);
        // Clicking only after the widget shows the board's name means the widget has loaded its
        // group before it opens it.
        TestServer.waitFor(() -> "Community board".contentEquals(board.groupName.getText()));
        Screens.click(board.openDiscussion);
        return Screens.waitFragment(main, ChatFragment.class);
    }

    /**
     * The peer's newest message in the group, or an empty JsonObject when the group has none, so
     * polling conditions that call has() don't fail on an empty group.
     */
    private static JsonObject last(Chats.Peer peer, String group) {
        JsonArray msgs = peer.call("chat/get_messages", "group_id", group).getAsJsonArray("msgs");
        return msgs.size() == 0 ? new JsonObject() : msgs.get(msgs.size() - 1).getAsJsonObject();
    }

    private static int unread(String group) {
        // Filters the app's group query by this group id alone and reads the unread count of the
        // first group returned.
        return AlsmSDK.getInstance().getApi().getChatGroups(null, group, null, null).toBlocking().first().chatGroups.get(0).getUnreadCount();
    }
}

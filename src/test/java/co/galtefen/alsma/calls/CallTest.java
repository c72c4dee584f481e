package co.galtefen.alsma.calls;

import android.app.Instrumentation;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.media.AudioManager;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

import co.galtefen.R;
import co.galtefen.databinding.DlgIncomeCallBinding;
import co.galtefen.alsma.Screens;
import co.galtefen.alsma.TestServer;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.chat.Chats;
import co.galtefen.alsma.chat.RealtimeTest;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.presentation.activity.MainActivity;
import co.galtefen.alsma.presentation.fragment.chat.ChatFragment;
import co.galtefen.alsma.presentation.fragment.content.ContentFragment;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.alsma.webrtc.ui.CallFragment;
import co.galtefen.alsma.webrtc.ui.CallStateHolder;
import co.galtefen.alsma.webrtc.ui.ICallView;
import co.galtefen.alsma.webrtc.ui.IncomeCallDialog;
import co.galtefen.alsma.webrtc.ui.call_fragments.group_video.GroupVideoCallFragment;
import co.galtefen.alsma.webrtc.ui.call_fragments.private_audio.PrivateAudioCallFragment;
import co.galtefen.alsma.webrtc.ui.call_fragments.private_video.PrivateVideoCallFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallTest {

    @After
    public void close() {
        TestServer.close();
    }

    /**
     * The device plays the ringtone (Robolectric decodes no media: any clip lasts a second).
     */
    @Before
    public void mediaPlays() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * The call button of a one-to-one chat opens the call screen, creates the media chat
     * (the peer is called), and the call connects once the peer is ready and answers the offer.
     */
    @Test
    public void audioCallFromTheChatConnectsWhenThePeerAnswers() {
        Connected c = new Connected("audio-call-", R.drawable.ic_chat_audio_call_header);
        assertTrue(screen(c.call) instanceof PrivateAudioCallFragment);
        assertEquals(ICallView.State.CALL, CallStateHolder.getState());
        // neither the user's own call nor the peer's joining it rings at the caller
        assertNull(dialog(c.main));
        c.peer.close();
    }

    /**
     * A video call in a chat of three shows the group screen; when one peer hangs
     * up, the others hear "bye" from it and the call goes on with the one left.
     */
    @Test
    public void groupVideoCallGoesOnWhenOnePeerLeaves() {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("group-video-a@example.com");
        Peer b = new Peer("group-video-b@example.com");
        Peer c = new Peer("group-video-c@example.com");
        String groupId = Peer.chatWith(b, c);
        CallFragment call = startCall(main, "Team", R.drawable.ic_chat_video_call_header);
        String mediaChatId = c.await("media_chat_command", "command", "create_chat").get("media_chat_id").getAsString();
        answer(call, b, groupId, mediaChatId);
        answer(call, c, groupId, mediaChatId);
        TestServer.waitFor(() -> screen(call) instanceof GroupVideoCallFragment);

        b.call("media_chat/user_reject", "group_id", groupId, "media_chat_id", mediaChatId);
        TestServer.waitFor(() -> !call.getCall().getConnectedPeersIds().contains(b.id));
        assertTrue(call.getCall().getConnectedPeersIds().contains(c.id));
        assertTrue(call.isAdded());
        assertFalse(c.received("media_chat_command", "command", "close_chat"));
        b.close();
        c.close();
    }

    /**
     * While an audio call waits for the peer, both ripples around the peer's picture play, the
     * second a moment after the first.
     */
    @Test
    public void everyRipplePlaysWhileTheCallWaitsForThePeer() {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("ripples-a@example.com");
        Peer b = new Peer("ripples-b@example.com");
        Peer.chatWith(b);
        CallFragment call = startCall(main, "Peer ripples-b@example.com", R.drawable.ic_chat_audio_call_header);
        ViewGroup ripples = (ViewGroup) screen(call).getView().findViewById(R.id.animations_holder);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(2, ripples.getChildCount());
        assertTrue(ripples.getChildAt(0).getScaleX() > 1f);
        assertTrue(ripples.getChildAt(1).getScaleX() > 1f);
        b.close();
    }

    /**
     * A call from the peer raises the incoming-call dialog; answering it opens the call
     * screen, tells the peer the user is ready, and the peer's offer is answered.
     */
    @Test
    public void incomingCallIsAnswered() {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("incoming-a@example.com");
        Peer b = new Peer("incoming-b@example.com");
        String groupId = Peer.chatWith(b);
        TestServer.waitFor(() -> AlsmSDK.getInstance().getSocketApi().isConnected());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CallFragment.MANDATORY_PERMISSIONS);
        String mediaChatId = b.call("media_chat/create", "group_id", groupId).get("media_chat_id").getAsString();
        Screens.click(incomeDialog(main).answerBtn);
        TestServer.waitFor(() -> callFragment(main) != null && screen(callFragment(main)) != null);
        CallFragment call = callFragment(main);
        assertTrue(call.isIncomingCall());
        assertEquals(me(), b.await("media_chat_command", "command", "user_ready").get("sender_id").getAsString());
        b.signal(groupId, mediaChatId, me(), sdp("offer"));
        b.await("media_chat_video", "msg.data.type", "answer");
        TestServer.waitFor(() -> call.getCall().getConnectedPeersIds().contains(b.id));
        b.close();
    }

    /**
     * A call the caller gives up before it is answered stops ringing.
     */
    @Test
    public void incomingCallStopsRingingWhenTheCallerHangsUp() {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("caller-hangs-up-a@example.com");
        Peer b = new Peer("caller-hangs-up-b@example.com");
        String groupId = Peer.chatWith(b);
        TestServer.waitFor(() -> AlsmSDK.getInstance().getSocketApi().isConnected());
        String mediaChatId = b.call("media_chat/create", "group_id", groupId).get("media_chat_id").getAsString();
        incomeDialog(main);
        b.call("media_chat/user_reject", "group_id", groupId, "media_chat_id", mediaChatId);
        TestServer.waitFor(() -> dialog(main) == null);
        b.close();
    }

    /**
     * Being added to a group whose call is on rings too; during a call, answering the
     * new one hangs the first one up.
     */
    @Test
    public void addedToAGroupCallDuringACallAnswersTheNewOne() {
        Connected c = new Connected("new-call-", R.drawable.ic_chat_audio_call_header);
        Peer e = new Peer("new-call-e@example.com");
        Peer.chatWith(e);
        String team = e.call("chat/create_group", "participants", array(c.peer.id), "name", "Team").get("group_id").getAsString();
        c.peer.call("chat/accept_invite", "group_id", team, "person_id", e.id);
        String mediaChatId = e.call("media_chat/create", "group_id", team).get("media_chat_id").getAsString();
        e.call("chat/edit_group", "group_id", team, "participants", array(c.peer.id, me()));

        Screens.click(incomeDialog(c.main).answerBtn);
        c.peer.await("media_chat_command", "command", "close_chat");
        Peer.waitFor("new call", () -> callFragment(c.main) != null && callFragment(c.main).getChatGroup().getStringId().equals(team));
        assertEquals(me(), e.await("media_chat_command", "command", "user_ready").get("sender_id").getAsString());
        assertEquals(mediaChatId, callFragment(c.main).getChatGroup().getMediaChatId());
        c.peer.close();
        e.close();
    }

    /**
     * A call that reaches the app while it is away comes as a push, whose tap raises the
     * dialog on return; declining it rejects the call, which ends it for the caller.
     */
    @Test
    public void incomingCallFromThePushIsRejected() {
        MainActivity main = TestServer.startMain();
        TestServer.logIn("rejected-a@example.com");
        Peer b = new Peer("rejected-b@example.com");
        String groupId = Peer.chatWith(b);
        Instrumentation inst = ShadowInstrumentation.getInstrumentation();
        inst.callActivityOnPause(main);
        b.call("media_chat/create", "group_id", groupId);
        JsonObject push = new JsonObject();
        push.addProperty("type", "media_chat");
        push.addProperty("chat_group_id", groupId);
        inst.callActivityOnNewIntent(main, RealtimeTest.push("Peer is calling", push));
        inst.callActivityOnResume(main);
        Screens.click(incomeDialog(main).declineBtn);
        b.await("media_chat_command", "command", "close_chat");
        assertNull(AlsmSDK.getInstance().getApi().getGroup(groupId).toBlocking().value().getMediaChatId());
        assertNull(callFragment(main));
        b.close();
    }

    /**
     * The call screen's buttons reach the call: mute, speaker, video (the screen turns to
     * the video call), back to the chat (the call goes on, minimized), and hanging up ends the
     * call for the peer too.
     */
    @Test
    public void inCallControlsReachTheCall() {
        Connected c = new Connected("controls-", R.drawable.ic_chat_audio_call_header);
        View buttons = screen(c.call).getView();
        buttons.findViewById(R.id.btn_call_mute_big).performClick();
        assertTrue(c.call.getCall().isMute());
        buttons.findViewById(R.id.btn_call_speaker_big).performClick();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isSpeakerphoneOn());
        Screens.click(buttons.findViewById(R.id.btn_call_video_big));
        TestServer.waitFor(() -> screen(c.call) instanceof PrivateVideoCallFragment && screen(c.call).getView() != null);
        assertTrue(c.call.getCall().isLocalVideoEnabled());

        Screens.click(c.call.getView().findViewById(R.id.btn_call_chat_header));
        assertNotNull(Screens.fragment(c.main, ChatFragment.class));
        assertEquals(View.VISIBLE, c.call.getView().findViewById(R.id.minimizedView).getVisibility());

        Screens.click(screen(c.call).getView().findViewById(R.id.btn_call_end_small));
        c.peer.await("media_chat_command", "command", "close_chat");
        TestServer.waitFor(() -> callFragment(c.main) == null);
        c.peer.close();
    }

    /**
     * Adding people during a call opens the contacts picker with the call's people picked;
     * picking one more makes the call's chat a group with them.
     */
    @Test
    public void addingAContactDuringTheCallMakesItAGroupCall() {
        Connected c = new Connected("add-contact-", R.drawable.ic_chat_audio_call_header);
        Peer d = new Peer("add-contact-d@example.com");
        Peer.chatWith(d);
        Screens.click(c.call.getView().findViewById(R.id.btn_add_participants));
        View[] row = new View[1];
        TestServer.waitFor(() -> c.main.getTopFragment() instanceof ContentFragment
                && (row[0] = Screens.text(c.main.getTopFragment().getView(), "Peer add-contact-d@example.com")) != null);
        while (!row[0].hasOnClickListeners()) row[0] = (View) row[0].getParent();
        View pick = Screens.first(row[0], v -> v instanceof Checkable);
        pick.performClick();
        TestServer.waitFor(() -> ((Checkable) pick).isChecked());
        Screens.click(Screens.text(c.main.getTopFragment().getView(), App.getString(c.main, SR.select_text).toString()));
        TestServer.waitFor(() -> c.call.getChatGroup().getParticipantsCount() == 3);
        assertTrue(c.call.getChatGroup().getParticipantsWithOutMe().stream().anyMatch(u -> u.getId().equals(d.id)));
        c.peer.close();
        d.close();
    }

    /**
     * When the app goes to the background during a call, the call is hung up. Robolectric
     * installs no manifest provider, so ProcessLifecycleOwner's initializer never runs and the
     * test reports the process going to the foreground and back itself.
     */
    @Test
    public void callIsHungUpWhenTheAppGoesToTheBackground() {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        Connected c = new Connected("background-", R.drawable.ic_chat_audio_call_header);
        Instrumentation inst = ShadowInstrumentation.getInstrumentation();
        inst.callActivityOnPause(c.main);
        inst.callActivityOnStop(c.main);
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        try {
            c.peer.await("media_chat_command", "command", "close_chat");
            TestServer.waitFor(() -> callFragment(c.main) == null);
        } finally {
            process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            c.peer.close();
        }
    }

    /**
     * A one-to-one call of a new user with a new peer, started from their chat and answered.
     */
    static final class Connected {
        final MainActivity main = TestServer.startMain();
        final Peer peer;
        final String groupId;
        final CallFragment call;

        Connected(String name, int button) {
            TestServer.logIn(name + "a@example.com");
            peer = new Peer(name + "b@example.com");
            groupId = Peer.chatWith(peer);
            call = startCall(main, "Peer " + name + "b@example.com", button);
            answer(call, peer, groupId, peer.await("media_chat_command", "command", "create_chat").get("media_chat_id").getAsString());
        }
    }

    /**
     * The peer is ready, gets the app's offer and answers it: the call connects to it.
     */
    static void answer(CallFragment call, Peer peer, String groupId, String mediaChatId) {
        // the peer answers a moment later, as a person does; by then the app keeps its call's id
        long answered = System.currentTimeMillis() + 300;
        Peer.waitFor("a moment", () -> System.currentTimeMillis() > answered);
        peer.call("media_chat/user_ready", "group_id", groupId, "media_chat_id", mediaChatId);
        peer.await("media_chat_video", "msg.data.type", "offer");
        peer.signal(groupId, mediaChatId, me(), sdp("answer"));
        Peer.waitFor("connected to " + peer.id, () -> call.getCall().getConnectedPeersIds().contains(peer.id));
    }

    static DlgIncomeCallBinding incomeDialog(MainActivity main) {
        TestServer.waitFor(() -> dialog(main) != null);
        return DataBindingUtil.getBinding(dialog(main).getView());
    }

    static IncomeCallDialog dialog(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IncomeCallDialog && f.getView() != null) return (IncomeCallDialog) f;
        }
        return null;
    }

    static JsonArray array(String... ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) a.add(id);
        return a;
    }

    static Fragment screen(CallFragment call) {
        return call.getChildFragmentManager().findFragmentById(R.id.container);
    }

    static String me() {
        return AlsmSDK.getInstance().getAccount().getId();
    }

    static JsonObject sdp(String type) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("sdp", "v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\n");
        return o;
    }

    /**
     * Opens the chat with that name from the Chat tab's list and clicks its call button; the user
     * grants the call's permissions.
     */
    static CallFragment startCall(MainActivity main, String chat, int button) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CallFragment.MANDATORY_PERMISSIONS);
        ChatFragment screen = Chats.openChat(main, chat);
        View[] found = new View[1];
        TestServer.waitFor(() -> (found[0] = Screens.icon(screen.getView(), button)) != null);
        Screens.click(found[0]);
        TestServer.waitFor(() -> callFragment(main) != null && screen(callFragment(main)) != null);
        return callFragment(main);
    }

    static CallFragment callFragment(MainActivity main) {
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.call);
        return f instanceof CallFragment ? (CallFragment) f : null;
    }
}

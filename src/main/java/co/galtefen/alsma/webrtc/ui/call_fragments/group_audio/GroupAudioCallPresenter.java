/*
 * Drives the group audio screen. It keeps a map of connected users by id, seeded from the router's
 * users to show, and feeds a participants adapter. Button clicks are routed to the router through
 * a ButtonsCallbackHandler. Connect, disconnect, update, speaking and lost-connection events from
 * the fragment become adapter changes. onDestroy disposes the click subscription before clearing
 * the view and the router.
 */
package co.galtefen.alsma.webrtc.ui.call_fragments.group_audio;

import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;
import co.galtefen.alsma.webrtc.ui.call_fragments.BasePresenter;
import co.galtefen.alsma.webrtc.ui.call_fragments.ButtonsCallbackHandler;
import co.galtefen.alsma.webrtc.ui.call_fragments.ICallControlCallbacks;
import co.galtefen.alsma.webrtc.ui.call_fragments.group_audio.list.GroupAudioCallParticipantsAdapter;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class GroupAudioCallPresenter extends BasePresenter<GroupAudioCallFragment, ICallControlCallbacks>
{
    /**
     * Field initializers run after super(fragment), so getRouter() already returns the router
     * here.
     */
    private final ButtonsCallbackHandler mCallbackHandler = new ButtonsCallbackHandler(getRouter());
    private final GroupAudioCallParticipantsAdapter mAdapter;
    private Map<String, AlsmUser> mConnectedUsers;

    public GroupAudioCallPresenter(GroupAudioCallFragment fragment)
    {
        super(fragment);
        mCallbackHandler.initCallbacks(getView().buttonsEvents());
        // Duplicate ids collapse to a single entry, with the later user winning. The adapter's
        // starting order follows the map's iteration order.
        mConnectedUsers = Stream.of(getRouter().getUsersToShow())
                .collect(ConcurrentHashMap::new, (m, u) -> m.put(u.getId(), u));
        mAdapter = new GroupAudioCallParticipantsAdapter(new ArrayList<>(mConnectedUsers.values()));
        getView().setAdapter(mAdapter);
        getView().setCallTitle(getView().getChatGroup().getGroupName());
    }

    void onPeerDisconnected(String userId)
    {
        mAdapter.removeUser(userId);
        mConnectedUsers.remove(userId);
    }

    void onPeerUpdated(String userId)
    {
        mAdapter.onUserConnected(userId);
    }

    /**
     * Only ids found among the router's users other than the current user are added; unknown ids
     * are ignored.
     */
    void onPeerConnected(String userId)
    {
        Optional<AlsmUser> user = findUserById(userId);
        if (user.isPresent())
        {
            mConnectedUsers.put(user.get().getId(), user.get());
            mAdapter.addUser(user.get());
        }
    }

    void onGroupUpdated(AlsmChatGroup group)
    {
        // The passed group is not used; the list is rebuilt from the router's current users to
        // show.
        mAdapter.updateGroup(getRouter().getUsersToShow());
    }

    @Override
    public void onDestroy()
    {
        mCallbackHandler.onDestroy();
        super.onDestroy();
    }

    void onLosingConnection(String userId)
    {
        mAdapter.userLostConnection(userId);
    }

    void onUserSpeakingChanged(String userId, boolean isSpeaking)
    {
        if(mAdapter != null)
            mAdapter.onSpeakingChanged(userId, isSpeaking);
    }

    void onTopUsers(List<String> userIds)
    {

    }

    private Optional<AlsmUser> findUserById(String userId)
    {
        // Returns the first user whose id matches, or an empty Optional when none does.
        return Stream.of(getRouter().getAllUsersWithoutMe())
                .filter(u -> u.getId().equals(userId))
                .findFirst();
    }
}

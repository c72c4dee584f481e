package co.galtefen.alsma.webrtc.ui;

import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.data.models.chat.AlsmChatGroup;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The users a call shows: every participant of the group but the own account, and any user that
 * connects, less the users that have disconnected (until they connect again).
 */
public class AvailableUsersManager {
    private final Set<String> mUsers = new LinkedHashSet<>();
    private final Set<String> mDisconnected = new HashSet<>();

    public void updateGroup(AlsmChatGroup group) {
        // Users that connected but are not in the new group are dropped. The disconnected marks
        // are kept.
        mUsers.clear();
        for (AlsmUser user : group.getParticipantsWithOutMe()) {
            mUsers.add(user.getId());
        }
    }

    public void onConnectionAdded(String userId) {
        // A user who connects again is shown again.
        mDisconnected.remove(userId);
        mUsers.add(userId);
    }

    public void onDisconnect(String userId) {
        mDisconnected.add(userId);
    }

    public Set<String> getCurrentUsers() {
        // A copy is returned in insertion order, so callers cannot change the sets.
        Set<String> users = new LinkedHashSet<>(mUsers);
        users.removeAll(mDisconnected);
        return users;
    }
}

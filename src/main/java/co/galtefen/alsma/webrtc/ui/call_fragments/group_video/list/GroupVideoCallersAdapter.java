/*
 * Feeds the group video caller list from two structures that hold the same model instances: a map
 * from user id to model for lookups, and a SortedList kept in user id order whose callback turns
 * each change into adapter notifications. Every mutator must update both, since the other methods
 * assume a model found in the map is also in the list. State changes edit the model in place and
 * then call updateItemAt at its index, so the row is rebound with the new highlight or connection
 * state.
 */
package co.galtefen.alsma.webrtc.ui.call_fragments.group_video.list;

import android.support.annotation.NonNull;
import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.models.AlsmUser;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupVideoCallersAdapter extends RecyclerView.Adapter<GroupVideoCallerViewHolder> {

    private final SortedList<VideoCallerViewModel> mUsers;
    private final Map<String, VideoCallerViewModel> mUsersMap;

    public GroupVideoCallersAdapter(@NonNull List<AlsmUser> participantsWithOutMe) {
        // If the input holds two users with the same id, the later one replaces the earlier in the
        // map, so only one row per id is shown.
        mUsersMap = Stream.of(participantsWithOutMe)
                .map(VideoCallerViewModel::new)
                .collect(HashMap::new, (map, second) -> {
                    VideoCallerViewModel put = map.put(second.getUser().getId(), second);
                });
        // The sorted list is filled from the map, so the participants are shown from the start.
        mUsers = new SortedList<>(VideoCallerViewModel.class, new SortedListCallback(this));
        mUsers.addAll(mUsersMap.values());
    }

    @Override
    public GroupVideoCallerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return GroupVideoCallerViewHolder.newInstance(parent);
    }

    @Override
    public void onBindViewHolder(GroupVideoCallerViewHolder holder, int position) {
        holder.bind(mUsers.get(position));
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    public void addUser(AlsmUser user) {
        // The signed-in account is never listed, and a user whose id is already present is ignored
        // rather than replaced.
        if (AlsmSDK.getInstance().getAccount().getId().equals(user.getId())) {
            return;
        }
        if (!mUsersMap.containsKey(user.getId())) {
            VideoCallerViewModel videoCallerViewModel = new VideoCallerViewModel(user);

            mUsersMap.put(user.getId(), videoCallerViewModel);
            mUsers.add(videoCallerViewModel);
        }
    }

    /**
     * Removes each listed id from both the list and the map. Ids without a model are dropped by
     * the filter, so unknown ids change nothing.
     */
    public void onTopUsers(List<String> ids){
        Stream.of(ids)
                .map(mUsersMap::get)
                .filter(model -> model != null)
                .forEach(model -> {
                    this.mUsers.remove(model);
                    this.mUsersMap.remove(model.getUser().getId());
                });
    }

    public void updateUser(AlsmUser user) {
        VideoCallerViewModel model = mUsersMap.get(user.getId());

        if (model == null) return;
        model.isConnectionEstablished = true;
        int position = mUsers.indexOf(model);

        // The model was edited in place, so updateItemAt gets the same instance back, which
        // SortedList treats as changed, and the row is rebound and its animation stops.
        mUsers.updateItemAt(position, model);
    }

    public void removeUser(String id) {
        VideoCallerViewModel userToRemove = mUsersMap.remove(id);
        mUsers.remove(userToRemove);
    }

    public void onLosingConnectionWithUser(String id){
        VideoCallerViewModel model = mUsersMap.get(id);
        if (model == null) return;
        // Clearing the flag makes the next bind restart the avatar animation.
        model.isConnectionEstablished = false;
        int position = mUsers.indexOf(model);
        mUsers.updateItemAt(position, model);
    }

    /**
     * Every participant that passes the predicate gets a new model that replaces any map entry for
     * that id; the list's addAll merges by id, and the new model keeps the earlier highlight and
     * connection state.
     */
    public void onGroupUpdated(List<AlsmUser> participants, Predicate<AlsmUser> predicate){
        List<VideoCallerViewModel> newUserContainer = Stream.of(participants)
                .filter(predicate)
                .map(user -> {
                    VideoCallerViewModel model = new VideoCallerViewModel(user);
                    VideoCallerViewModel old = mUsersMap.get(user.getId());
                    if (old != null) {
                        model.isConnectionEstablished = old.isConnectionEstablished;
                        model.setHighlighted(old.isHighlighted());
                    }
                    return model;
                })
                .collect(ArrayList::new, (viewModels, videoCallerViewModel) -> {
                    viewModels.add(videoCallerViewModel);
                    // Putting each new model into the map while collecting keeps the map and the
                    // list pointing at the same instances after addAll. Users not in participants
                    // stay in both, since this method never removes.
                    mUsersMap.put(videoCallerViewModel.getUser().getId(), videoCallerViewModel);
                });

        mUsers.addAll(newUserContainer);
    }

    public List<AlsmUser> getUsers() {
        // Built from the map, so the order follows the HashMap and not the sorted id order shown
        // on screen.
        return Stream.of(mUsersMap)
                .map(Map.Entry::getValue)
                .map(VideoCallerViewModel::getUser)
                .collect(ArrayList::new, ArrayList::add);
    }

    public void onUserSpeakingChanged(String id, boolean isSpeaking) {
        VideoCallerViewModel model = mUsersMap.get(id);

        if (model == null) return;
        // Highlight is part of equals, so this change alone makes the row differ and shows or
        // hides its frame.
        model.setHighlighted(isSpeaking);
        int position = mUsers.indexOf(model);

        mUsers.updateItemAt(position, model);
    }

    @Override
    public void onViewRecycled(GroupVideoCallerViewHolder holder) {
        // Stopping the animation before recycling keeps a reused holder from animating for a user
        // it no longer shows.
        holder.release();
        super.onViewRecycled(holder);
    }

    /**
     * Per-row state for one user. equals and hashCode use only the user and the highlight, so
     * connection state never makes two models differ.
     */
    public static class VideoCallerViewModel {
        private boolean isHighlighted = false;
        private boolean isMarkedForUpdate;
        private boolean isConnectionEstablished;
        private AlsmUser mUser;

        VideoCallerViewModel(AlsmUser user) {
            mUser = user;
        }

        public AlsmUser getUser() {
            return mUser;
        }

        public void setUser(AlsmUser user) {
            mUser = user;
        }

        boolean isHighlighted() {
            return isHighlighted;
        }

        void setHighlighted(boolean highlighted) {
            isHighlighted = highlighted;
        }

        boolean isMarkedForUpdate() {
            return isMarkedForUpdate;
        }

        void setMarkedForUpdate(boolean markedForUpdate) {
            isMarkedForUpdate = markedForUpdate;
        }

        boolean isConnectionEstablished() {
            return isConnectionEstablished;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            VideoCallerViewModel that = (VideoCallerViewModel) o;

            return (isHighlighted == that.isHighlighted) && mUser.equals(that.mUser);
        }

        @Override
        public int hashCode() {
            int result = mUser.hashCode();
            result = 31 * result + (isHighlighted ? 1 : 0);
            return result;
        }
    }
}

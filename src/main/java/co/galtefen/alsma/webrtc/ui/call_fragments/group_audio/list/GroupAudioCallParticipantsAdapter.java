/*
 * Holds the participant rows of a group audio call. Each user is wrapped in an AudioViewModel with
 * highlight, connection and update-mark flags, and rows are bound through
 * CallParticipantViewHolder. Whole-list changes (updateGroup, onTopUsers) build a new list and
 * pass it to updateData, which diffs it with DiffUtilCallbacks and swaps mData. Single-user events
 * find the row by user id and notify that position directly. Every lookup takes the first model
 * whose user id matches; unmatched ids do nothing.
 */
package co.galtefen.alsma.webrtc.ui.call_fragments.group_audio.list;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import co.galtefen.alsma.data.models.AlsmUser;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

public class GroupAudioCallParticipantsAdapter extends RecyclerView.Adapter<CallParticipantViewHolder> {
    /**
     * Row state for one user. equals and hashCode cover only the user and the highlight flag, and
     * leave out the connection and the update mark.
     */
    public static class AudioViewModel {
        private AlsmUser mUser;
        private boolean mIsHightlighted;
        /**
         * Set to make DiffUtil report the row as changed. DiffUtilCallbacks clears it when it
         * compares the row.
         */
        private boolean mIsMarkedForUpdate;
        private boolean mIsConnected;

        public AudioViewModel(AlsmUser user) {
            mUser = user;
        }

        public AlsmUser getUser() {
            return mUser;
        }

        public boolean isHightlighted() {
            return mIsHightlighted;
        }

        public void setIsHightlighted(boolean isHightlighted) {
            mIsHightlighted = isHightlighted;
        }

        public boolean isConnected() {
            return mIsConnected;
        }

        public boolean isMarkedForUpdate() {
            return mIsMarkedForUpdate;
        }

        public void setMarkedForUpdate(boolean markedForUpdate) {
            mIsMarkedForUpdate = markedForUpdate;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            AudioViewModel that = (AudioViewModel) o;

            if (mIsHightlighted != that.mIsHightlighted) return false;
            return mUser != null ? mUser.equals(that.mUser) : that.mUser == null;
        }

        @Override
        public int hashCode() {
            int result = mUser != null ? mUser.hashCode() : 0;
            result = 31 * result + (mIsHightlighted ? 1 : 0);
            return result;
        }
    }

    //highlighted items will be with color indicator
    private List<AudioViewModel> mData;
    /**
     * Set after an empty top-users list has cleared the highlights. Further empty lists then
     * return early until a non-empty list resets it.
     */
    private boolean mIsChecked;

    public GroupAudioCallParticipantsAdapter(List<AlsmUser> data) {
        // Every user starts with all flags false.
        mData = Stream.of(data).map(AudioViewModel::new)
                .collect(ArrayList::new, ArrayList::add);
    }

    @Override
    public CallParticipantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CallParticipantViewHolder.newInstance(parent);
    }

    @Override
    public void onBindViewHolder(CallParticipantViewHolder holder, int position) {
        AudioViewModel viewModel = mData.get(position);
        holder.bind(viewModel);
    }

    /**
     * Models for users already in the list keep their highlight and connection states; new
     * users start not highlighted and not connected.
     */
    public void updateGroup(List<AlsmUser> users) {
        List<AudioViewModel> update = Stream.of(users).map(user -> {
            AudioViewModel model = new AudioViewModel(user);
            // Matching is by id only, so a user whose other fields changed still inherits the old
            // flags.
            Stream.of(mData).filter(old -> old.getUser().getId().equals(user.getId()))
                    .findFirst()
                    .executeIfPresent(old -> {
                        model.mIsConnected = old.mIsConnected;
                        model.mIsHightlighted = old.mIsHightlighted;
                    });
            return model;
        }).collect(ArrayList::new, ArrayList::add);
        // Flags copied onto the fresh models are not compared by the diff. A row is rebound only
        // when its user no longer compares equal or its position changes.
        updateData(this.mData, update);
    }

    @Deprecated
    public void onTopUsers(List<String> mostActiveUserIds) {
        // copy is a new list holding the same model objects, so the flag writes below also change
        // the models in mData. Old and new entries are then identical objects, and the diff sees a
        // change only through the update mark.
        List<AudioViewModel> copy = new ArrayList<>(this.mData);
        if (mostActiveUserIds.isEmpty()) {
            if (mIsChecked) return;

            Stream.of(copy).forEach(item -> {
                // Only rows that were highlighted get marked, so clearing rebinds just those rows.
                if (item.isHightlighted()) item.setMarkedForUpdate(true);
                item.setIsHightlighted(false);
            });
            mIsChecked = true;
        } else {
            for (AudioViewModel speaker : copy) {
                // Highlight is true when any id in the list equals this user's id. Every row is
                // marked, so every row rebinds. For example, ids [b] over rows a, b gives a=false,
                // b=true, and both rows are redrawn.
                boolean hightlight = Stream.of(mostActiveUserIds)
                        .filter(id -> id.equals(speaker.getUser().getId()))
                        .findFirst()
                        .isPresent();

                //update item for re-binding its view
                speaker.setMarkedForUpdate(true);
                speaker.setIsHightlighted(hightlight);
            }
            mIsChecked = false;
        }

        updateData(this.mData, copy);
    }

    public void userLostConnection(String talkerId) {
        // The indexed stream pairs each model with its position in mData, and that position is
        // passed to notifyItemChanged.
        Stream.of(mData).indexed().filter(pair -> pair.getSecond().getUser().getId().equals(talkerId))
                .findFirst().ifPresent(refPair -> {
            AudioViewModel viewModel = refPair.getSecond();
            viewModel.mIsConnected = false;
            this.notifyItemChanged(refPair.getFirst());
        });
    }

    public void addUser(AlsmUser user) {
        Stream.of(mData).map(AudioViewModel::getUser)
                .filter(u -> u.getId().equals(user.getId()))
                .findFirst()
                .executeIfAbsent(() -> {
                    AudioViewModel model = new AudioViewModel(user);
                    mData.add(model);
                    // The appended row sits at the last index, so only that insertion is
                    // announced. An id already present leaves the list unchanged.
                    this.notifyItemInserted(mData.size() - 1);
                });
    }

    public void onUserConnected(String talkerId) {
        Stream.of(mData).filter(item -> item.getUser().getId().equals(talkerId))
                .findFirst()
                .executeIfPresent(item -> {
                    item.mIsConnected = true;
                    this.notifyItemChanged(mData.indexOf(item));
                });
    }

    public void removeUser(String userId) {
        Stream.of(mData).map(AudioViewModel::getUser)
                .indexed().filter(refPair -> refPair.getSecond().getId().equals(userId))
                .findFirst()
                .executeIfPresent(refPair -> {
                    int index = refPair.getFirst();
                    // index is a primitive int, so this is remove(int), which removes by position
                    // and not by object.
                    mData.remove(index);
                    this.notifyItemRemoved(index);
                });
    }

    private void updateData(List<AudioViewModel> oldList, List<AudioViewModel> newList) {
        final DiffUtilCallbacks callback = new DiffUtilCallbacks(oldList, newList);
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback);
        // The diff is computed before the swap. mData must already hold the new list when
        // dispatchUpdatesTo calls back, because the RecyclerView rebinds through getItemCount and
        // onBindViewHolder.
        this.mData = newList;
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void onSpeakingChanged(String talkerId, boolean isSpeaking) {
        Stream.of(mData).indexed().filter(refPair -> refPair.getSecond().getUser().getId().equals(talkerId))
                .findFirst()
                .ifPresent(refPair -> {
                    AudioViewModel viewModel = refPair.getSecond();
                    // Unlike onTopUsers, this changes one row in place and notifies its position
                    // directly, without a diff or an update mark.
                    viewModel.setIsHightlighted(isSpeaking);
                    this.notifyItemChanged(refPair.getFirst());
                });
    }
}

/*
 * Shows one participant row of the group audio call list. The inflated item binding holds the
 * user, the avatar and the highlight frame, and bind() refreshes all three from an adapter view
 * model each time the row is reused.
 */
package co.galtefen.alsma.webrtc.ui.call_fragments.group_audio.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.databinding.ItemCallParticipantBinding;

class CallParticipantViewHolder extends RecyclerView.ViewHolder {

    public static CallParticipantViewHolder newInstance(ViewGroup parent) {
        ItemCallParticipantBinding binding = ItemCallParticipantBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CallParticipantViewHolder(binding);
    }

    private ItemCallParticipantBinding mBinding;
    private AlsmUser mUser;

    private CallParticipantViewHolder(ItemCallParticipantBinding itemView) {
        super(itemView.getRoot());
        this.mBinding = itemView;
    }

    public void bind(GroupAudioCallParticipantsAdapter.AudioViewModel viewModel) {
        AlsmUser user = viewModel.getUser();
        // User data and the avatar are reset only when the row now shows a different user id than
        // the one it last bound. Rebinding the same participant leaves the avatar alone.
        if (mUser == null || !mUser.getId().equals(user.getId())) {
            mUser = user;
            mBinding.setUser(user);
            mBinding.callerAvatar.setData(user);
        }

        boolean hightlighted = viewModel.isHightlighted();
        mBinding.setIsFrameVisible(hightlighted);

        // The animation is chosen from the connection flag. It is queued with post, so it runs on
        // the UI thread after the current bind has returned.
        mBinding.getRoot().post(() -> {
            if (viewModel.isConnected()) {
                mBinding.callerAvatar.stopAnimation();
            } else {
                mBinding.callerAvatar.startAnimation();
            }
        });
    }
}

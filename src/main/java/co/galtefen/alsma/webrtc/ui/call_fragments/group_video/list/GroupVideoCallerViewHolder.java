/*
 * Shows one caller row. bind sets the avatar only when the row's user id changes, shows a frame
 * while the model is highlighted, and runs the avatar animation until the connection is
 * established. release stops that animation when the row is recycled.
 */
package co.galtefen.alsma.webrtc.ui.call_fragments.group_video.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.databinding.ItemGroupVideoCallerViewBinding;

class GroupVideoCallerViewHolder extends RecyclerView.ViewHolder {

    private ItemGroupVideoCallerViewBinding mBinding;
    private AlsmUser mUser;

    static GroupVideoCallerViewHolder newInstance(ViewGroup parent) {
        ItemGroupVideoCallerViewBinding binding = ItemGroupVideoCallerViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new GroupVideoCallerViewHolder(binding);
    }

    private GroupVideoCallerViewHolder(ItemGroupVideoCallerViewBinding binding) {
        super(binding.getRoot());
        this.mBinding = binding;
    }

    void bind(GroupVideoCallersAdapter.VideoCallerViewModel model) {
        // Comparing ids rather than users avoids reloading the avatar when the same person is
        // rebound, for example after only a highlight change.
        if (mUser == null || !mUser.getId().equals(model.getUser().getId())) {
            mUser = model.getUser();
            mBinding.userImage.setData(mUser);
        }

        boolean isHighlighted = model.isHighlighted();
        mBinding.setIsFrameVisible(isHighlighted);

        if(model.isConnectionEstablished()){
            mBinding.userImage.stopAnimation();
        }
        else{
            mBinding.userImage.startAnimation();
        }
    }

    void release(){
        if(mBinding != null) {
            mBinding.userImage.stopAnimation();
        }
    }
}

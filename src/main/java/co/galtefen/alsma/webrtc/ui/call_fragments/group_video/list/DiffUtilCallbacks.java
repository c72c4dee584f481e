/*
 * Tells DiffUtil how two lists of caller models differ. Rows match when their users have equal
 * ids. A matched row keeps its contents only if the users are equal and the new model is not
 * marked for update. Comparing contents clears that mark on the new model, so a marked model
 * forces one change report and afterwards compares normally.
 */
package co.galtefen.alsma.webrtc.ui.call_fragments.group_video.list;

import android.support.v7.util.DiffUtil;

import java.util.List;

/**
 * Algoritm for finding diffs between collection
 * of user models
 */

class DiffUtilCallbacks extends DiffUtil.Callback {
    private List<GroupVideoCallersAdapter.VideoCallerViewModel> mOldList;
    private List<GroupVideoCallersAdapter.VideoCallerViewModel> mNewList;

    public DiffUtilCallbacks(List<GroupVideoCallersAdapter.VideoCallerViewModel> oldList, List<GroupVideoCallersAdapter.VideoCallerViewModel> newList) {
        mOldList = oldList;
        mNewList = newList;
    }

    @Override
    public int getOldListSize() {
        return mOldList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return mOldList.get(oldItemPosition).getUser().getId()
                .equals(mNewList.get(newItemPosition).getUser().getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        GroupVideoCallersAdapter.VideoCallerViewModel oldModel = mOldList.get(oldItemPosition);
        GroupVideoCallersAdapter.VideoCallerViewModel newModel = mNewList.get(newItemPosition);

        boolean result = oldModel.getUser().equals(newModel.getUser())
                && !newModel.isMarkedForUpdate();

        // Clearing the mark after the result is taken means a second comparison of the same new
        // model no longer sees it.
        newModel.setMarkedForUpdate(false);
        return result;
    }
}

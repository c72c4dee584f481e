/*
 * Compares an old and a new list of participant view models for DiffUtil. Rows match when their
 * user ids are equal. Their contents count as unchanged only when the users are equal and the new
 * model carries no pending update mark.
 */
package co.galtefen.alsma.webrtc.ui.call_fragments.group_audio.list;

import android.support.v7.util.DiffUtil;

import java.util.List;

class DiffUtilCallbacks extends DiffUtil.Callback
{
    private List<GroupAudioCallParticipantsAdapter.AudioViewModel> mOldList;
    private List<GroupAudioCallParticipantsAdapter.AudioViewModel> mNewList;

    public DiffUtilCallbacks(List<GroupAudioCallParticipantsAdapter.AudioViewModel> oldList, List<GroupAudioCallParticipantsAdapter.AudioViewModel> newList)
    {
        mOldList = oldList;
        mNewList = newList;
    }

    @Override
    public int getOldListSize()
    {
        return mOldList.size();
    }

    @Override
    public int getNewListSize()
    {
        return mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition)
    {
        GroupAudioCallParticipantsAdapter.AudioViewModel oldModel = mOldList.get(oldItemPosition);
        GroupAudioCallParticipantsAdapter.AudioViewModel newModel = mNewList.get(newItemPosition);

        // Identity is the user id alone, so a user whose other fields changed keeps the same row
        // and is checked by areContentsTheSame.
        return oldModel.getUser().getId().equals(newModel.getUser().getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition)
    {
        GroupAudioCallParticipantsAdapter.AudioViewModel oldModel = mOldList.get(oldItemPosition);
        GroupAudioCallParticipantsAdapter.AudioViewModel newModel = mNewList.get(newItemPosition);

        // Highlight and connection flags are not compared, only the users. A highlight change
        // therefore shows up as a changed row only through the update mark.
        boolean sameContent = oldModel.getUser().equals(newModel.getUser()) && !newModel.isMarkedForUpdate();
        if (newModel.isMarkedForUpdate())
        {
            // Reading the mark clears it. A marked model forces one change dispatch, and a later
            // diff of the same model compares normally.
            newModel.setMarkedForUpdate(false);
        }
        return sameContent;
    }
}

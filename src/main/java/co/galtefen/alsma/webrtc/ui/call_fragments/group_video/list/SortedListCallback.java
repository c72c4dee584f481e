/*
 * Orders caller models by the natural order of their user ids and forwards SortedList changes to
 * the given adapter. For example, ids "a" and "b" compare negative, so "a" is placed first. A null
 * model sorts after any non-null one. Two models are the same item when their user ids are equal,
 * and have the same contents when equals holds, which checks only the user and the highlight.
 */
package co.galtefen.alsma.webrtc.ui.call_fragments.group_video.list;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.util.SortedListAdapterCallback;

class SortedListCallback extends SortedListAdapterCallback<GroupVideoCallersAdapter.VideoCallerViewModel> {
    public SortedListCallback(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    public int compare(GroupVideoCallersAdapter.VideoCallerViewModel o1, GroupVideoCallersAdapter.VideoCallerViewModel o2) {
        if (o1 == null && o2 == null) {
            return 0;
        }

        if (o2 == null) {
            return -1;
        }
        if (o1 == null) {
            return 1;
        }

        if (o1.getUser() == null && o2.getUser() == null) {
            return 0;
        }

        return o1.getUser().getId()
                .compareTo(o2.getUser().getId());
    }

    @Override
    public boolean areContentsTheSame(GroupVideoCallersAdapter.VideoCallerViewModel oldItem, GroupVideoCallersAdapter.VideoCallerViewModel newItem) {
        if (oldItem == null && newItem == null) {
            return true;
        }

        // Because this relies on the model's equals, a change in connection state alone is not
        // reported by this check.
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areItemsTheSame(GroupVideoCallersAdapter.VideoCallerViewModel item1, GroupVideoCallersAdapter.VideoCallerViewModel item2) {
        if (item1 == null && item2 == null) {
            return true;
        }

        if (item2 == null) {
            return false;
        }

        if (item1 == null) {
            return false;
        }

        return item1.getUser().getId().equals(item2.getUser().getId());
    }
}

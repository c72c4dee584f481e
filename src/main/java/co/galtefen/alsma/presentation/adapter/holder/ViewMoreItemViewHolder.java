/*
 * Shows the "+N more" row at the end of a list. The click listener is given once, at creation,
 * through the binding, and setMoreItems sets the label text.
 */
package co.galtefen.alsma.presentation.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.presentation.resources.SR;
import co.galtefen.databinding.ViewMoreListItemBinding;

/**
 * More button with counter
 */

public class ViewMoreItemViewHolder extends RecyclerView.ViewHolder {

    private final ViewMoreListItemBinding mBinding;


    private ViewMoreItemViewHolder(ViewMoreListItemBinding binding, View.OnClickListener listener) {
        super(binding.getRoot());
        mBinding = binding;
        mBinding.setClickListener(listener);
    }

    public static ViewMoreItemViewHolder newInstance(ViewGroup parent, View.OnClickListener clickListener) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewMoreListItemBinding binding = ViewMoreListItemBinding.inflate(inflater, parent, false);
        return new ViewMoreItemViewHolder(binding, clickListener);
    }

    public static int getViewType() {
        return R.layout.view_more_list_item;
    }

    /**
     * The label is a plus sign, the count, a space and the localized "more" string. For example,
     * 20 gives "+20 " followed by that string.
     */
    public void setMoreItems(int nextTwenty) {
        IStringResources resources = App.getApplication(mBinding.text.getContext()).getStringResources();
        mBinding.text.setText("+" + nextTwenty + " " + resources.getString(SR.more_text));
    }
}

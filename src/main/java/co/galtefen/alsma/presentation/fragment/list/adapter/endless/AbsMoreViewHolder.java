/*
 * Base for RecyclerView footer holders that show load-more progress or error through
 * IMoreViewHolder.
 */
package co.galtefen.alsma.presentation.fragment.list.adapter.endless;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AbsMoreViewHolder extends RecyclerView.ViewHolder implements IMoreViewHolder {

    public AbsMoreViewHolder(final View itemView) {
        super(itemView);
    }

}

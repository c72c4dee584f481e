/*
 * Forms the common base for the adapter's view holders: each subclass binds items and must accept
 * click and activity-click listeners, while long-click handling is optional.
 */
package co.galtefen.alsma.presentation.adapter.holder.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import co.galtefen.alsma.presentation.adapter.listener.IActivityClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableClickListener;
import co.galtefen.alsma.presentation.adapter.listener.IClickableLongClickListener;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements IBindableHolder<T> {

    public BaseViewHolder(View v) {
        super(v);
    }

    public abstract void setClickListener(IClickableClickListener clickListener);

    /**
     * Does nothing by default, so only holders that support long clicks need to override it.
     */
    public void setOnLongClickListener(IClickableLongClickListener longClickListener) {
        // Optional Method
    }

    public abstract void setActivityClickListener(IActivityClickListener listener);
}

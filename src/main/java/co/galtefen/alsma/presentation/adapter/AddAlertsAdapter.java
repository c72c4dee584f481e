/*
 * Shows alert types as checkable text rows, with each entity's isSelected flag driving its check
 * mark. Tapping a row flips that entity's flag in place and then refreshes the whole list, so the
 * selection lives in the shared entities rather than in the views.
 */
package co.galtefen.alsma.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import co.galtefen.R;
import co.galtefen.alsma.data.models.ui_texts.MsiAlertTypeEntity;
import co.galtefen.alsma.presentation.adapter.base.AbsRAdapter;
import co.galtefen.alsma.presentation.router.IRouter;
import co.galtefen.alsma.presentation.view.text.AbsTextView;

import java.util.List;

public class AddAlertsAdapter<E extends MsiAlertTypeEntity, H extends AddAlertsAdapter.Holder> extends AbsRAdapter<E, H> {
    public AddAlertsAdapter(Context ctx, List<E> items, IRouter<E> router) {
        super(ctx, items, router);
    }

    @Override
    protected void onView(H holder, E item, int position) {
        holder.mTextView.setText(item.text);
        holder.mTextView.setChecked(item.isSelected);
        // The divider is hidden only under the final row. For example, with 4 items position 3
        // gets GONE and positions 0 to 2 keep it.
        holder.mDividerView.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        return (H) new Holder(inflate(R.layout.notification_item_layout, parent), onClick1);
    }

    protected View.OnClickListener onClick1 = v -> {
        // The row's position is read from the view tag stored under R.string.tag_position, so the
        // tap maps to the item bound there.
        MsiAlertTypeEntity item = (MsiAlertTypeEntity) getItem((Integer) v.getTag(R.string.tag_position));
        item.isSelected = !item.isSelected;
        // The refresh is posted to the view's message queue, so it runs after the current click
        // handling returns.
        v.post(AddAlertsAdapter.this::notifyDataSetChanged);
    };

    static class Holder extends RecyclerView.ViewHolder {
        AbsTextView mTextView;
        View mDividerView;

        public Holder(View itemView, View.OnClickListener onClick) {
            super(itemView);

            mTextView = (AbsTextView) itemView.findViewById(android.R.id.text1);
            mDividerView = itemView.findViewById(R.id.divider);
            itemView.setOnClickListener(onClick);
        }
    }
}

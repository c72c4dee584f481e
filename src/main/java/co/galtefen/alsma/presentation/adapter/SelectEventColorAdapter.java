/*
 * Shows selectable colors. Each row paints a shape layer with the entity's color string and shows
 * a check indicator when the entity is selected. A tap clears every entity's flag, sets the tapped
 * one and signals onAdapterData with no data, so at most one color stays selected.
 */
package co.galtefen.alsma.presentation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.galtefen.R;
import co.galtefen.alsma.data.models.ui_texts.MsiColorEntity;
import co.galtefen.alsma.presentation.adapter.base.AbsRAdapter;
import co.galtefen.alsma.presentation.router.IRouter;

import java.util.List;

public class SelectEventColorAdapter<E extends MsiColorEntity, H extends SelectEventColorAdapter.Holder> extends AbsRAdapter<E, H> {
    public SelectEventColorAdapter(Context ctx, List<E> items, IRouter<E> router) {
        super(ctx, items, router);
    }

    @Override
    protected void onView(H holder, E item, int position) {
        // The color view's drawable must be a LayerDrawable containing a GradientDrawable with id
        // colorPickerShape; only that layer is recolored.
        LayerDrawable lDrawable = (LayerDrawable) holder.mColorItemView.getDrawable();
        GradientDrawable gDrawable = (GradientDrawable) lDrawable.findDrawableByLayerId(R.id.colorPickerShape);
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for anything it cannot parse.
        gDrawable.setColor(Color.parseColor(item.getColor()));
        holder.mAcceptedIndicatorView.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
    }

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        return (H) new Holder(inflate(R.layout.color_item_layout, parent), onClick);
    }

    protected View.OnClickListener onClick = v -> {
        // The tapped position is read from the view tag stored under R.string.tag_position.
        MsiColorEntity item = (MsiColorEntity) getItem((Integer) v.getTag(R.string.tag_position));
        for (MsiColorEntity entity : getItems())
            entity.isSelected = false;
        item.isSelected = true;
        // The rows are not refreshed here; the new selection shows once the list is rebound.
        onAdapterData(null);
    };

    static class Holder extends RecyclerView.ViewHolder {
        ImageView mColorItemView;
        ImageView mAcceptedIndicatorView;

        public Holder(View itemView, View.OnClickListener onClick) {
            super(itemView);

            mColorItemView = (ImageView) itemView.findViewById(R.id.colorView);
            mAcceptedIndicatorView = (ImageView) itemView.findViewById(R.id.accepted);
            itemView.setOnClickListener(onClick);
        }
    }
}

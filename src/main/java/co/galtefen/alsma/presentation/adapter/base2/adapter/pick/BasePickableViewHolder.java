package co.galtefen.alsma.presentation.adapter.base2.adapter.pick;

import android.view.View;

import co.galtefen.alsma.presentation.adapter.holder.base.BaseViewHolder;
import co.galtefen.alsma.presentation.adapter.holder.base.IPickViewHolder;

/**
 * Holder of a pickable item: besides clicks it shows a pick control in pick mode.
 */
public abstract class BasePickableViewHolder<D> extends BaseViewHolder<D> implements IPickViewHolder {

    /**
     * v is the row's root view and goes unchanged to BaseViewHolder, which does the click
     * handling.
     */
    public BasePickableViewHolder(View v) {
        super(v);
    }
}

package co.galtefen.alsma.presentation.adapter.holder.base;

import co.galtefen.alsma.presentation.adapter.listener.IPickableClickListener;

/**
 * A holder that can show a pick control for its item.
 */
public interface IPickViewHolder {
    /**
     * Shows or hides the pick control; the listener gets taps on it.
     */
    void setIsPickMode(boolean isPickMode);

    void setPickableViewClickListener(IPickableClickListener listener);
}

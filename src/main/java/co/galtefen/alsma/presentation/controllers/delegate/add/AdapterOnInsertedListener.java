/*
 * Forwards a RecyclerView adapter's full-data onChanged notification to one OnInsertedListener;
 * item-range callbacks keep their default behaviour and do not reach the listener.
 */
package co.galtefen.alsma.presentation.controllers.delegate.add;

import android.support.v7.widget.RecyclerView;

public class AdapterOnInsertedListener extends RecyclerView.AdapterDataObserver {

    private OnInsertedListener mListener;

	public AdapterOnInsertedListener(OnInsertedListener listener){
        mListener = listener;
	}

    @Override
    public void onChanged() {
        super.onChanged();

        mListener.onInserted();
    }

    interface OnInsertedListener{
        void onInserted();
    }

}

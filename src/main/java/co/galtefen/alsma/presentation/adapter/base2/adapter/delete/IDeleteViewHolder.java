package co.galtefen.alsma.presentation.adapter.base2.adapter.delete;

/**
 * A holder that can show a delete control for its item and report taps on it.
 */
public interface IDeleteViewHolder<T> {
    void setDeleteMode(boolean deleteMode);

    /**
     * Taps on the delete control go to this listener.
     */
    void setDeleteListener(IDeleteViewClickListener listener);
}

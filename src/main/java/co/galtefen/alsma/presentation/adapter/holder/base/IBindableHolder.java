package co.galtefen.alsma.presentation.adapter.holder.base;

/**
 * A holder that shows one item; bind may be called again with another item when it is reused.
 */
public interface IBindableHolder<T> {
    /**
     * Holders are reused, so bind must overwrite everything the previous item showed.
     */
    void bind(T item);
}

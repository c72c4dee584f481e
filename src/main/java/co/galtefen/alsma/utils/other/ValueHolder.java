package co.galtefen.alsma.utils.other;

/**
 * A value that lambdas can change.
 */
public class ValueHolder<T> {
    /**
     * Lambdas capture only effectively final locals. The holder can be final while its field still
     * changes.
     */
    public T value;

    public ValueHolder(T value) {
        this.value = value;
    }
}

package co.galtefen.alsma.data.model.form.style;

/**
 * Marker for styles that a container passes on to the items inside it.
 */
public interface InheritableByChild {
}

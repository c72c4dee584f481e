package co.galtefen.alsma.utils;

/**
 * Maps a value to another, such as a screen class to its analytics name.
 */
public interface Resolver<F, T> {
    /**
     * Maps from to its value; how a missing mapping is handled is up to implementations.
     */
    T resolve(F from);
}

/*
 * Both checks return the argument unchanged so a call can wrap an assignment; a null throws
 * NullPointerException, with the message when one is given.
 */
package co.galtefen.alsma.utils;

/**
 * Argument checks that fail early with a NullPointerException.
 */
public class Preconditions {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}

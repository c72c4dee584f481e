/*
 * Contract for objects that can reset their contents through clear().
 */
package co.galtefen.alsma.utils;

public interface Clearable {
    void clear();
}

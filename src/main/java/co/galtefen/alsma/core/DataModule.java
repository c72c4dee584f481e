/*
 * Declares an empty public class with no fields or methods.
 */
package co.galtefen.alsma.core;

public class DataModule {
}

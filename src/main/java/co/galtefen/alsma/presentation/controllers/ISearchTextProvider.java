/*
 * Supplies the current search text whenever a caller asks.
 */
package co.galtefen.alsma.presentation.controllers;

public interface ISearchTextProvider {
    String getSearchText();
}

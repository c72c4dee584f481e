/*
 * Lets a caller select an item by its id alone.
 */
package co.galtefen.alsma.presentation.controllers.delegate.add;

public interface ISetSelectedItemDelegate {
    void setSelectedItemById(String id);
}

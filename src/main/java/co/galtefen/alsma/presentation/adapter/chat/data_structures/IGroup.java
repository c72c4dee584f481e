/*
 * Contract for a group of chat elements: add, remove, read the last element, or list every member.
 */
package co.galtefen.alsma.presentation.adapter.chat.data_structures;

import android.support.annotation.NonNull;

import java.util.List;

public interface IGroup<T extends IGroupElement> {
    void addToGroup(T item);

    void removeFromGroup(T item);

    @NonNull
    T getLastElement();

    @NonNull
    List<T> getAllElements();
}

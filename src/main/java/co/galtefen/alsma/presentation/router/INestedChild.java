/*
 * Contract for a child nested under an INestedParent: it takes messages, change notices, a
 * language id and entity id changes, and exposes typed delegates and a save action as an rx
 * Single.
 */
package co.galtefen.alsma.presentation.router;

import co.galtefen.alsma.data.model.message.IMessage;
import co.galtefen.alsma.presentation.controllers.delegate.IDelegate;

import com.annimon.stream.Optional;

import rx.Single;

public interface INestedChild {
    boolean handleMessage(IMessage message);

    void notifyDataSetChanged();

    boolean isEmpty();

    void setParent(INestedParent parent);

    <T extends IDelegate> Optional<T> getDelegate(Class<T> delegateClass);

    void setLanguageId(Long languageId);

    Single<Boolean> getSaveAction();

    void itemIdChanged(String entity_id);
}

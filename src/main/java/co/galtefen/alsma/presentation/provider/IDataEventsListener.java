/*
 * Exposes a stream of data changes, each emitted as an IChange.
 */
package co.galtefen.alsma.presentation.provider;

import co.galtefen.alsma.data.model.change.IChange;

import rx.Observable;

public interface IDataEventsListener {
    Observable<IChange> dataChanges();
}

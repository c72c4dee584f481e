/*
 * Supplies an RxJava Observable that emits the values to load.
 */
package co.galtefen.alsma.presentation.adapter.chat;

import rx.Observable;

public interface IDataProvider<T> {

    Observable<T> getDataProvider();
}

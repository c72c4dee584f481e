/*
 * Submits an action and emits a single Boolean result when done.
 */
package co.galtefen.alsma.presentation.provider;

import co.galtefen.alsma.data.model.IAction;

import rx.Single;

public interface ISubmitActionDataProvider {
    Single<Boolean> submitAction(IAction action);
}

/*
 * Delegate told when applying starts; supplies the apply action as a Boolean Single.
 */
package co.galtefen.alsma.presentation.controllers.delegate.apply;

import co.galtefen.alsma.presentation.controllers.delegate.IDelegate;

import rx.Single;

public interface IApplyDelegate extends IDelegate {
    void onStartApply();

    Single<Boolean> getApplyAction();

    boolean isEmpty();
}

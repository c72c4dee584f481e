/*
 * Contract for registering app delegates and for observing each delegate as it is added.
 */
package co.galtefen.alsma.interactor;

import android.support.annotation.NonNull;

import co.galtefen.alsma.presentation.app_delegates.IAppDelegate;

import rx.Observable;

public interface IDeviceEventsProvider {
    void registerAppDelegate(@NonNull IAppDelegate appDelegate);
    Observable<IAppDelegate> delegateAdded();
}

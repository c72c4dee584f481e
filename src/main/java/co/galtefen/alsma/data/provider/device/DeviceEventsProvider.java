/*
 * Relays registered app delegates through a PublishSubject. Each registerAppDelegate call emits
 * the delegate only to whoever is subscribed to delegateAdded at that moment, so later subscribers
 * never see earlier delegates.
 */
package co.galtefen.alsma.data.provider.device;

import android.support.annotation.NonNull;

import co.galtefen.alsma.interactor.IDeviceEventsProvider;
import co.galtefen.alsma.presentation.app_delegates.IAppDelegate;

import rx.Observable;
import rx.subjects.PublishSubject;

public class DeviceEventsProvider implements IDeviceEventsProvider {

    private final PublishSubject<IAppDelegate> mDelegatesSubject = PublishSubject.create();

    @Override
    public void registerAppDelegate(@NonNull IAppDelegate applicationDelegate) {
        mDelegatesSubject.onNext(applicationDelegate);
    }

    @Override
    public Observable<IAppDelegate> delegateAdded() {
        return mDelegatesSubject.share();
    }
}

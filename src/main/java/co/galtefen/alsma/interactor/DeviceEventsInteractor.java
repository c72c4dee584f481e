/*
 * Passes app-delegate registration on to an injected events provider and exposes that provider's
 * stream of added delegates, so callers depend on this class rather than on the provider.
 */
package co.galtefen.alsma.interactor;

import android.support.annotation.NonNull;

import co.galtefen.alsma.presentation.app_delegates.IAppDelegate;

import javax.inject.Inject;

import rx.Observable;

public class DeviceEventsInteractor {

    private final IDeviceEventsProvider mEventsProvider;

    @Inject
    public DeviceEventsInteractor(@NonNull IDeviceEventsProvider eventsProvider) {
        mEventsProvider = eventsProvider;
    }

    public void registerAppDelegate(IAppDelegate appDelegate) {
        mEventsProvider.registerAppDelegate(appDelegate);
    }

    /**
     * Returns the provider's observable as is, with no extra operators.
     */
    public Observable<IAppDelegate> appDelegatesListener() {
        return mEventsProvider.delegateAdded();
    }
}

/*
 * Builds a DeviceEventsInteractor around an IDeviceEventsProvider taken from a Provider. The class
 * keeps no instance: each get() asks the provider again and constructs a new interactor.
 */
package co.galtefen.alsma.interactor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceEventsInteractor_Factory implements Factory<DeviceEventsInteractor> {
  private final Provider<IDeviceEventsProvider> eventsProviderProvider;

  public DeviceEventsInteractor_Factory(Provider<IDeviceEventsProvider> eventsProviderProvider) {
    // The assert runs only when assertions are enabled. Otherwise a null provider is stored, and
    // the first get() throws a NullPointerException.
    assert eventsProviderProvider != null;
    this.eventsProviderProvider = eventsProviderProvider;
  }

  @Override
  public DeviceEventsInteractor get() {
    return new DeviceEventsInteractor(eventsProviderProvider.get());
  }

  public static Factory<DeviceEventsInteractor> create(Provider<IDeviceEventsProvider> eventsProviderProvider) {
    return new DeviceEventsInteractor_Factory(eventsProviderProvider);
  }
}

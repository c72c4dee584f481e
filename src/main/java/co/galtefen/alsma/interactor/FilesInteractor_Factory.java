/*
 * Builds a FilesInteractor from two Providers, one for AlsmSDK and one for IDeviceDataProvider.
 * Each get() pulls the current value of both and constructs a new interactor; nothing is cached in
 * this class.
 */
package co.galtefen.alsma.interactor;

import co.galtefen.alsma.data.AlsmSDK;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilesInteractor_Factory implements Factory<FilesInteractor> {
  private final Provider<AlsmSDK> alsmSDKProvider;

  private final Provider<IDeviceDataProvider> deviceDataProviderProvider;

  public FilesInteractor_Factory(Provider<AlsmSDK> alsmSDKProvider, Provider<IDeviceDataProvider> deviceDataProviderProvider) {
    // Each assert fires only with assertions enabled. Without them, a null provider surfaces later
    // as a NullPointerException in get().
    assert alsmSDKProvider != null;
    this.alsmSDKProvider = alsmSDKProvider;
    assert deviceDataProviderProvider != null;
    this.deviceDataProviderProvider = deviceDataProviderProvider;
  }

  @Override
  public FilesInteractor get() {
    // The arguments follow the constructor's order: SDK first, then the device data provider.
    return new FilesInteractor(alsmSDKProvider.get(), deviceDataProviderProvider.get());
  }

  public static Factory<FilesInteractor> create(Provider<AlsmSDK> alsmSDKProvider, Provider<IDeviceDataProvider> deviceDataProviderProvider) {
    return new FilesInteractor_Factory(alsmSDKProvider, deviceDataProviderProvider);
  }
}

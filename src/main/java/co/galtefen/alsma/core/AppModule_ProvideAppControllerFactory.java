/*
 * Dagger factory for AppController: get fetches the FCM provider, the SDK and the device events
 * provider from their providers, in that order, and passes them to AppModule.provideAppController,
 * which builds a new controller on every call.
 */
package co.galtefen.alsma.core;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.provider.fcm.IFCMProvider;
import co.galtefen.alsma.interactor.IDeviceEventsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppControllerFactory implements Factory<AppController> {
  private final AppModule module;

  private final Provider<IFCMProvider> fcmProviderProvider;

  private final Provider<AlsmSDK> sdkProvider;

  private final Provider<IDeviceEventsProvider> deviceEventsProviderProvider;

  public AppModule_ProvideAppControllerFactory(AppModule module, Provider<IFCMProvider> fcmProviderProvider, Provider<AlsmSDK> sdkProvider, Provider<IDeviceEventsProvider> deviceEventsProviderProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // here and fails only at the first get.
    assert module != null;
    this.module = module;
    assert fcmProviderProvider != null;
    this.fcmProviderProvider = fcmProviderProvider;
    assert sdkProvider != null;
    this.sdkProvider = sdkProvider;
    assert deviceEventsProviderProvider != null;
    this.deviceEventsProviderProvider = deviceEventsProviderProvider;
  }

  @Override
  public AppController get() {
    // A fresh controller, with its own subscription to the device events provider, comes from each
    // call; the @Singleton on provideAppController is what makes the component ask for it only
    // once.
    return Preconditions.checkNotNull(
        module.provideAppController(fcmProviderProvider.get(), sdkProvider.get(), deviceEventsProviderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppController> create(AppModule module, Provider<IFCMProvider> fcmProviderProvider, Provider<AlsmSDK> sdkProvider, Provider<IDeviceEventsProvider> deviceEventsProviderProvider) {
    return new AppModule_ProvideAppControllerFactory(module, fcmProviderProvider, sdkProvider, deviceEventsProviderProvider);
  }
}

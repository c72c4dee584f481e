/*
 * Dagger factory for IFCMProvider: get fetches the FCMController from its provider and passes it
 * to AppModule.provideFCMProvider, which returns it unchanged.
 */
package co.galtefen.alsma.core;

import co.galtefen.alsma.data.provider.fcm.FCMController;
import co.galtefen.alsma.data.provider.fcm.IFCMProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFCMProviderFactory implements Factory<IFCMProvider> {
  private final AppModule module;

  private final Provider<FCMController> controllerProvider;

  public AppModule_ProvideFCMProviderFactory(AppModule module, Provider<FCMController> controllerProvider) {
    assert module != null;
    this.module = module;
    assert controllerProvider != null;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public IFCMProvider get() {
    // Whether this is the same controller the receiver binding gets depends on the controller
    // provider being the component's scoped one, not a raw factory.
    return Preconditions.checkNotNull(
        module.provideFCMProvider(controllerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IFCMProvider> create(AppModule module, Provider<FCMController> controllerProvider) {
    return new AppModule_ProvideFCMProviderFactory(module, controllerProvider);
  }
}

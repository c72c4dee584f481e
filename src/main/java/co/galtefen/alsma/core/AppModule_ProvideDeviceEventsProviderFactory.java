/*
 * Dagger factory that calls AppModule.provideDeviceEventsProvider on each get, making a new
 * DeviceEventsProvider each time.
 */
package co.galtefen.alsma.core;

import co.galtefen.alsma.interactor.IDeviceEventsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideDeviceEventsProviderFactory implements Factory<IDeviceEventsProvider> {
  private final AppModule module;

  public AppModule_ProvideDeviceEventsProviderFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IDeviceEventsProvider get() {
    // The component must hand out one instance, or AppController would listen on a different
    // provider than the one delegates are added to.
    return Preconditions.checkNotNull(
        module.provideDeviceEventsProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IDeviceEventsProvider> create(AppModule module) {
    return new AppModule_ProvideDeviceEventsProviderFactory(module);
  }
}

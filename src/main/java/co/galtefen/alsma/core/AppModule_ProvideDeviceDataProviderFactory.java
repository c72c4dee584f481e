/*
 * Dagger factory that calls AppModule.provideDeviceDataProvider on each get; any caching comes
 * from the binding's scope.
 */
package co.galtefen.alsma.core;

import co.galtefen.alsma.interactor.IDeviceDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideDeviceDataProviderFactory implements Factory<IDeviceDataProvider> {
  private final AppModule module;

  public AppModule_ProvideDeviceDataProviderFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IDeviceDataProvider get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideDeviceDataProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IDeviceDataProvider> create(AppModule module) {
    return new AppModule_ProvideDeviceDataProviderFactory(module);
  }
}

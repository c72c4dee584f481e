/*
 * Dagger factory that calls AppModule.provideViewInfoProvider on each get, making a new
 * ViewInfoProvider every time.
 */
package co.galtefen.alsma.core;

import co.galtefen.alsma.interactor.IViewInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideViewInfoProviderFactory implements Factory<IViewInfoProvider> {
  private final AppModule module;

  public AppModule_ProvideViewInfoProviderFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IViewInfoProvider get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideViewInfoProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IViewInfoProvider> create(AppModule module) {
    return new AppModule_ProvideViewInfoProviderFactory(module);
  }
}

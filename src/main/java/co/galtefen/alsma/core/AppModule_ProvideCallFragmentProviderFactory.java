/*
 * Dagger factory that hands out AppModule.provideCallFragmentProvider's result on each get; it
 * needs only the module.
 */
package co.galtefen.alsma.core;

import co.galtefen.alsma.webrtc.provider.ICallFragmentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideCallFragmentProviderFactory implements Factory<ICallFragmentProvider> {
  private final AppModule module;

  public AppModule_ProvideCallFragmentProviderFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ICallFragmentProvider get() {
    // A null from the module ends in NullPointerException with this message instead of an injected
    // null.
    return Preconditions.checkNotNull(
        module.provideCallFragmentProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICallFragmentProvider> create(AppModule module) {
    return new AppModule_ProvideCallFragmentProviderFactory(module);
  }
}

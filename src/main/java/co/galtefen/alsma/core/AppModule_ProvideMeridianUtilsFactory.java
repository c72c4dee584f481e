/*
 * Dagger factory that calls AppModule.provideMeridianUtils on each get, making a new
 * MeridianProvider every time.
 */
package co.galtefen.alsma.core;

import co.galtefen.alsma.meridian.MeridianProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideMeridianUtilsFactory implements Factory<MeridianProvider> {
  private final AppModule module;

  public AppModule_ProvideMeridianUtilsFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MeridianProvider get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideMeridianUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MeridianProvider> create(AppModule module) {
    return new AppModule_ProvideMeridianUtilsFactory(module);
  }
}

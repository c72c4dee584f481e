/*
 * Dagger factory that calls AppModule.provideViewTypesMapProvider on each get, making a new map
 * provider every time.
 */
package co.galtefen.alsma.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideViewTypesMapProviderFactory implements Factory<ViewTypesMapProvider> {
  private final AppModule module;

  public AppModule_ProvideViewTypesMapProviderFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ViewTypesMapProvider get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideViewTypesMapProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewTypesMapProvider> create(AppModule module) {
    return new AppModule_ProvideViewTypesMapProviderFactory(module);
  }
}

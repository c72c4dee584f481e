/*
 * Dagger factory that calls AppModule.provideColorResources on each get; the factory caches
 * nothing.
 */
package co.galtefen.alsma.core;

import co.galtefen.alsma.data.resources.IColorResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideColorResourcesFactory implements Factory<IColorResources> {
  private final AppModule module;

  public AppModule_ProvideColorResourcesFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IColorResources get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideColorResources(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IColorResources> create(AppModule module) {
    return new AppModule_ProvideColorResourcesFactory(module);
  }
}

/*
 * Dagger factory for IViewTypeFactory: get fetches the ViewTypesMapProvider from its provider and
 * passes it to AppModule.provideViewTypeFactory, which reads the map once and builds the factory
 * from it.
 */
package co.galtefen.alsma.core;

import co.galtefen.alsma.data.model.view.IViewTypeFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideViewTypeFactoryFactory implements Factory<IViewTypeFactory> {
  private final AppModule module;

  private final Provider<ViewTypesMapProvider> viewTypesMapProviderProvider;

  public AppModule_ProvideViewTypeFactoryFactory(AppModule module, Provider<ViewTypesMapProvider> viewTypesMapProviderProvider) {
    assert module != null;
    this.module = module;
    assert viewTypesMapProviderProvider != null;
    this.viewTypesMapProviderProvider = viewTypesMapProviderProvider;
  }

  @Override
  public IViewTypeFactory get() {
    // A new map is read and a new factory built on each call, so sharing one per component relies
    // on the binding's @Singleton scope.
    return Preconditions.checkNotNull(
        module.provideViewTypeFactory(viewTypesMapProviderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IViewTypeFactory> create(AppModule module, Provider<ViewTypesMapProvider> viewTypesMapProviderProvider) {
    return new AppModule_ProvideViewTypeFactoryFactory(module, viewTypesMapProviderProvider);
  }
}

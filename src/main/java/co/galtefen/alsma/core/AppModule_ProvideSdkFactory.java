/*
 * Dagger factory for AlsmSDK: get fetches the view type factory from its provider and passes it to
 * AppModule.provideSdk, which builds a new SDK on each call.
 */
package co.galtefen.alsma.core;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.model.view.IViewTypeFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSdkFactory implements Factory<AlsmSDK> {
  private final AppModule module;

  private final Provider<IViewTypeFactory> viewTypeFactoryProvider;

  public AppModule_ProvideSdkFactory(AppModule module, Provider<IViewTypeFactory> viewTypeFactoryProvider) {
    assert module != null;
    this.module = module;
    assert viewTypeFactoryProvider != null;
    this.viewTypeFactoryProvider = viewTypeFactoryProvider;
  }

  @Override
  public AlsmSDK get() {
    // Every get makes a new SDK with the module's URLs; one shared SDK per component relies on the
    // @Singleton on provideSdk.
    return Preconditions.checkNotNull(
        module.provideSdk(viewTypeFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlsmSDK> create(AppModule module, Provider<IViewTypeFactory> viewTypeFactoryProvider) {
    return new AppModule_ProvideSdkFactory(module, viewTypeFactoryProvider);
  }
}

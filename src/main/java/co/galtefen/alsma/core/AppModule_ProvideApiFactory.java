/*
 * Dagger factory for AlsmApi: each get first fetches the SDK from its provider, then asks
 * AppModule.provideApi for that SDK's api. The binding is unscoped, so every injection runs both
 * steps.
 */
package co.galtefen.alsma.core;

import co.galtefen.alsma.data.AlsmApi;
import co.galtefen.alsma.data.AlsmSDK;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideApiFactory implements Factory<AlsmApi> {
  private final AppModule module;

  private final Provider<AlsmSDK> sdkProvider;

  public AppModule_ProvideApiFactory(AppModule module, Provider<AlsmSDK> sdkProvider) {
    assert module != null;
    this.module = module;
    assert sdkProvider != null;
    this.sdkProvider = sdkProvider;
  }

  @Override
  public AlsmApi get() {
    // With the SDK binding scoped as a singleton, each call reaches the same SDK and so returns
    // the same api.
    return Preconditions.checkNotNull(
        module.provideApi(sdkProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlsmApi> create(AppModule module, Provider<AlsmSDK> sdkProvider) {
    return new AppModule_ProvideApiFactory(module, sdkProvider);
  }
}

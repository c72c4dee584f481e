/*
 * Dagger factory for FileUrProvider: get fetches the SDK from its provider and passes it to
 * AppModule.provideImageUrlProvider, which returns the SDK's own file URL provider.
 */
package co.galtefen.alsma.core;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.FileUrProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideImageUrlProviderFactory implements Factory<FileUrProvider> {
  private final AppModule module;

  private final Provider<AlsmSDK> sdkProvider;

  public AppModule_ProvideImageUrlProviderFactory(AppModule module, Provider<AlsmSDK> sdkProvider) {
    assert module != null;
    this.module = module;
    assert sdkProvider != null;
    this.sdkProvider = sdkProvider;
  }

  @Override
  public FileUrProvider get() {
    // Fetching the SDK here builds it if the component has not yet done so, so the first file URL
    // lookup may also create the SDK.
    return Preconditions.checkNotNull(
        module.provideImageUrlProvider(sdkProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FileUrProvider> create(AppModule module, Provider<AlsmSDK> sdkProvider) {
    return new AppModule_ProvideImageUrlProviderFactory(module, sdkProvider);
  }
}

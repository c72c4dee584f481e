/*
 * Builds a MenuInteractor from Providers of AlsmSDK and AlsmApi. Each get() asks both providers
 * again and returns a new interactor, without keeping one.
 */
package co.galtefen.alsma.interactor;

import co.galtefen.alsma.data.AlsmApi;
import co.galtefen.alsma.data.AlsmSDK;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MenuInteractor_Factory implements Factory<MenuInteractor> {
  private final Provider<AlsmSDK> alsmSDKProvider;

  private final Provider<AlsmApi> alsmApiProvider;

  public MenuInteractor_Factory(Provider<AlsmSDK> alsmSDKProvider, Provider<AlsmApi> alsmApiProvider) {
    // The null checks apply only when assertions are enabled. A null provider otherwise fails at
    // the first get().
    assert alsmSDKProvider != null;
    this.alsmSDKProvider = alsmSDKProvider;
    assert alsmApiProvider != null;
    this.alsmApiProvider = alsmApiProvider;
  }

  @Override
  public MenuInteractor get() {
    // The SDK comes first and the API second, matching the MenuInteractor constructor.
    return new MenuInteractor(alsmSDKProvider.get(), alsmApiProvider.get());
  }

  public static Factory<MenuInteractor> create(Provider<AlsmSDK> alsmSDKProvider, Provider<AlsmApi> alsmApiProvider) {
    return new MenuInteractor_Factory(alsmSDKProvider, alsmApiProvider);
  }
}

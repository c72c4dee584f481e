/*
 * Builds a ViewInfoInteractor from Providers of AlsmSDK, AlsmApi and IViewInfoProvider. Each get()
 * takes a value from all three and constructs a new interactor. This class holds no instance
 * between calls.
 */
package co.galtefen.alsma.interactor;

import co.galtefen.alsma.data.AlsmApi;
import co.galtefen.alsma.data.AlsmSDK;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewInfoInteractor_Factory implements Factory<ViewInfoInteractor> {
  private final Provider<AlsmSDK> alsmSDKProvider;

  private final Provider<AlsmApi> alsmApiProvider;

  private final Provider<IViewInfoProvider> viewInfoProviderProvider;

  public ViewInfoInteractor_Factory(Provider<AlsmSDK> alsmSDKProvider, Provider<AlsmApi> alsmApiProvider, Provider<IViewInfoProvider> viewInfoProviderProvider) {
    // The asserts reject null providers only when assertions are enabled. Otherwise a null is
    // stored and throws on the first get().
    assert alsmSDKProvider != null;
    this.alsmSDKProvider = alsmSDKProvider;
    assert alsmApiProvider != null;
    this.alsmApiProvider = alsmApiProvider;
    assert viewInfoProviderProvider != null;
    this.viewInfoProviderProvider = viewInfoProviderProvider;
  }

  @Override
  public ViewInfoInteractor get() {
    // The argument order must match the ViewInfoInteractor constructor: SDK, API, then the view
    // name provider.
    return new ViewInfoInteractor(alsmSDKProvider.get(), alsmApiProvider.get(), viewInfoProviderProvider.get());
  }

  public static Factory<ViewInfoInteractor> create(Provider<AlsmSDK> alsmSDKProvider, Provider<AlsmApi> alsmApiProvider, Provider<IViewInfoProvider> viewInfoProviderProvider) {
    // create is equivalent to calling the constructor directly.
    return new ViewInfoInteractor_Factory(alsmSDKProvider, alsmApiProvider, viewInfoProviderProvider);
  }
}

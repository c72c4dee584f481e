/*
 * Fills App's injected fields from three providers. The color resources and the controller are
 * fetched at injection time, while the file URL provider is wrapped in a Lazy so the lookup waits
 * until App first asks for it.
 */
package co.galtefen.alsma.core;

import co.galtefen.alsma.data.FileUrProvider;
import co.galtefen.alsma.data.resources.IColorResources;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<AppController> mAppControllerProvider;

  private final Provider<FileUrProvider> mImageUrlProvider;

  private final Provider<IColorResources> mColorResourcesProvider;

  public App_MembersInjector(
      Provider<AppController> mAppControllerProvider,
      Provider<FileUrProvider> mImageUrlProvider,
      Provider<IColorResources> mColorResourcesProvider) {
    assert mAppControllerProvider != null;
    this.mAppControllerProvider = mAppControllerProvider;
    assert mImageUrlProvider != null;
    this.mImageUrlProvider = mImageUrlProvider;
    assert mColorResourcesProvider != null;
    this.mColorResourcesProvider = mColorResourcesProvider;
  }

  public static MembersInjector<App> create(
      Provider<AppController> mAppControllerProvider,
      Provider<FileUrProvider> mImageUrlProvider,
      Provider<IColorResources> mColorResourcesProvider) {
    return new App_MembersInjector(mAppControllerProvider, mImageUrlProvider, mColorResourcesProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // A null App is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mColorResources = mColorResourcesProvider.get();
    // Fetching the controller here builds it if the component has not yet done so, which also
    // subscribes it to the device events provider.
    instance.mAppController = mAppControllerProvider.get();
    // DoubleCheck.lazy calls the provider on the Lazy's first get and returns that same object on
    // every later get.
    instance.mImageUrlProvider = DoubleCheck.lazy(mImageUrlProvider);
  }
}

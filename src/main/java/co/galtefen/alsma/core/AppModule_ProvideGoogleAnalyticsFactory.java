/*
 * Dagger factory for the unqualified IAnalyticsManager; each get calls
 * AppModule.provideGoogleAnalytics.
 */
package co.galtefen.alsma.core;

import co.galtefen.alsma.core.analytics.IAnalyticsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideGoogleAnalyticsFactory implements Factory<IAnalyticsManager> {
  private final AppModule module;

  public AppModule_ProvideGoogleAnalyticsFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IAnalyticsManager get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideGoogleAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IAnalyticsManager> create(AppModule module) {
    return new AppModule_ProvideGoogleAnalyticsFactory(module);
  }
}

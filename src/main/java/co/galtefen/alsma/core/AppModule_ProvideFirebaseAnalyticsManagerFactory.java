/*
 * Dagger factory for the IAnalyticsManager qualified as "firebase"; each get calls
 * AppModule.provideFirebaseAnalyticsManager.
 */
package co.galtefen.alsma.core;

import co.galtefen.alsma.core.analytics.IAnalyticsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideFirebaseAnalyticsManagerFactory implements Factory<IAnalyticsManager> {
  private final AppModule module;

  public AppModule_ProvideFirebaseAnalyticsManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IAnalyticsManager get() {
    // The qualifier is not part of this class; the component decides which requests reach it.
    return Preconditions.checkNotNull(
        module.provideFirebaseAnalyticsManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IAnalyticsManager> create(AppModule module) {
    return new AppModule_ProvideFirebaseAnalyticsManagerFactory(module);
  }
}

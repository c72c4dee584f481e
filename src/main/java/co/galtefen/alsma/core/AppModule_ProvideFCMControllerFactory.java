/*
 * Dagger factory that calls AppModule.provideFCMController on each get, making a new FCMController
 * every time it is called.
 */
package co.galtefen.alsma.core;

import co.galtefen.alsma.data.provider.fcm.FCMController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideFCMControllerFactory implements Factory<FCMController> {
  private final AppModule module;

  public AppModule_ProvideFCMControllerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FCMController get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideFCMController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FCMController> create(AppModule module) {
    return new AppModule_ProvideFCMControllerFactory(module);
  }
}

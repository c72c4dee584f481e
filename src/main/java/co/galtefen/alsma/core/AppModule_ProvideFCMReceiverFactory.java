/*
 * Dagger factory for IFCMReceiver: get fetches the FCMController from its provider and passes it
 * to AppModule.provideFCMReceiver, which returns it unchanged.
 */
package co.galtefen.alsma.core;

import co.galtefen.alsma.data.provider.fcm.FCMController;
import co.galtefen.alsma.data.provider.fcm.IFCMReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFCMReceiverFactory implements Factory<IFCMReceiver> {
  private final AppModule module;

  private final Provider<FCMController> controllerProvider;

  public AppModule_ProvideFCMReceiverFactory(AppModule module, Provider<FCMController> controllerProvider) {
    assert module != null;
    this.module = module;
    assert controllerProvider != null;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public IFCMReceiver get() {
    // Pushes received through this interface and notifications cleared through IFCMProvider meet
    // in one object only when both factories share the scoped controller provider.
    return Preconditions.checkNotNull(
        module.provideFCMReceiver(controllerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IFCMReceiver> create(AppModule module, Provider<FCMController> controllerProvider) {
    return new AppModule_ProvideFCMReceiverFactory(module, controllerProvider);
  }
}

/*
 * Supplies the ScreenStateConfigurationHolder of ScreenModule. Each get() calls
 * module.provideConfigurationHolder and rejects a null result. Whether the same holder returns on
 * later calls depends on the module method alone.
 */
package co.galtefen.alsma.presentation;

import co.galtefen.alsma.presentation.activity.base.configuration.ScreenStateConfigurationHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScreenModule_ProvideConfigurationHolderFactory implements Factory<ScreenStateConfigurationHolder> {
  private final ScreenModule module;

  public ScreenModule_ProvideConfigurationHolderFactory(ScreenModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ScreenStateConfigurationHolder get() {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideConfigurationHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScreenStateConfigurationHolder> create(ScreenModule module) {
    return new ScreenModule_ProvideConfigurationHolderFactory(module);
  }
}

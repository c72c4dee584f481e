/*
 * Supplies the ErrorHandler of ScreenModule by calling module.provideErrorHandler on each get(). A
 * null result is turned into an exception.
 */
package co.galtefen.alsma.presentation;

import co.galtefen.alsma.presentation.error.ErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScreenModule_ProvideErrorHandlerFactory implements Factory<ErrorHandler> {
  private final ScreenModule module;

  public ScreenModule_ProvideErrorHandlerFactory(ScreenModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ErrorHandler get() {
    // checkNotNull throws a NullPointerException with the message when the module returns null.
    return Preconditions.checkNotNull(
        module.provideErrorHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ErrorHandler> create(ScreenModule module) {
    return new ScreenModule_ProvideErrorHandlerFactory(module);
  }
}

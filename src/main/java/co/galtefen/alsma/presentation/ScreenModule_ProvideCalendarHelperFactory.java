/*
 * Supplies the CalendarHelper of ScreenModule. Each get() takes an AlsmSDK from its provider,
 * hands it to module.provideCalendarHelper, and returns the result only if it is non-null.
 */
package co.galtefen.alsma.presentation;

import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.utils.CalendarHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScreenModule_ProvideCalendarHelperFactory implements Factory<CalendarHelper> {
  private final ScreenModule module;

  private final Provider<AlsmSDK> sdkProvider;

  public ScreenModule_ProvideCalendarHelperFactory(ScreenModule module, Provider<AlsmSDK> sdkProvider) {
    assert module != null;
    this.module = module;
    assert sdkProvider != null;
    this.sdkProvider = sdkProvider;
  }

  @Override
  public CalendarHelper get() {
    // Preconditions.checkNotNull throws a NullPointerException with this message when the module
    // method returns null, so callers never receive a null helper.
    return Preconditions.checkNotNull(
        module.provideCalendarHelper(sdkProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CalendarHelper> create(ScreenModule module, Provider<AlsmSDK> sdkProvider) {
    return new ScreenModule_ProvideCalendarHelperFactory(module, sdkProvider);
  }
}

/*
 * Implements ScreenComponent by wiring each exposed getter to a javax.inject Provider. Bindings
 * owned by the AppComponent are reached through small adapter classes that call the matching
 * AppComponent method on every get. The three ScreenModule bindings are wrapped in DoubleCheck, so
 * each component instance builds them once and then returns the same object. A Builder collects
 * the ScreenModule and AppComponent, refuses to build without both, and hands itself to the
 * private constructor, whose initialize call fills every provider field before any getter can run.
 * Interactors are not cached: each interactor getter constructs a fresh one from the current
 * providers.
 */
package co.galtefen.alsma.presentation;

import co.galtefen.alsma.core.AppComponent;
import co.galtefen.alsma.core.analytics.IAnalyticsManager;
import co.galtefen.alsma.data.AlsmApi;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.interactor.DeviceEventsInteractor;
import co.galtefen.alsma.interactor.DeviceEventsInteractor_Factory;
import co.galtefen.alsma.interactor.FilesInteractor;
import co.galtefen.alsma.interactor.FilesInteractor_Factory;
import co.galtefen.alsma.interactor.IDeviceDataProvider;
import co.galtefen.alsma.interactor.IDeviceEventsProvider;
import co.galtefen.alsma.interactor.IViewInfoProvider;
import co.galtefen.alsma.interactor.MenuInteractor;
import co.galtefen.alsma.interactor.MenuInteractor_Factory;
import co.galtefen.alsma.interactor.ViewInfoInteractor;
import co.galtefen.alsma.interactor.ViewInfoInteractor_Factory;
import co.galtefen.alsma.meridian.MeridianProvider;
import co.galtefen.alsma.presentation.activity.base.configuration.ScreenStateConfigurationHolder;
import co.galtefen.alsma.presentation.error.ErrorHandler;
import co.galtefen.alsma.utils.CalendarHelper;
import co.galtefen.alsma.webrtc.provider.ICallFragmentProvider;

import com.danikula.videocache.HttpProxyCacheServer;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerScreenComponent implements ScreenComponent {
  /**
   * Reads the SDK from the AppComponent on each get; this field is also passed into the interactor
   * factories and the calendar helper binding, so it must be assigned before them in initialize.
   */
  private Provider<AlsmSDK> getAlsmSdkProvider;

  private Provider<AlsmApi> getApiProvider;

  /**
   * Memoized per component: the first get asks ScreenModule for the holder, and later calls return
   * that same instance.
   */
  private Provider<ScreenStateConfigurationHolder> provideConfigurationHolderProvider;

  private Provider<IViewInfoProvider> getViewInfoProvider;

  private Provider<ViewInfoInteractor> viewInfoInteractorProvider;

  private Provider<MenuInteractor> menuInteractorProvider;

  private Provider<IDeviceDataProvider> getDeviceDataProvider;

  private Provider<FilesInteractor> filesInteractorProvider;

  /**
   * Memoized, so ScreenModule's Realm query runs on the first get only, and a component that never
   * asks for the error handler never touches Realm.
   */
  private Provider<ErrorHandler> provideErrorHandlerProvider;

  /**
   * This field and the next share the IAnalyticsManager type but read different AppComponent
   * methods, so swapping them would still compile yet hand callers the other manager.
   */
  private Provider<IAnalyticsManager> getFirebaseAnalyticsManagerProvider;

  private Provider<IAnalyticsManager> getGoogleServicesAnalyticsProvider;

  private Provider<HttpProxyCacheServer> getHttpProxyCacheServerProvider;

  private Provider<CalendarHelper> provideCalendarHelperProvider;

  private Provider<MeridianProvider> getMeridianUtilsProvider;

  private Provider<IDeviceEventsProvider> getDeviceEventsProvider;

  private Provider<DeviceEventsInteractor> deviceEventsInteractorProvider;

  private Provider<ICallFragmentProvider> getCallFragmentProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked both
   * dependencies for null.
   */
  private DaggerScreenComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Assigned first because several providers below receive this field's value when they are
    // created; moving it later would hand them null.
    this.getAlsmSdkProvider = new AppAlsmSdk(builder.appComponent);

    this.getApiProvider = new AppApi(builder.appComponent);

    // DoubleCheck caches the first result behind a lock, giving one holder per component even when
    // two threads make the first call at once.
    this.provideConfigurationHolderProvider = DoubleCheck.provider(ScreenModule_ProvideConfigurationHolderFactory.create(builder.screenModule));

    this.getViewInfoProvider = new AppViewInfoProvider(builder.appComponent);

    this.viewInfoInteractorProvider = ViewInfoInteractor_Factory.create(getAlsmSdkProvider, getApiProvider, getViewInfoProvider);

    this.menuInteractorProvider = MenuInteractor_Factory.create(getAlsmSdkProvider, getApiProvider);

    this.getDeviceDataProvider = new AppDeviceDataProvider(builder.appComponent);

    this.filesInteractorProvider = FilesInteractor_Factory.create(getAlsmSdkProvider, getDeviceDataProvider);

    this.provideErrorHandlerProvider = DoubleCheck.provider(ScreenModule_ProvideErrorHandlerFactory.create(builder.screenModule));

    this.getFirebaseAnalyticsManagerProvider = new AppFirebaseAnalyticsManager(builder.appComponent);

    this.getGoogleServicesAnalyticsProvider = new AppGoogleServicesAnalytics(builder.appComponent);

    this.getHttpProxyCacheServerProvider = new AppHttpProxyCacheServer(builder.appComponent);

    // The factory receives getAlsmSdkProvider here, so that field must already be set; the helper
    // is cached after its first creation like the other module bindings.
    this.provideCalendarHelperProvider = DoubleCheck.provider(ScreenModule_ProvideCalendarHelperFactory.create(builder.screenModule, getAlsmSdkProvider));

    this.getMeridianUtilsProvider = new AppMeridianUtils(builder.appComponent);

    this.getDeviceEventsProvider = new AppDeviceEventsProvider(builder.appComponent);

    this.deviceEventsInteractorProvider = DeviceEventsInteractor_Factory.create(getDeviceEventsProvider);

    this.getCallFragmentProvider = new AppCallFragmentProvider(builder.appComponent);
  }

  @Override
  public AlsmSDK getAlsmSdk() {
    return getAlsmSdkProvider.get();
  }

  @Override
  public AlsmApi getApi() {
    return getApiProvider.get();
  }

  @Override
  public ScreenStateConfigurationHolder getScreenStateConfigurationHolder() {
    return provideConfigurationHolderProvider.get();
  }

  @Override
  public ViewInfoInteractor getViewInfoInteractor() {
    // Builds a new interactor on every call, fetching its three dependencies through the adapters
    // at that moment, so any of them can throw if the AppComponent returns null.
    return new ViewInfoInteractor(getAlsmSdkProvider.get(), getApiProvider.get(), getViewInfoProvider.get());
  }

  @Override
  public MenuInteractor getMenuInteractor() {
    // Not scoped, so two calls give two distinct interactors sharing the same SDK and API objects
    // that the AppComponent hands out.
    return new MenuInteractor(getAlsmSdkProvider.get(), getApiProvider.get());
  }

  @Override
  public FilesInteractor getFilesInteractor() {
    // Also a fresh instance per call, with the device data provider looked up again each time.
    return new FilesInteractor(getAlsmSdkProvider.get(), getDeviceDataProvider.get());
  }

  @Override
  public ErrorHandler getErrorHandler() {
    // Returns the same handler for the life of this component after the first call.
    return provideErrorHandlerProvider.get();
  }

  @Override
  public IAnalyticsManager getFirebaseAnalyticsManager() {
    return getFirebaseAnalyticsManagerProvider.get();
  }

  @Override
  public IAnalyticsManager getGoogleServicesAnalytics() {
    return getGoogleServicesAnalyticsProvider.get();
  }

  @Override
  public HttpProxyCacheServer getHttpProxyCacheServer() {
    return getHttpProxyCacheServerProvider.get();
  }

  @Override
  public CalendarHelper getCalendarHelper() {
    return provideCalendarHelperProvider.get();
  }

  @Override
  public MeridianProvider getMeridianUtils() {
    return getMeridianUtilsProvider.get();
  }

  @Override
  public DeviceEventsInteractor getDeviceEventsInteractor() {
    // A new interactor per call, built around whatever the AppComponent currently returns for
    // device events.
    return new DeviceEventsInteractor(getDeviceEventsProvider.get());
  }

  @Override
  public ICallFragmentProvider getCallFragmentProvider() {
    return getCallFragmentProvider.get();
  }

  public static final class Builder {
    private ScreenModule screenModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both dependencies are checked here as well as in the setters, so a setter that was never
     * called surfaces as an IllegalStateException naming the missing type; calling only
     * appComponent(...) fails on the ScreenModule check first.
     */
    public ScreenComponent build() {
      if (screenModule == null) {
        throw new IllegalStateException(ScreenModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerScreenComponent(this);
    }

    public Builder screenModule(ScreenModule screenModule) {
      // A null argument fails at once with a NullPointerException instead of being stored and
      // reported later by build.
      this.screenModule = Preconditions.checkNotNull(screenModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts one AppComponent getter into a Provider; it keeps no copy of the result, so each get
   * asks the AppComponent again and whatever scoping that method has still applies.
   */
  private static class AppAlsmSdk implements Provider<AlsmSDK> {
    private final AppComponent appComponent;

    AppAlsmSdk(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AlsmSDK get() {
      // A null from the AppComponent becomes a NullPointerException here with this message, rather
      // than flowing into a constructor further down.
      return Preconditions.checkNotNull(appComponent.getAlsmSdk(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppApi implements Provider<AlsmApi> {
    private final AppComponent appComponent;

    AppApi(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AlsmApi get() {
      return Preconditions.checkNotNull(appComponent.getApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppViewInfoProvider implements Provider<IViewInfoProvider> {
    private final AppComponent appComponent;

    AppViewInfoProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IViewInfoProvider get() {
      return Preconditions.checkNotNull(appComponent.getViewInfoProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppDeviceDataProvider implements Provider<IDeviceDataProvider> {
    private final AppComponent appComponent;

    AppDeviceDataProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IDeviceDataProvider get() {
      return Preconditions.checkNotNull(appComponent.getDeviceDataProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getFirebaseAnalyticsManager, the binding the interface marks as named firebase.
   */
  private static class AppFirebaseAnalyticsManager implements Provider<IAnalyticsManager> {
    private final AppComponent appComponent;

    AppFirebaseAnalyticsManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IAnalyticsManager get() {
      return Preconditions.checkNotNull(appComponent.getFirebaseAnalyticsManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getGoogleServicesAnalytics, which has no qualifier on the interface side, unlike the
   * firebase adapter above.
   */
  private static class AppGoogleServicesAnalytics implements Provider<IAnalyticsManager> {
    private final AppComponent appComponent;

    AppGoogleServicesAnalytics(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IAnalyticsManager get() {
      return Preconditions.checkNotNull(appComponent.getGoogleServicesAnalytics(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppHttpProxyCacheServer implements Provider<HttpProxyCacheServer> {
    private final AppComponent appComponent;

    AppHttpProxyCacheServer(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public HttpProxyCacheServer get() {
      return Preconditions.checkNotNull(appComponent.getHttpProxyCacheServer(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppMeridianUtils implements Provider<MeridianProvider> {
    private final AppComponent appComponent;

    AppMeridianUtils(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public MeridianProvider get() {
      return Preconditions.checkNotNull(appComponent.getMeridianUtils(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppDeviceEventsProvider implements Provider<IDeviceEventsProvider> {
    private final AppComponent appComponent;

    AppDeviceEventsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IDeviceEventsProvider get() {
      return Preconditions.checkNotNull(appComponent.getDeviceEventsProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Follows the same delegate-and-null-check shape as every adapter above, so exposing another
   * AppComponent binding means one more class like this, a field, an assignment in initialize and
   * a getter.
   */
  private static class AppCallFragmentProvider implements Provider<ICallFragmentProvider> {
    private final AppComponent appComponent;

    AppCallFragmentProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ICallFragmentProvider get() {
      return Preconditions.checkNotNull(appComponent.getCallFragmentProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }
}

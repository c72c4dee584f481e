/*
 * Builds the app's object graph with Dagger. The Builder takes an AppModule, build checks that it
 * is set, and the constructor wires one Provider per dependency from that module's factories. Most
 * providers are wrapped in DoubleCheck, so each one calls its factory on the first get and returns
 * that same instance for the component's lifetime. Providers that need others receive those
 * Provider objects, so the order of assignments in initialize matters. The getters and inject only
 * read these fields after construction.
 */
package co.galtefen.alsma.core;

import co.galtefen.alsma.core.analytics.IAnalyticsManager;
import co.galtefen.alsma.data.AlsmApi;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.FileUrProvider;
import co.galtefen.alsma.data.model.view.IViewTypeFactory;
import co.galtefen.alsma.data.provider.fcm.FCMController;
import co.galtefen.alsma.data.provider.fcm.IFCMProvider;
import co.galtefen.alsma.data.provider.fcm.IFCMReceiver;
import co.galtefen.alsma.data.resources.IColorResources;
import co.galtefen.alsma.interactor.IDeviceDataProvider;
import co.galtefen.alsma.interactor.IDeviceEventsProvider;
import co.galtefen.alsma.interactor.IViewInfoProvider;
import co.galtefen.alsma.meridian.MeridianProvider;
import co.galtefen.alsma.webrtc.provider.ICallFragmentProvider;

import com.danikula.videocache.HttpProxyCacheServer;
import com.evernote.android.job.JobCreator;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each field holds the Provider for one dependency and is assigned exactly once, in initialize.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<FCMController> provideFCMControllerProvider;

  private Provider<IFCMProvider> provideFCMProvider;

  private Provider<ViewTypesMapProvider> provideViewTypesMapProvider;

  private Provider<IViewTypeFactory> provideViewTypeFactoryProvider;

  private Provider<AlsmSDK> provideSdkProvider;

  private Provider<IDeviceEventsProvider> provideDeviceEventsProvider;

  private Provider<AppController> provideAppControllerProvider;

  private Provider<FileUrProvider> provideImageUrlProvider;

  private Provider<IColorResources> provideColorResourcesProvider;

  private MembersInjector<App> appMembersInjector;

  private Provider<AlsmApi> provideApiProvider;

  private Provider<IDeviceDataProvider> provideDeviceDataProvider;

  private Provider<IFCMReceiver> provideFCMReceiverProvider;

  /**
   * Two fields share the IAnalyticsManager type but are separate providers backed by different
   * module methods, one behind getFirebaseAnalyticsManager and one behind
   * getGoogleServicesAnalytics.
   */
  private Provider<IAnalyticsManager> provideFirebaseAnalyticsManagerProvider;

  private Provider<JobCreator> provideJobCreatorProvider;

  private Provider<HttpProxyCacheServer> getHttpProxyCacheServerProvider;

  private Provider<IViewInfoProvider> provideViewInfoProvider;

  private Provider<MeridianProvider> provideMeridianUtilsProvider;

  private Provider<IAnalyticsManager> provideGoogleAnalyticsProvider;

  private Provider<ICallFragmentProvider> provideCallFragmentProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked that appModule
   * is set.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A Provider must be assigned before it is passed to a later factory. Passing a field that is
   * still unassigned would hand that factory null and fail at its first get.
   */
  private void initialize(final Builder builder) {

    this.provideFCMControllerProvider =
        DoubleCheck.provider(AppModule_ProvideFCMControllerFactory.create(builder.appModule));

    // The FCM provider and the FCM receiver below both take the same DoubleCheck-wrapped
    // controller provider, so any controller they get through it is the one cached instance.
    this.provideFCMProvider =
        DoubleCheck.provider(
            AppModule_ProvideFCMProviderFactory.create(
                builder.appModule, provideFCMControllerProvider));

    this.provideViewTypesMapProvider =
        DoubleCheck.provider(AppModule_ProvideViewTypesMapProviderFactory.create(builder.appModule));

    this.provideViewTypeFactoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideViewTypeFactoryFactory.create(
                builder.appModule, provideViewTypesMapProvider));

    // The SDK depends on the view-type factory, which depends on the view-types map, so these
    // three are assigned in that order. The SDK provider is then reused by the app controller, the
    // image URL provider and the API.
    this.provideSdkProvider =
        DoubleCheck.provider(
            AppModule_ProvideSdkFactory.create(builder.appModule, provideViewTypeFactoryProvider));

    this.provideDeviceEventsProvider =
        DoubleCheck.provider(AppModule_ProvideDeviceEventsProviderFactory.create(builder.appModule));

    this.provideAppControllerProvider =
        DoubleCheck.provider(
            AppModule_ProvideAppControllerFactory.create(
                builder.appModule,
                provideFCMProvider,
                provideSdkProvider,
                provideDeviceEventsProvider));

    this.provideImageUrlProvider =
        DoubleCheck.provider(
            AppModule_ProvideImageUrlProviderFactory.create(builder.appModule, provideSdkProvider));

    this.provideColorResourcesProvider =
        DoubleCheck.provider(AppModule_ProvideColorResourcesFactory.create(builder.appModule));

    // The App injector is not cached. It keeps the app controller, image URL and color resource
    // providers and sets their values on the App passed to inject.
    this.appMembersInjector =
        App_MembersInjector.create(
            provideAppControllerProvider,
            provideImageUrlProvider,
            provideColorResourcesProvider);

    // Unlike the other providers, this one is not wrapped in DoubleCheck, so the component does
    // not cache the API and each getApi call goes to the factory again.
    this.provideApiProvider = AppModule_ProvideApiFactory.create(builder.appModule, provideSdkProvider);

    this.provideDeviceDataProvider =
        DoubleCheck.provider(AppModule_ProvideDeviceDataProviderFactory.create(builder.appModule));

    this.provideFCMReceiverProvider =
        DoubleCheck.provider(
            AppModule_ProvideFCMReceiverFactory.create(
                builder.appModule, provideFCMControllerProvider));

    this.provideFirebaseAnalyticsManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideFirebaseAnalyticsManagerFactory.create(builder.appModule));

    this.provideJobCreatorProvider =
        DoubleCheck.provider(AppModule_ProvideJobCreatorFactory.create(builder.appModule));

    this.getHttpProxyCacheServerProvider =
        DoubleCheck.provider(AppModule_GetHttpProxyCacheServerFactory.create(builder.appModule));

    this.provideViewInfoProvider =
        DoubleCheck.provider(AppModule_ProvideViewInfoProviderFactory.create(builder.appModule));

    this.provideMeridianUtilsProvider =
        DoubleCheck.provider(AppModule_ProvideMeridianUtilsFactory.create(builder.appModule));

    this.provideGoogleAnalyticsProvider =
        DoubleCheck.provider(AppModule_ProvideGoogleAnalyticsFactory.create(builder.appModule));

    this.provideCallFragmentProvider =
        DoubleCheck.provider(AppModule_ProvideCallFragmentProviderFactory.create(builder.appModule));
  }

  /**
   * The caller passes its own App instance, whose injected members are filled from the three
   * providers held by the injector.
   */
  @Override
  public void inject(App app) {
    appMembersInjector.injectMembers(app);
  }

  /**
   * Each getter only calls get on its provider. For DoubleCheck-wrapped providers, repeated calls
   * return the same instance, and the first call is the one that builds it.
   */
  @Override
  public AlsmSDK getAlsmSdk() {
    return provideSdkProvider.get();
  }

  @Override
  public AlsmApi getApi() {
    return provideApiProvider.get();
  }

  @Override
  public IDeviceDataProvider getDeviceDataProvider() {
    return provideDeviceDataProvider.get();
  }

  @Override
  public IFCMReceiver getFCMReceiver() {
    return provideFCMReceiverProvider.get();
  }

  @Override
  public IFCMProvider getFCMProvider() {
    return provideFCMProvider.get();
  }

  @Override
  public IAnalyticsManager getFirebaseAnalyticsManager() {
    return provideFirebaseAnalyticsManagerProvider.get();
  }

  @Override
  public JobCreator getJobCreator() {
    return provideJobCreatorProvider.get();
  }

  @Override
  public HttpProxyCacheServer getHttpProxyCacheServer() {
    return getHttpProxyCacheServerProvider.get();
  }

  @Override
  public IViewInfoProvider getViewInfoProvider() {
    return provideViewInfoProvider.get();
  }

  @Override
  public MeridianProvider getMeridianUtils() {
    return provideMeridianUtilsProvider.get();
  }

  @Override
  public IAnalyticsManager getGoogleServicesAnalytics() {
    return provideGoogleAnalyticsProvider.get();
  }

  @Override
  public ICallFragmentProvider getCallFragmentProvider() {
    return provideCallFragmentProvider.get();
  }

  @Override
  public IDeviceEventsProvider getDeviceEventsProvider() {
    return provideDeviceEventsProvider.get();
  }

  /**
   * appModule is required. For example, builder().build() without calling appModule throws
   * IllegalStateException naming AppModule before any provider is created.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Preconditions.checkNotNull rejects null here, so a null module fails at this call rather
      // than later in build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}

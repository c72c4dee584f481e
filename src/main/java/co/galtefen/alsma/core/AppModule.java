/*
 * Builds the app-wide objects for a Dagger component from the App and the two server URLs given to
 * the constructor. One FCMController is made and handed out as both IFCMProvider and IFCMReceiver.
 * The view type map feeds the view type factory, which feeds the SDK, and the api and file URL
 * provider are then taken from that SDK. Each binding but provideApi is @Singleton, so the
 * component keeps one instance of it. Two IAnalyticsManager bindings exist side by side, told
 * apart only by the "firebase" qualifier.
 */
package co.galtefen.alsma.core;

import co.galtefen.alsma.core.analytics.FirebaseAnalyticsManagerImpl;
import co.galtefen.alsma.core.analytics.GoogleAnalyticsManager;
import co.galtefen.alsma.core.analytics.IAnalyticsManager;
import co.galtefen.alsma.data.AlsmApi;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.FileUrProvider;
import co.galtefen.alsma.data.model.view.IViewTypeFactory;
import co.galtefen.alsma.data.model.view.ViewTypeFactory;
import co.galtefen.alsma.data.provider.device.DeviceDataProviderImpl;
import co.galtefen.alsma.data.provider.device.DeviceEventsProvider;
import co.galtefen.alsma.data.provider.fcm.FCMController;
import co.galtefen.alsma.data.provider.fcm.IFCMProvider;
import co.galtefen.alsma.data.provider.fcm.IFCMReceiver;
import co.galtefen.alsma.data.resources.ColorResourcesImpl;
import co.galtefen.alsma.data.resources.IColorResources;
import co.galtefen.alsma.data.service.DownloadFileJob;
import co.galtefen.alsma.data.service.SendMessagesJob;
import co.galtefen.alsma.interactor.IDeviceDataProvider;
import co.galtefen.alsma.interactor.IDeviceEventsProvider;
import co.galtefen.alsma.interactor.IViewInfoProvider;
import co.galtefen.alsma.interactor.ViewInfoProvider;
import co.galtefen.alsma.meridian.MeridianProvider;
import co.galtefen.alsma.webrtc.provider.CallFragmentProviderImpl;
import co.galtefen.alsma.webrtc.provider.ICallFragmentProvider;

import com.danikula.videocache.HttpProxyCacheServer;
import com.evernote.android.job.JobCreator;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * The app-wide bindings: the SDK on the server's URLs, the providers, the analytics managers and
 * the background job creator.
 */
@Module
public class AppModule {

    /**
     * The App is the context passed to the FCM controller, the SDK, the color resources, the
     * device data provider, both analytics managers, the video cache server and the Meridian
     * provider.
     */
    private final App mApp;
    /**
     * Read only by provideSdk, like the socket URL below.
     */
    private final String mApiUrl;
    private final String mSocketUrl;

    public AppModule(App app, String apiUrl, String socketUrl) {
        mApp = app;
        mApiUrl = apiUrl;
        mSocketUrl = socketUrl;
    }

    @Provides
    @Singleton
    FCMController provideFCMController() {
        return new FCMController(mApp);
    }

    /**
     * Returns the controller it is given, so with both bindings scoped the provider and the
     * receiver are one and the same FCMController.
     */
    @Provides
    @Singleton
    IFCMProvider provideFCMProvider(FCMController controller) {
        return controller;
    }

    @Provides
    @Singleton
    IFCMReceiver provideFCMReceiver(FCMController controller) {
        return controller;
    }

    @Provides
    @Singleton
    ViewTypesMapProvider provideViewTypesMapProvider() {
        return new ViewTypesMapProvider();
    }

    /**
     * The map is read once, when the factory is made, and the factory is kept for the component's
     * lifetime.
     */
    @Provides
    @Singleton
    IViewTypeFactory provideViewTypeFactory(ViewTypesMapProvider viewTypesMapProvider) {
        return new ViewTypeFactory(viewTypesMapProvider.provideMap());
    }

    /**
     * The arguments go in the order app, API URL, view type factory, socket URL; the two URLs
     * share a type, so swapping them would still compile.
     */
    @Provides
    @Singleton
    AlsmSDK provideSdk(IViewTypeFactory viewTypeFactory) {
        return new AlsmSDK(mApp, mApiUrl, viewTypeFactory, mSocketUrl);
    }

    /**
     * Unscoped, but every call hands out the SDK's own api, whose change streams the SDK relays.
     */
    @Provides
    AlsmApi provideApi(AlsmSDK sdk) {
        return sdk.getApi();
    }

    /**
     * The SDK's own file URL provider is handed out, so file URLs use the SDK's base URL, API URL
     * and session id.
     */
    @Provides
    @Singleton
    FileUrProvider provideImageUrlProvider(AlsmSDK sdk) {
        return sdk.getFileUrProvider();
    }

    @Provides
    @Singleton
    IDeviceEventsProvider provideDeviceEventsProvider() {
        return new DeviceEventsProvider();
    }

    /**
     * AppController's constructor subscribes to the device events provider, so the singleton scope
     * here also keeps that to one subscription and one delegate list per component.
     */
    @Provides
    @Singleton
    AppController provideAppController(IFCMProvider fcmProvider, AlsmSDK sdk, IDeviceEventsProvider deviceEventsProvider) {
        return new AppController(mApp, fcmProvider, sdk, deviceEventsProvider);
    }

    @Provides
    @Singleton
    IColorResources provideColorResources() {
        return new ColorResourcesImpl(mApp);
    }

    @Provides
    @Singleton
    IDeviceDataProvider provideDeviceDataProvider() {
        return new DeviceDataProviderImpl(mApp);
    }

    @Provides
    @Singleton
    @Named("firebase")
    IAnalyticsManager provideFirebaseAnalyticsManager() {
        return new FirebaseAnalyticsManagerImpl(mApp);
    }

    @Provides
    @Singleton
    IAnalyticsManager provideGoogleAnalytics() {
        return new GoogleAnalyticsManager(mApp);
    }

    /**
     * Makes the jobs by the tags they are scheduled with.
     */
    @Provides
    @Singleton
    JobCreator provideJobCreator() {
        // The tag is matched against each job's TAG constant; a tag that matches neither case
        // yields null, so this creator makes no job for it.
        return tag -> {
            switch (tag) {
                case DownloadFileJob.TAG:
                    return new DownloadFileJob();
                case SendMessagesJob.TAG:
                    return new SendMessagesJob();
                default:
                    return null;
            }
        };
    }

    /**
     * One cache server is shared by everything that injects it.
     */
    @Provides
    @Singleton
    HttpProxyCacheServer getHttpProxyCacheServer() {
        return new HttpProxyCacheServer(mApp);
    }

    @Provides
    @Singleton
    IViewInfoProvider provideViewInfoProvider() {
        return new ViewInfoProvider();
    }

    @Provides
    @Singleton
    MeridianProvider provideMeridianUtils() {
        return new MeridianProvider(mApp);
    }

    @Provides
    @Singleton
    ICallFragmentProvider provideCallFragmentProvider() {
        return new CallFragmentProviderImpl();
    }
}

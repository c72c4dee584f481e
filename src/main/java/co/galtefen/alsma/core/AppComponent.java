/*
 * Declares the scoped dependency graph built from AppModule. Each no-argument method hands out one
 * configured service, such as API, push messaging, analytics, call UI, video cache or job
 * creation. inject fills the @Inject fields of App, and App builds the component once in onCreate.
 */
package co.galtefen.alsma.core;

import co.galtefen.alsma.core.analytics.IAnalyticsManager;
import co.galtefen.alsma.data.AlsmApi;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.data.provider.fcm.IFCMProvider;
import co.galtefen.alsma.data.provider.fcm.IFCMReceiver;
import co.galtefen.alsma.interactor.IDeviceDataProvider;
import co.galtefen.alsma.interactor.IDeviceEventsProvider;
import co.galtefen.alsma.interactor.IViewInfoProvider;
import co.galtefen.alsma.meridian.MeridianProvider;
import co.galtefen.alsma.webrtc.provider.ICallFragmentProvider;

import com.danikula.videocache.HttpProxyCacheServer;
import com.evernote.android.job.JobCreator;

import dagger.Component;

import javax.inject.Named;
import javax.inject.Singleton;

@Component(modules = AppModule.class)
@Singleton
public interface AppComponent {
    IDeviceDataProvider getDeviceDataProvider();

    IViewInfoProvider getViewInfoProvider();

    IDeviceEventsProvider getDeviceEventsProvider();

    IAnalyticsManager getGoogleServicesAnalytics();

    JobCreator getJobCreator();

    void inject(App app);

    IFCMProvider getFCMProvider();

    ICallFragmentProvider getCallFragmentProvider();

    @Named("firebase")
    IAnalyticsManager getFirebaseAnalyticsManager();

    IFCMReceiver getFCMReceiver();

    HttpProxyCacheServer getHttpProxyCacheServer();

    MeridianProvider getMeridianUtils();

    AlsmApi getApi();

    AlsmSDK getAlsmSdk();

}

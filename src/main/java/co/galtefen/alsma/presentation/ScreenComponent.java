/*
 * Declares what a screen-scoped object graph exposes: each getter is either passed through from
 * the AppComponent dependency or built from ScreenModule. ScreenScope on the component means the
 * scoped bindings in that module live as long as one component instance.
 */
package co.galtefen.alsma.presentation;

import co.galtefen.alsma.core.AppComponent;
import co.galtefen.alsma.core.analytics.IAnalyticsManager;
import co.galtefen.alsma.data.AlsmApi;
import co.galtefen.alsma.data.AlsmSDK;
import co.galtefen.alsma.interactor.DeviceEventsInteractor;
import co.galtefen.alsma.interactor.FilesInteractor;
import co.galtefen.alsma.interactor.MenuInteractor;
import co.galtefen.alsma.interactor.ViewInfoInteractor;
import co.galtefen.alsma.meridian.MeridianProvider;
import co.galtefen.alsma.presentation.activity.base.configuration.ScreenStateConfigurationHolder;
import co.galtefen.alsma.presentation.error.ErrorHandler;
import co.galtefen.alsma.utils.CalendarHelper;
import co.galtefen.alsma.webrtc.provider.ICallFragmentProvider;

import com.danikula.videocache.HttpProxyCacheServer;

import dagger.Component;

import javax.inject.Named;

@ScreenScope
@Component(
        dependencies = AppComponent.class,
        modules = {
                ScreenModule.class
        }
)
public interface ScreenComponent {

    AlsmSDK getAlsmSdk();
    AlsmApi getApi();

    ScreenStateConfigurationHolder getScreenStateConfigurationHolder();

    // These interactors carry no scope, so each call yields a new object.
    ViewInfoInteractor getViewInfoInteractor();
    MenuInteractor getMenuInteractor();
    FilesInteractor getFilesInteractor();

    ErrorHandler getErrorHandler();

    // The qualifier tells this IAnalyticsManager apart from the unqualified one below, which
    // otherwise has the same type.
    @Named("firebase")
    IAnalyticsManager getFirebaseAnalyticsManager();
    IAnalyticsManager getGoogleServicesAnalytics();

    HttpProxyCacheServer getHttpProxyCacheServer();

    CalendarHelper getCalendarHelper();

    MeridianProvider getMeridianUtils();

    DeviceEventsInteractor getDeviceEventsInteractor();

    ICallFragmentProvider getCallFragmentProvider();
}

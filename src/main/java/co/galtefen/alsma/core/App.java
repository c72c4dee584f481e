/*
 * Sets up the process at startup and then acts as the shared access point for the dependency
 * graph, string and color resources, and a few static flags. onCreate runs a fixed sequence: crash
 * reporting or debug logging by build type, leak watching, then date/time, preferences and context
 * helpers. It then builds the component from the API and socket URL strings and injects this
 * object's fields. The injected controller is handed to both lifecycle observers, and the chat
 * notification and seance methods delegate to it as well. Static fields record whether the app is
 * visible and which chat uid is open.
 */
package co.galtefen.alsma.core;

import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

import co.galtefen.BuildConfig;
import co.galtefen.R;
import co.galtefen.alsma.Config;
import co.galtefen.alsma.data.AlsmaRegisterFlow;
import co.galtefen.alsma.data.FileUrProvider;
import co.galtefen.alsma.data.resources.IColorResources;
import co.galtefen.alsma.data.resources.IStringResources;
import co.galtefen.alsma.data.utils.DateTimeUtils;
import co.galtefen.alsma.data.utils.Preferences;
import co.galtefen.alsma.presentation.resources.SR;

import com.crashlytics.android.Crashlytics;
import com.evernote.android.job.JobManager;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import dagger.Lazy;

import io.fabric.sdk.android.Fabric;

import java.util.TimeZone;

import javax.inject.Inject;

import pl.tajchert.nammu.Nammu;

import timber.log.Timber;

public class App extends MultiDexApplication {

    private static RefWatcher refWatcher;
    /**
     * Starts as IStringResources.EMPTY rather than null, so getStringResources returns an object
     * even before setStringResources is called.
     */
    private IStringResources mStringResources = IStringResources.EMPTY;
    @Inject
    IColorResources mColorResources;
    private AppComponent mAppComponent;
    @Inject
    AppController mAppController;
    @Inject
    Lazy<FileUrProvider> mImageUrlProvider;

    private static boolean APPLICATION_VISIBLE;
    private static String sCurrentChatOpened;

    public static RefWatcher getRefWatcher() {
        return refWatcher;
    }

    public static App getApplication(Context context) {
        return ((App) context.getApplicationContext());
    }

    public AppComponent getAppComponent() {
        return mAppComponent;
    }

    public FileUrProvider getFileUrlProvider() {
        // Dagger's Lazy builds the provider on the first get and returns that same instance on
        // later calls.
        return mImageUrlProvider.get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Returning here skips every later step in LeakCanary's analysis process, so mAppComponent
        // stays null there.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        if (Config.Build.isRelease()) {
            Fabric.with(this, new Crashlytics());
        } else {
            Timber.plant(new Timber.DebugTree());
        }
        // Leak watching is installed for both build types, after the branch that chooses crash
        // reporting or debug logging.
        refWatcher = LeakCanary.install(this);
        DateTimeUtils.initialize(this);
        // The ID of the device's default time zone is passed as the time zone value.
        DateTimeUtils.getInstance().setAlsmaTimeZone(TimeZone.getDefault().getID());
        Preferences.initialize(this);
        AbsContext.initialize(this);
        String apiUrl = getString(R.string.api_url);
        String socketUrl = getString(R.string.socket_url);
        String productId = getString(R.string.product_id);

        mAppComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this, apiUrl, socketUrl))
                .build();
        // Fills the @Inject fields; until this line mColorResources, mAppController and
        // mImageUrlProvider are null, so getColorResources and the delegating methods depend on
        // onCreate having reached here.
        mAppComponent.inject(this);
        // The job creator is taken from the component, so this step has to follow the component
        // build.
        JobManager.create(this).addJobCreator(mAppComponent.getJobCreator());
        // instantiated eagerly so the provider is set up at startup
        mAppComponent.getMeridianUtils();
        AlsmaRegisterFlow.initialize(this, productId, BuildConfig.VERSION_NAME, this.getResources().getBoolean(R.bool.is_tablet));
        Nammu.init(this);
        // Both observers get mAppController, which is set only after inject, so they must be
        // registered last.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleListener(mAppController));
        registerActivityLifecycleCallbacks(new AppActivityCallbacks(mAppController));
    }

    public IStringResources getStringResources() {
        return mStringResources;
    }

    public void setStringResources(IStringResources resources) {
        mStringResources = resources;
    }

    public IColorResources getColorResources() {
        return mColorResources;
    }

    public void updateColorResources(IColorResources resources) {
        // Calls update on the existing injected instance instead of replacing the field, so
        // getColorResources keeps returning the same object.
        mColorResources.update(resources);
    }

    public static CharSequence getString(Context context, SR resource) {
        return getApplication(context).getStringResources().getString(resource);
    }

    public static CharSequence getString(Context context, SR resource, Object... param) {
        return getApplication(context).getStringResources().getString(resource, param);
    }

    public static void setApplicationVisible(boolean applicationVisible) {
        APPLICATION_VISIBLE = applicationVisible;
    }

    public static boolean isApplicationVisible() {
        return APPLICATION_VISIBLE;
    }

    public static String getCurrentChatOpened() {
        return sCurrentChatOpened;
    }

    public static void setCurrentChatOpened(String uid) {
        sCurrentChatOpened = uid;
    }

    public static void clearCurrentChatOpened() {
        sCurrentChatOpened = null;
    }

    public void clearNotificationForChatGroup(long countId) {
        mAppController.clearChatGroupNotification(countId);
    }

    public void shouldCallStartSeance(boolean shouldCallStart){
        mAppController.setShouldCallStartSeance(shouldCallStart);
    }
}

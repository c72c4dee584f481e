/*
 * Reports screen views to Google Analytics through one Tracker. The Tracker is created at
 * construction with a fixed tracker ID and replaced whenever setTrackerId is called, so later hits
 * go to the new ID. User properties are ignored.
 */
package co.galtefen.alsma.core.analytics;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import timber.log.Timber;

/**
 * Wrapper class over Google Analytics API.
 */
public class GoogleAnalyticsManager implements IAnalyticsManager {
    private GoogleAnalytics mAnalytics;
    private Tracker mTracker;

    public GoogleAnalyticsManager(Application app) {
        mAnalytics = GoogleAnalytics.getInstance(app);
        mTracker = mAnalytics.newTracker("UA-00000000-0");
    }

    /**
     * The body is empty, so properties sent through this implementation are dropped.
     */
    @Override
    public void sendProperty(@NonNull String key, @Nullable String value) {
    }

    @Override
    public void setCurrentScreenName(@NonNull Activity activity, @NonNull String screenName, @Nullable String className) {
        Timber.i("Analytics screen name: %s", screenName);
        // The name is set on the tracker first because the screen-view hit built next carries no
        // name of its own and takes the tracker's current one.
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void setTrackerId(@NonNull String trackerId) {
        mTracker = mAnalytics.newTracker(trackerId);
    }
}

/*
 * Sends user properties and current-screen events to Firebase Analytics through one instance
 * obtained from the application. Tracker IDs are not supported, and setTrackerId always throws.
 */
package co.galtefen.alsma.core.analytics;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

import timber.log.Timber;

/**
 * Firebase analytics manager wrapper.
 */
public class FirebaseAnalyticsManagerImpl implements IAnalyticsManager {
    private FirebaseAnalytics mFirebaseAnalytics;

    public FirebaseAnalyticsManagerImpl(Application application) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(application);
    }

    @Override
    public void setTrackerId(@NonNull String trackerId) {
        // The exception is unconditional, so code holding an IAnalyticsManager that may be this
        // implementation must not call setTrackerId on it.
        throw new RuntimeException("Operation not supported in this implementation. See GoogleAnalyticsManager");
    }

    @Override
    public void sendProperty(@NonNull String key, @Nullable String value) {
        mFirebaseAnalytics.setUserProperty(key, value);
    }

    @Override
    public void setCurrentScreenName(@NonNull Activity activity, @NonNull String screenName, @Nullable String className) {
        // Logs before forwarding. className may be null and is passed on unchanged.
        Timber.i("Analytics screenName: %s, className: %s", screenName, className);
        mFirebaseAnalytics.setCurrentScreen(activity, screenName, className);
    }
}

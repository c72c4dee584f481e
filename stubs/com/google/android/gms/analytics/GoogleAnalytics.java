// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics): the served 8.4.0 build
// needs Play services 8.4 internals that the served 17.x basement no longer has. A tracking service
// is not rebuilt: this keeps the trackers that the app asks for and sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics sInstance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}

// Stand-in for Google Analytics' Tracker (see GoogleAnalytics): takes the screen name and the hits;
// nothing leaves the device.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    private final String mTrackingId;
    private String mScreenName;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> hit) {
    }
}

// Stand-in for com.valrorio.meridian.internal.analytics.MeridianAnalytics (the Meridian SDK's usage
// analytics, not served here): screen views are only logged.
package com.valrorio.meridian.internal.analytics;

import android.util.Log;

public class MeridianAnalytics {
    public static void screen(String name) {
        Log.d("MeridianAnalytics", "screen " + name);
    }
}

// Stand-in for com.valrorio.meridian.campaigns.CampaignsService (the Meridian SDK's proximity
// campaign monitoring, not served here). The stand-in has no beacons to monitor: starting and
// stopping succeed and are logged, and no campaign ever fires.
package com.valrorio.meridian.campaigns;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.log.MeridianLogger;
import com.valrorio.meridian.requests.MeridianRequest;

public class CampaignsService {
    private static final MeridianLogger logger = MeridianLogger.forTag("CampaignsService")
            .andFeature(MeridianLogger.Feature.CAMPAIGNS);

    public static void startMonitoring(Context context, EditorKey appKey) {
        logger.d("Monitoring campaigns of %s", appKey);
    }

    public static void stopMonitoring(Context context, boolean resetCampaigns) {
        logger.d("Monitoring stopped, reset: %s", resetCampaigns);
    }

    /** No campaign has fired, so there are no timeouts to clear; the listener hears so at once. */
    public static void resetAllCampaigns(Context context, EditorKey appKey, MeridianRequest.Listener<Void> listener,
                                         MeridianRequest.ErrorListener errorListener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResponse(null));
    }
}

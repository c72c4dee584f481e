package co.galtefen.alsma.webrtc.ui;

import android.util.Log;

/**
 * Logs the signalling traffic of calls, per remote user.
 */
public class LogUtil {
    private static final String TAG = "CallSignaling";
    /**
     * Built once when the class loads; inst() always returns this one instance.
     */
    private static final LogUtil sInstance = new LogUtil();

    public static LogUtil inst() {
        return sInstance;
    }

    public void logSent(String remoteId, String message) {
        // Debug level, under one tag for every call.
        Log.d(TAG, "to " + remoteId + ": " + message);
    }
}

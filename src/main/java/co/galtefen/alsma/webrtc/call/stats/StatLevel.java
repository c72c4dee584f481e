/*
 * Immutable sample of whether the local user is speaking at a given time, serialized by Gson under
 * "timestamp" and "isSpeaking".
 */
package co.galtefen.alsma.webrtc.call.stats;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class StatLevel implements Comparable<StatLevel> {

    @SerializedName("timestamp")
    private final long mTimeOfChange;

    @SerializedName("isSpeaking")
    private final boolean mIsSpeaking;

    public StatLevel(boolean isSpeaking, long timeOfChange) {
        mIsSpeaking = isSpeaking;
        mTimeOfChange = timeOfChange;
    }

    public long getTimeOfChange() {
        return mTimeOfChange;
    }

    public boolean isSpeaking() {
        return mIsSpeaking;
    }

    /**
     * Timestamp -1 sorts last. Speaking entries come first, oldest first, then silent entries,
     * newest first; for example (true,5), (true,9), (false,9), (false,5), (false,-1).
     */
    @Override
    public int compareTo(@NonNull StatLevel o) {
        if (mTimeOfChange == -1 && o.mTimeOfChange != -1)
            return 1;
        if (o.mTimeOfChange == -1 && mTimeOfChange != -1)
            return -1;
        if (mIsSpeaking) {
            if (!o.mIsSpeaking)
                return -1;
            else
                return Long.compare(mTimeOfChange, o.mTimeOfChange);
        } else {
            if (o.mIsSpeaking)
                return 1;
            else
                return Long.compare(mTimeOfChange, o.mTimeOfChange)*-1;
        }
    }
}

/*
 * Holds three immutable flags for a call screen: mute, speaker and own video. It carries them
 * across a Parcel as three ints, one per flag, written and read in that fixed order.
 */
package co.galtefen.alsma.webrtc.ui.call_fragments;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The state of the call's toggles when a call screen opens: mute, speaker and own video.
 */
public class CallViewModel implements Parcelable {

    /**
     * Reads the ints back in the order writeToParcel wrote them, and any nonzero value counts as
     * true. So mute on, speaker off and video on, written as 1, 0, 1, comes back with the same
     * three flags.
     */
    public static final Creator<CallViewModel> CREATOR = new Creator<CallViewModel>() {
        @Override
        public CallViewModel createFromParcel(Parcel in) {
            return new CallViewModel(in.readInt() != 0, in.readInt() != 0, in.readInt() != 0);
        }

        @Override
        public CallViewModel[] newArray(int size) {
            return new CallViewModel[size];
        }
    };

    private final boolean mIsMute;
    private final boolean mIsSpeaker;
    private final boolean mIsVideo;

    public CallViewModel(boolean isMute, boolean isSpeaker, boolean isVideo) {
        mIsMute = isMute;
        mIsSpeaker = isSpeaker;
        mIsVideo = isVideo;
    }

    public boolean isMute() {
        return mIsMute;
    }

    public boolean isSpeaker() {
        return mIsSpeaker;
    }

    public boolean isVideo() {
        return mIsVideo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reordering these writes without changing createFromParcel would silently swap flags
        // between mute, speaker and video.
        dest.writeInt(mIsMute ? 1 : 0);
        dest.writeInt(mIsSpeaker ? 1 : 0);
        dest.writeInt(mIsVideo ? 1 : 0);
    }
}

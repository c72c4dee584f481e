/*
 * Immutable value of a push's title, message and campaign id, made Parcelable so it can travel as
 * an intent extra and be rebuilt from the parcel through CREATOR.
 */
package co.galtefen.alsma.presentation.activity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Meridian campaign push, as the "push_info" extra of the push broadcast and of the intent that
 * opens it.
 */
public class InterceptorInfo implements Parcelable {

    public static final Creator<InterceptorInfo> CREATOR = new Creator<InterceptorInfo>() {
        @Override
        public InterceptorInfo createFromParcel(Parcel in) {
            // Reads the three strings in the same order writeToParcel writes them. Changing one
            // order without the other would swap the fields.
            return new InterceptorInfo(in.readString(), in.readString(), in.readString());
        }

        @Override
        public InterceptorInfo[] newArray(int size) {
            return new InterceptorInfo[size];
        }
    };

    private final String mTitle;
    private final String mMessage;
    private final String mCampaignId;

    public InterceptorInfo(String title, String message, String campaignId) {
        mTitle = title;
        mMessage = message;
        mCampaignId = campaignId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getCampaignId() {
        return mCampaignId;
    }

    @Override
    public int describeContents() {
        // The object holds no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mMessage);
        dest.writeString(mCampaignId);
    }
}

/*
 * Parcelable model for a push dialog holding a title, an optional view id to open on click, and an
 * id. All three are written and read as strings in that order.
 */
package co.galtefen.alsma.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class MeridianPushDialogViewModel implements Parcelable {

    public static final Creator<MeridianPushDialogViewModel> CREATOR = new Creator<MeridianPushDialogViewModel>() {
        @Override
        public MeridianPushDialogViewModel createFromParcel(Parcel in) {
            return new MeridianPushDialogViewModel(in);
        }

        @Override
        public MeridianPushDialogViewModel[] newArray(int size) {
            return new MeridianPushDialogViewModel[size];
        }
    };

    private String mTitle;
    private String mOnClickViewId;
    private String mId;

    public MeridianPushDialogViewModel(String title, String onClickViewId, String id) {
        mTitle = title;
        mOnClickViewId = onClickViewId;
        mId = id;
    }

    /**
     * Reads in the order writeToParcel writes (title, click view id, id); changing the order on
     * either side would mix the fields up.
     */
    protected MeridianPushDialogViewModel(Parcel in) {
        mTitle = in.readString();
        mOnClickViewId = in.readString();
        mId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * False when the click view id is null or empty, true otherwise.
     */
    public boolean hasOpen() {
        return !TextUtils.isEmpty(mOnClickViewId);
    }

    public String getTitle() {
        return mTitle;
    }

    public String getId() {
        return mId;
    }

    @Nullable
    public String getOnClickViewId() {
        return mOnClickViewId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mOnClickViewId);
        dest.writeString(mId);
    }
}

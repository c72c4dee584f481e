/*
 * Holds the view id and item id of a message that opens a view. writeToParcel flattens them into a
 * Parcel, and the Parcel constructor that CREATOR calls rebuilds them.
 */
package co.galtefen.alsma.data.model.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Message that opens a view on an item, passed between components as a Parcelable.
 */
public class ViewMessageImpl implements IViewMessage {

    private String on_click_view_id;
    private String item_id;

    @Override
    public String getOnClickViewId() {
        return on_click_view_id;
    }

    @Override
    public String getItemId() {
        return item_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The view id must be written before the item id to match the read order in the Parcel
        // constructor; changing the order on only one side would swap the two ids.
        dest.writeString(this.on_click_view_id);
        dest.writeString(this.item_id);
    }

    public ViewMessageImpl() {
    }

    protected ViewMessageImpl(Parcel in) {
        this.on_click_view_id = in.readString();
        this.item_id = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because only strings are written and there are no file descriptors to flag.
        return 0;
    }

    public static final Parcelable.Creator<ViewMessageImpl> CREATOR = new Parcelable.Creator<ViewMessageImpl>() {
        @Override
        public ViewMessageImpl createFromParcel(Parcel source) {
            return new ViewMessageImpl(source);
        }

        @Override
        public ViewMessageImpl[] newArray(int size) {
            return new ViewMessageImpl[size];
        }
    };
}

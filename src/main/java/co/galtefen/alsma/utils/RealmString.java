/*
 * Keeps one String as a Realm object and parcels it as that single string. Reads and writes go
 * through realmGet$string and realmSet$string, so a Realm proxy subclass can route them to the
 * database instead of the field.
 */
package co.galtefen.alsma.utils;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.RealmStringRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * A String that Realm can keep in a RealmList.
 */
public class RealmString extends RealmObject implements Parcelable, RealmStringRealmProxyInterface {
    private String string;

    public RealmString() {
        // Only a proxy instance gets its object context injected; a plain instance skips this.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmString(String string) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$string(string);
    }

    /**
     * Reads the one string that writeToParcel writes, so the two must stay in step.
     */
    protected RealmString(Parcel in) {
        this(in.readString());
    }

    public static final Creator<RealmString> CREATOR = new Creator<RealmString>() {
        @Override
        public RealmString createFromParcel(Parcel in) {
            return new RealmString(in);
        }

        @Override
        public RealmString[] newArray(int size) {
            return new RealmString[size];
        }
    };

    public String getString() {
        return realmGet$string();
    }

    @Override
    public int describeContents() {
        // No file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$string());
    }

    @Override
    public String realmGet$string() {
        return string;
    }

    @Override
    public void realmSet$string(String string) {
        this.string = string;
    }
}

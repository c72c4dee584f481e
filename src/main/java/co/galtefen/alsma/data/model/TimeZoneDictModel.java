/*
 * A Realm object for one time zone dictionary entry, keyed by symbolic_name, that can also be
 * passed through a Parcel. Getters read through realmGet$ accessors, so a RealmObjectProxy
 * subclass can supply the values. getId and getItemId return the id field, which is separate from
 * the primary key. All five fields travel through the parcel as strings in a fixed order.
 */
package co.galtefen.alsma.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import io.realm.RealmObject;
import io.realm.TimeZoneDictModelRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class TimeZoneDictModel extends RealmObject implements Parcelable, IIdentificable,
        TimeZoneDictModelRealmProxyInterface {
    /**
     * Primary key for Realm lookups; getId does not return this field.
     */
    @PrimaryKey
    private String symbolic_name;
    private String id;
    private String name;
    private String timezone_interval;
    private String timezone_hour;

    public TimeZoneDictModel() {
        // Injects the Realm object context when the instance is a proxy subclass.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads in the same id, name, symbolic_name, interval, hour order that writeToParcel writes.
     */
    protected TimeZoneDictModel(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(in.readString());
        realmSet$name(in.readString());
        realmSet$symbolic_name(in.readString());
        realmSet$timezone_interval(in.readString());
        realmSet$timezone_hour(in.readString());
    }

    public static final Creator<TimeZoneDictModel> CREATOR = new Creator<TimeZoneDictModel>() {
        @Override
        public TimeZoneDictModel createFromParcel(Parcel in) {
            return new TimeZoneDictModel(in);
        }

        @Override
        public TimeZoneDictModel[] newArray(int size) {
            return new TimeZoneDictModel[size];
        }
    };

    @Override
    @NonNull
    public String getId() {
        return realmGet$id();
    }

    @NonNull
    @Override
    public String getItemId() {
        return getId();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getSymbolicName() {
        return realmGet$symbolic_name();
    }

    public String getTimezoneInterval() {
        return realmGet$timezone_interval();
    }

    public float getTimezoneHour() {
        // timezone_hour must hold decimal text. It is parsed on every call, and Float.parseFloat
        // throws on null or non-numeric text.
        return Float.parseFloat(realmGet$timezone_hour());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$id());
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$symbolic_name());
        dest.writeString(realmGet$timezone_interval());
        dest.writeString(realmGet$timezone_hour());
    }

    /**
     * Proxy interface accessors over the plain fields.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$symbolic_name() {
        return symbolic_name;
    }

    @Override
    public String realmGet$timezone_hour() {
        return timezone_hour;
    }

    @Override
    public String realmGet$timezone_interval() {
        return timezone_interval;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$symbolic_name(String symbolic_name) {
        this.symbolic_name = symbolic_name;
    }

    @Override
    public void realmSet$timezone_hour(String timezone_hour) {
        this.timezone_hour = timezone_hour;
    }

    @Override
    public void realmSet$timezone_interval(String timezone_interval) {
        this.timezone_interval = timezone_interval;
    }
}

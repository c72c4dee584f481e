/*
 * Holds a user account that Realm stores, whose JSON names are set by Gson @SerializedName, and
 * that Android passes between components as a Parcelable. Every read and write of a stored field
 * goes through the realmGet$/realmSet$ accessors rather than the field itself, so a Realm proxy
 * subclass can redirect them. The AlsmAccount and IIdentificable methods are thin wrappers over
 * those accessors. Equality rests on the id and user id alone, and the parcel form carries six of
 * the seven fields.
 */
package co.galtefen.alsma.data.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import co.galtefen.alsma.data.model.IIdentificable;

import com.google.gson.annotations.SerializedName;

import io.realm.AlsmUserRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class AlsmUser extends RealmObject implements Parcelable,
        AlsmAccount, IIdentificable, AlsmUserRealmProxyInterface
{
    @SerializedName("id")
    private long mId;

    @SerializedName("user_id")
    private long mUserId;

    @SerializedName("ava_line")
    private String mAvaLine;

    @SerializedName("img_file_url")
    private String mImgFileUrl;

    @SerializedName("name")
    private String mName;

    @SerializedName("email")
    private String mEmail;

    /**
     * Set only through setImageUrl: neither constructor copies it and writeToParcel leaves it out,
     * so it is null after a parcel round trip.
     */
    private String mImageUrl;

    /**
     * Realm requires a public no-argument constructor; when the instance is a Realm proxy, its
     * object context is injected first.
     */
    public AlsmUser()
    {
        if(this instanceof RealmObjectProxy) ((RealmObjectProxy) this).realm$injectObjectContext();
    }

    /**
     * Copies an AlsmAccount field by field, with the context injected before any setter runs; the
     * name comes from optName rather than getName, and mImageUrl is not copied.
     */
    public AlsmUser(AlsmAccount user)
    {
        if(this instanceof RealmObjectProxy) ((RealmObjectProxy) this).realm$injectObjectContext();

        realmSet$mId(user.getIdLong());
        realmSet$mUserId(user.getUserId());
        realmSet$mName(user.optName());
        realmSet$mEmail(user.getEmail());
        realmSet$mImgFileUrl(user.getImgFileUrl());
        realmSet$mAvaLine(user.getAvaLine());
    }

    /**
     * getName and optName both return the stored name unchanged, null included.
     */
    @Override
    public String getName()
    {
        return realmGet$mName();
    }

    @Override
    public String optName()
    {
        return realmGet$mName();
    }

    @Override
    public String getEmail()
    {
        return realmGet$mEmail();
    }

    @Override
    public void setId(long id)
    {
        realmSet$mId(id);
    }

    @Override
    public void setName(String name)
    {
        realmSet$mName(name);
    }

    @Override
    public void setEmail(String email)
    {
        realmSet$mEmail(email);
    }

    @Override
    public long getIdLong()
    {
        return realmGet$mId();
    }

    /**
     * Decimal text of the numeric id, so id 42 gives "42"; getItemId returns the same string.
     */
    @Override
    public String getId()
    {
        return Long.toString(getIdLong());
    }

    @Override
    public String getItemId()
    {
        return getId();
    }

    @Override
    public long getUserId()
    {
        return realmGet$mUserId();
    }

    @Override
    public void setUserId(long uid)
    {
        realmSet$mUserId(uid);
    }

    @Override
    public String getAvaLine()
    {
        return realmGet$mAvaLine();
    }

    @Override
    public void setAvaLine(String line)
    {
        realmSet$mAvaLine(line);
    }

    @Override
    public String getImgFileUrl()
    {
        return realmGet$mImgFileUrl();
    }

    @Override
    public void setImgFileUrl(String url)
    {
        realmSet$mImgFileUrl(url);
    }

    @Nullable
    public String getImageUrl()
    {
        return realmGet$mImageUrl();
    }

    public void setImageUrl(String url)
    {
        realmSet$mImageUrl(url);
    }

    /**
     * Returns the text before the first single space, or null when no name is set. "Ann Lee" gives
     * "Ann" and a name with no space comes back whole. A leading space, as in " Ann", gives an
     * empty string, because split yields ["", "Ann"].
     */
    public String getFirstName()
    {
        if(realmGet$mName() == null) return null;

        return realmGet$mName().split(" ")[0];
    }

    /**
     * Ignores both target dimensions and returns the stored image file URL as is.
     */
    @Override
    public String getImgUrl(int targetWidth, int targetHeight)
    {
        return realmGet$mImgFileUrl();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes id, user id, ava line, image file URL, name and email in that order; the Parcel
     * constructor reads them back in the same order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(realmGet$mId());
        dest.writeLong(realmGet$mUserId());
        dest.writeString(realmGet$mAvaLine());
        dest.writeString(realmGet$mImgFileUrl());
        dest.writeString(realmGet$mName());
        dest.writeString(realmGet$mEmail());
    }

    public static final Parcelable.Creator<AlsmUser> CREATOR = new Parcelable.Creator<AlsmUser>()
    {
        @Override
        public AlsmUser createFromParcel(Parcel source)
        {
            return new AlsmUser(source);
        }

        @Override
        public AlsmUser[] newArray(int size)
        {
            return new AlsmUser[size];
        }
    };

    /**
     * Reads the six values in the order writeToParcel wrote them.
     */
    protected AlsmUser(Parcel src)
    {
        if(this instanceof RealmObjectProxy) ((RealmObjectProxy) this).realm$injectObjectContext();

        realmSet$mId(src.readLong());
        realmSet$mUserId(src.readLong());
        realmSet$mAvaLine(src.readString());
        realmSet$mImgFileUrl(src.readString());
        realmSet$mName(src.readString());
        realmSet$mEmail(src.readString());
    }

    /**
     * Multi-line debug text of the six parceled fields; toStringShort keeps only id, name and
     * email.
     */
    @Override
    public String toString()
    {
        return "                AlsmUser{\n" +
                "                    mId=" + realmGet$mId() + "\n" +
                "                    , mUserId=" + realmGet$mUserId() + "\n" +
                "                    , mAvaLine='" + realmGet$mAvaLine() + "'\n" +
                "                    , mImgFileUrl='" + realmGet$mImgFileUrl() + "'\n" +
                "                    , mName='" + realmGet$mName() + "'\n" +
                "                    , mEmail='" + realmGet$mEmail() + "'\n" +
                "               }";
    }

    public String toStringShort()
    {
        return "                AlsmUser{\n" +
                "                      mId=" + realmGet$mId() + "\n" +
                "                    , mName='" + realmGet$mName() + "'\n" +
                "                    , mEmail='" + realmGet$mEmail() + "'\n" +
                "               }";
    }

    /**
     * Users are equal when their runtime class, id and user id all match; name, email and URLs are
     * ignored. Because of the getClass check, a Realm proxy, which is a subclass, never equals a
     * plain AlsmUser with the same ids.
     */
    @Override
    public boolean equals(Object o)
    {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;

        AlsmUser user = (AlsmUser) o;

        if(realmGet$mId() != user.realmGet$mId()) return false;
        return realmGet$mUserId() == user.realmGet$mUserId();
    }

    /**
     * Folds each long into an int by xoring its high and low halves, then combines the two with
     * 31, using the same fields equals compares. For id 1 and user id 2 the result is 1 * 31 + 2 =
     * 33.
     */
    @Override
    public int hashCode()
    {
        int result = (int) (realmGet$mId() ^ (realmGet$mId() >>> 32));
        result = 31 * result + (int) (realmGet$mUserId() ^ (realmGet$mUserId() >>> 32));
        return result;
    }

    /**
     * Accessors behind every getter and setter above; they read or assign the field directly, with
     * no null handling or conversion.
     */
    @Override
    public String realmGet$mAvaLine()
    {
        return this.mAvaLine;
    }

    @Override
    public String realmGet$mEmail()
    {
        return this.mEmail;
    }

    @Override
    public long realmGet$mId()
    {
        return this.mId;
    }

    @Override
    public String realmGet$mImageUrl()
    {
        return this.mImageUrl;
    }

    @Override
    public String realmGet$mImgFileUrl()
    {
        return this.mImgFileUrl;
    }

    @Override
    public String realmGet$mName()
    {
        return this.mName;
    }

    @Override
    public long realmGet$mUserId()
    {
        return this.mUserId;
    }

    @Override
    public void realmSet$mAvaLine(String value)
    {
        this.mAvaLine = value;
    }

    @Override
    public void realmSet$mEmail(String value)
    {
        this.mEmail = value;
    }

    @Override
    public void realmSet$mId(long value)
    {
        this.mId = value;
    }

    @Override
    public void realmSet$mImageUrl(String value)
    {
        this.mImageUrl = value;
    }

    @Override
    public void realmSet$mImgFileUrl(String value)
    {
        this.mImgFileUrl = value;
    }

    @Override
    public void realmSet$mName(String value)
    {
        this.mName = value;
    }

    @Override
    public void realmSet$mUserId(long value)
    {
        this.mUserId = value;
    }
}

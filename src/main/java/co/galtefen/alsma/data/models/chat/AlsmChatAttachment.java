/*
 * Describes a file attached to a chat message, which Realm stores and Android passes between
 * components as a Parcelable. Raw values are kept as strings and ints. A readable size string and
 * a coarse type group taken from the MIME type are computed on first use and cached in fields that
 * Realm ignores and Java serialization skips. The type group decides whether asMediaContainer
 * wraps the attachment as an image, and the IImaginable methods expose the file id and URL as the
 * image itself.
 */
package co.galtefen.alsma.data.models.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import co.galtefen.alsma.data.FileUrProvider;
import co.galtefen.alsma.data.model.IImaginable;
import co.galtefen.alsma.data.model.IMediaContainer;
import co.galtefen.alsma.data.model.ImageType;
import co.galtefen.alsma.data.model.MediaType;

import io.realm.AlsmChatAttachmentRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.internal.RealmObjectProxy;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class AlsmChatAttachment extends RealmObject
        implements IImaginable, Parcelable, AlsmChatAttachmentRealmProxyInterface
{
    private String file_id;
    private String file_name;
    private String file_url;
    private String file_icon_url;
    private String file_mime_type;
    /**
     * Size in bytes, kept as decimal text; getFileSize parses it, so it must be empty, null or a
     * valid long.
     */
    private String file_size;
    private int width;
    private int height;

    /**
     * Caches filled lazily by getType and getFileSize. Nothing resets them, so they keep the value
     * from the first call even if the MIME type or size changes later.
     */
    @Ignore
    private transient TypeGroup __type;
    @Ignore
    private transient TypeResolver __resolver;
    @Ignore
    private transient String __file_size_text;

    public AlsmChatAttachment()
    {
        if(this instanceof RealmObjectProxy) ((RealmObjectProxy) this).realm$injectObjectContext();
    }

    /**
     * Reads the eight values in the order writeToParcel writes them; the caches start empty and
     * are filled again on first use.
     */
    protected AlsmChatAttachment(Parcel src)
    {
        if(this instanceof RealmObjectProxy) ((RealmObjectProxy) this).realm$injectObjectContext();

        realmSet$file_id(src.readString());
        realmSet$file_name(src.readString());
        realmSet$file_url(src.readString());
        realmSet$file_icon_url(src.readString());
        realmSet$file_mime_type(src.readString());
        realmSet$file_size(src.readString());
        realmSet$width(src.readInt());
        realmSet$height(src.readInt());
    }

    public String getFileId()
    {
        return realmGet$file_id();
    }

    public String getFileName()
    {
        return realmGet$file_name();
    }

    public String getFileUrl()
    {
        return realmGet$file_url();
    }

    public String getFileIconUrl()
    {
        return realmGet$file_icon_url();
    }

    public String getFileMimeType()
    {
        return realmGet$file_mime_type();
    }

    public String getFileSizeRaw()
    {
        return realmGet$file_size();
    }

    public String getFileSize()
    {
        if(__file_size_text == null) __file_size_text = parseFileSize();

        return __file_size_text;
    }

    /**
     * Converts bytes to Kb or Mb with two decimals, stepping by 1024. "1536" gives sizeKb 1.5 and
     * sizeMb about 0.0015, so "1.50 Kb"; "3145728" gives sizeMb 3.0, so "3.00 Mb"; "512" still
     * shows as "0.50 Kb". Empty or null gives "0 b", and non-numeric text makes Long.parseLong
     * throw NumberFormatException. DecimalFormat follows the default locale, so the separator may
     * be a comma.
     */
    private String parseFileSize()
    {
        if(TextUtils.isEmpty(realmGet$file_size())) return "0 b";
        long size = Long.parseLong(realmGet$file_size());
        DecimalFormat df = new DecimalFormat("0.00");

        float sizeKb = size / 1024.0f;
        float sizeMb = sizeKb / 1024.0f;

        if(sizeMb < 1.0f) return df.format(sizeKb).concat(" Kb");
        return df.format(sizeMb).concat(" Mb");
    }

    public int getWidth()
    {
        return realmGet$width();
    }

    public int getHeight()
    {
        return realmGet$height();
    }

    /**
     * Creates the resolver only when it is first needed, resolves the MIME type once, and returns
     * the cached group after that.
     */
    public TypeGroup getType()
    {
        if(__type == null)
        {
            if(__resolver == null) __resolver = new TypeResolver();

            __type = __resolver.resolve(realmGet$file_mime_type());
        }

        return __type;
    }

    @Nullable
    @Override
    public String getImageId()
    {
        return getFileId();
    }

    @Nullable
    @Override
    public String getImageUrl()
    {
        return getFileUrl();
    }

    @NonNull
    @Override
    public ImageType getImageType()
    {
        return ImageType.AS_IS;
    }

    /**
     * Returns null unless the type group is GRAPHICS, as for "image/png". The container reports
     * IMAGE, uses this attachment as its own preview, and asks the provider for the full image URL
     * of file_url, passing -1 for both width and height.
     */
    @Nullable
    public IMediaContainer asMediaContainer()
    {
        if(!getType().equals(TypeGroup.GRAPHICS)) return null;

        return new IMediaContainer()
        {
            @Override
            public MediaType getMediaType()
            {
                return MediaType.IMAGE;
            }

            @Override
            public IImaginable getPreview()
            {
                return AlsmChatAttachment.this;
            }

            @Override
            public String getFileUri(FileUrProvider provider)
            {
                return provider.provideFullImageUrl(AlsmChatAttachment.this.getFileUrl(), -1, -1);
            }
        };
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes six strings, then width and height; the order must stay in step with the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(realmGet$file_id());
        dest.writeString(realmGet$file_name());
        dest.writeString(realmGet$file_url());
        dest.writeString(realmGet$file_icon_url());
        dest.writeString(realmGet$file_mime_type());
        dest.writeString(realmGet$file_size());
        dest.writeInt(realmGet$width());
        dest.writeInt(realmGet$height());
    }

    public static final Creator<AlsmChatAttachment> CREATOR = new Creator<AlsmChatAttachment>()
    {
        @Override
        public AlsmChatAttachment createFromParcel(Parcel source)
        {
            return new AlsmChatAttachment(source);
        }

        @Override
        public AlsmChatAttachment[] newArray(int size)
        {
            return new AlsmChatAttachment[size];
        }
    };

    /**
     * Categories returned by TypeResolver; GENERIC covers empty and unmatched MIME types.
     */
    public enum TypeGroup
    {
        TEXT, TABLE, GRAPHICS, MAIL, CALENDAR, ARCHIVE, GENERIC
    }

    private static class TypeResolver
    {
        /**
         * Prefixes tested with startsWith, so matching is case-sensitive.
         */
        private final String GRAPHIC_ID = "image";
        private final String APPLICATION_ID = "application";
        private final String TEXT_ID = "text";
        private final String MESSAGE_ID = "message";

        private Map<String, TypeGroup> map;

        private TypeResolver()
        {
            map = new HashMap<>();
            map.put("application/vnd.oasis.opendocument.spreadsheet", TypeGroup.TABLE);
            map.put("application/vnd.ms-excel", TypeGroup.TABLE);
            map.put("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", TypeGroup.TABLE);
            map.put("application/x-cal", TypeGroup.CALENDAR);
            map.put("application/zip", TypeGroup.ARCHIVE);
            map.put("application/gzip", TypeGroup.ARCHIVE);
            map.put("application/x-rar-compressed", TypeGroup.ARCHIVE);

        }

        /**
         * Empty or null gives GENERIC. Any type starting with "application" is looked up exactly
         * and never reaches the later checks, so "application/zip" gives ARCHIVE but
         * "application/pdf", or a listed type with parameters appended, gives GENERIC. Otherwise
         * "image/png" gives GRAPHICS, "message/rfc822" MAIL, "text/plain" TEXT, and anything else,
         * such as "video/mp4", GENERIC.
         */
        private TypeGroup resolve(String mimeType)
        {
            TypeGroup group;

            if(TextUtils.isEmpty(mimeType)) return TypeGroup.GENERIC;

            if(mimeType.startsWith(APPLICATION_ID))
            {
                group = map.get(mimeType);
                return group == null ? TypeGroup.GENERIC : group;
            }

            if(mimeType.startsWith(GRAPHIC_ID)) return TypeGroup.GRAPHICS;
            if(mimeType.startsWith(MESSAGE_ID)) return TypeGroup.MAIL;
            if(mimeType.startsWith(TEXT_ID)) return TypeGroup.TEXT;

            return TypeGroup.GENERIC;
        }
    }

//    generated code

    @Override
    public String realmGet$file_id()
    {
        return this.file_id;
    }

    @Override
    public String realmGet$file_name()
    {
        return this.file_name;
    }

    @Override
    public String realmGet$file_url()
    {
        return this.file_url;
    }

    @Override
    public String realmGet$file_icon_url()
    {
        return this.file_icon_url;
    }

    @Override
    public String realmGet$file_mime_type()
    {
        return this.file_mime_type;
    }

    @Override
    public String realmGet$file_size()
    {
        return this.file_size;
    }

    @Override
    public int realmGet$width()
    {
        return this.width;
    }

    @Override
    public int realmGet$height()
    {
        return this.height;
    }

    /**
     * Setters only assign the field; they do not clear __type or __file_size_text, so values
     * cached before a change are still returned.
     */
    @Override
    public void realmSet$file_id(String value)
    {
        this.file_id = value;
    }

    @Override
    public void realmSet$file_name(String value)
    {
        this.file_name = value;
    }

    @Override
    public void realmSet$file_url(String value)
    {
        this.file_url = value;
    }

    @Override
    public void realmSet$file_icon_url(String value)
    {
        this.file_icon_url = value;
    }

    @Override
    public void realmSet$file_mime_type(String value)
    {
        this.file_mime_type = value;
    }

    @Override
    public void realmSet$file_size(String value)
    {
        this.file_size = value;
    }

    @Override
    public void realmSet$width(int value)
    {
        this.width = value;
    }

    @Override
    public void realmSet$height(int value)
    {
        this.height = value;
    }
}

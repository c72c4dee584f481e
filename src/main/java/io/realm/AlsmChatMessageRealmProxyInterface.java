/*
 * Declares the typed accessors for a chat message's stored fields. Besides scalar values, a
 * message links to one AlsmUser author and to one AlsmChatAttachment file. It also holds a
 * RealmList of RealmString for parent message ids. The boxed Long and Integer fields can hold
 * null, unlike the primitive long, int and boolean ones.
 */
package io.realm;

import co.galtefen.alsma.data.models.AlsmUser;
import co.galtefen.alsma.data.models.chat.AlsmChatAttachment;
import co.galtefen.alsma.utils.RealmString;

import java.util.Date;

/**
 * Accessor contract for the stored fields of AlsmChatMessage: one realmGet$/realmSet$ pair per field,
 * named exactly as the field.
 */
public interface AlsmChatMessageRealmProxyInterface {
    public long realmGet$mId();
    public void realmSet$mId(long value);
    /**
     * The group a message belongs to is held as a plain long id, not as a link to a group object.
     */
    public long realmGet$mGroupId();
    public void realmSet$mGroupId(long value);
    public String realmGet$mDateCreation();
    public void realmSet$mDateCreation(String value);
    public Date realmGet$mDate();
    public void realmSet$mDate(Date value);
    public String realmGet$mGroupTitle();
    public void realmSet$mGroupTitle(String value);
    public String realmGet$mMessage();
    public void realmSet$mMessage(String value);
    public boolean realmGet$mRead();
    public void realmSet$mRead(boolean value);
    public AlsmUser realmGet$mAuthor();
    public void realmSet$mAuthor(AlsmUser value);
    public int realmGet$unreadCount();
    public void realmSet$unreadCount(int value);
    public String realmGet$guid();
    public void realmSet$guid(String value);
    /**
     * Long and Integer are boxed, so deviceTimestamp and depth can be null, unlike mId or
     * unreadCount.
     */
    public Long realmGet$deviceTimestamp();
    public void realmSet$deviceTimestamp(Long value);
    public Integer realmGet$depth();
    public void realmSet$depth(Integer value);
    public AlsmChatAttachment realmGet$file();
    public void realmSet$file(AlsmChatAttachment value);
    public String realmGet$convertedCreationDate();
    public void realmSet$convertedCreationDate(String value);
    /**
     * Parent ids are wrapped as RealmString inside a RealmList, next to a single parent_message_id
     * String.
     */
    public RealmList<RealmString> realmGet$parent_messages_ids();
    public void realmSet$parent_messages_ids(RealmList<RealmString> value);
    public String realmGet$parent_message_id();
    public void realmSet$parent_message_id(String value);
    public boolean realmGet$is_removed();
    public void realmSet$is_removed(boolean value);
}

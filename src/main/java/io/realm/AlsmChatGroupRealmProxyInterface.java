/*
 * Declares the typed accessors for a chat group's stored fields. Primitive fields (long, int,
 * boolean) can never hold null through these methods, while the String, Date and list fields can.
 * A group's participants are links to AlsmUser objects rather than copied values.
 */
package io.realm;

import co.galtefen.alsma.data.models.AlsmUser;

import java.util.Date;

/**
 * Accessor contract for the stored fields of AlsmChatGroup: one realmGet$/realmSet$ pair per field,
 * named exactly as the field.
 */
public interface AlsmChatGroupRealmProxyInterface {
    public long realmGet$mId();
    public void realmSet$mId(long value);
    public int realmGet$mUnreadCount();
    public void realmSet$mUnreadCount(int value);
    public String realmGet$mGroupName();
    public void realmSet$mGroupName(String value);
    /**
     * Participants are a RealmList of linked AlsmUser objects, and the setter replaces the list as
     * a whole rather than adding single users.
     */
    public RealmList<AlsmUser> realmGet$mParticipants();
    public void realmSet$mParticipants(RealmList<AlsmUser> value);
    /**
     * The creation time has two accessor pairs, one holding a String and the next a
     * java.util.Date, so each is read and written on its own.
     */
    public String realmGet$mCreatedDate();
    public void realmSet$mCreatedDate(String value);
    public Date realmGet$mDate();
    public void realmSet$mDate(Date value);
    public String realmGet$mLastMsg();
    public void realmSet$mLastMsg(String value);
    public String realmGet$mLastMsgDate();
    public void realmSet$mLastMsgDate(String value);
    public String realmGet$mOnClickViewId();
    public void realmSet$mOnClickViewId(String value);
    public int realmGet$mNotAuth();
    public void realmSet$mNotAuth(int value);
    public String realmGet$mediaChatId();
    public void realmSet$mediaChatId(String value);
    public int realmGet$mUsersCount();
    public void realmSet$mUsersCount(int value);
    public boolean realmGet$mIsDefaultPrivateGroup();
    public void realmSet$mIsDefaultPrivateGroup(boolean value);
    public String realmGet$stream_feed_type();
    public void realmSet$stream_feed_type(String value);
    public String realmGet$mProfileViewId();
    public void realmSet$mProfileViewId(String value);
}

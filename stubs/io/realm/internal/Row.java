// Stand-in for Realm Java 3.3's io.realm.internal.Row (not served here): a native row as the
// generated proxies use it. The in-memory store keeps no native rows, so nothing implements it.
package io.realm.internal;

import java.util.Date;

public interface Row {
    Table getTable();

    long getIndex();

    long getLong(long columnIndex);

    boolean getBoolean(long columnIndex);

    String getString(long columnIndex);

    Date getDate(long columnIndex);

    boolean isNull(long columnIndex);

    boolean isNullLink(long columnIndex);

    long getLink(long columnIndex);

    LinkView getLinkList(long columnIndex);

    void setLong(long columnIndex, long value);

    void setBoolean(long columnIndex, boolean value);

    void setString(long columnIndex, String value);

    void setDate(long columnIndex, Date date);

    void setNull(long columnIndex);

    void setLink(long columnIndex, long value);

    void nullifyLink(long columnIndex);
}

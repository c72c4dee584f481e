package io.realm;

/**
 * Accessor contract for the stored fields of AlsmUser: one realmGet$/realmSet$ pair per field,
 * named exactly as the field.
 */
public interface AlsmUserRealmProxyInterface {
    /**
     * mId and mUserId are primitive longs and can never be null. The proxy rejects a JSON null for
     * them.
     */
    public long realmGet$mId();
    public void realmSet$mId(long value);
    public long realmGet$mUserId();
    public void realmSet$mUserId(long value);
    public String realmGet$mAvaLine();
    public void realmSet$mAvaLine(String value);
    public String realmGet$mImgFileUrl();
    public void realmSet$mImgFileUrl(String value);
    public String realmGet$mName();
    public void realmSet$mName(String value);
    public String realmGet$mEmail();
    public void realmSet$mEmail(String value);
    public String realmGet$mImageUrl();
    public void realmSet$mImageUrl(String value);
}

package io.realm;

/**
 * Accessor contract for the stored fields of MsiAlertTypeEntity: one realmGet$/realmSet$ pair per field,
 * named exactly as the field.
 */
public interface MsiAlertTypeEntityRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public long realmGet$tr_id();
    public void realmSet$tr_id(long value);
    /**
     * seconds is a boxed Long and may be null, unlike tr_id.
     */
    public Long realmGet$seconds();
    public void realmSet$seconds(Long value);
}

package io.realm;

/**
 * Accessor contract for the stored fields of RealmString: one realmGet$/realmSet$ pair per field,
 * named exactly as the field.
 */
public interface RealmStringRealmProxyInterface {
    /**
     * Realm matches this pair to RealmString's field by name, so renaming the field means renaming
     * both methods.
     */
    public String realmGet$string();
    public void realmSet$string(String value);
}

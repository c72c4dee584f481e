package io.realm;

/**
 * Accessor contract for the stored fields of TimeZoneDictModel: one realmGet$/realmSet$ pair per field,
 * named exactly as the field.
 */
public interface TimeZoneDictModelRealmProxyInterface {
    public String realmGet$symbolic_name();
    public void realmSet$symbolic_name(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * Interval and hour are stored as strings, so any arithmetic on them needs parsing first.
     */
    public String realmGet$timezone_interval();
    public void realmSet$timezone_interval(String value);
    public String realmGet$timezone_hour();
    public void realmSet$timezone_hour(String value);
}

package io.realm;

/**
 * Accessor contract for the stored fields of AlsmChatAttachment: one realmGet$/realmSet$ pair per field,
 * named exactly as the field.
 */
public interface AlsmChatAttachmentRealmProxyInterface {
    public String realmGet$file_id();
    public void realmSet$file_id(String value);
    public String realmGet$file_name();
    public void realmSet$file_name(String value);
    public String realmGet$file_url();
    public void realmSet$file_url(String value);
    public String realmGet$file_icon_url();
    public void realmSet$file_icon_url(String value);
    public String realmGet$file_mime_type();
    public void realmSet$file_mime_type(String value);
    /**
     * file_size is kept as a String, so no arithmetic or range check applies to it here.
     */
    public String realmGet$file_size();
    public void realmSet$file_size(String value);
    /**
     * width and height are primitive ints, so unlike the String fields they can never hold null.
     */
    public int realmGet$width();
    public void realmSet$width(int value);
    public int realmGet$height();
    public void realmSet$height(int value);
}

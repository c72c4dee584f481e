package co.galtefen.alsma.data.models;

/**
 * A person's account as shown in the app: ids, name, e-mail and avatar.
 */
public interface AlsmAccount {

    String getName();

    /**
     * The name, or a replacement when it is missing.
     */
    String optName();

    String getEmail();

    void setId(long id);

    void setName(String name);

    void setEmail(String email);

    /**
     * Numeric account id, the one setId sets.
     */
    long getIdLong();

    /**
     * The user id, kept apart from the account id.
     */
    long getUserId();

    void setUserId(long uid);

    /**
     * Initials shown in place of a missing avatar.
     */
    String getAvaLine();

    void setAvaLine(String line);

    String getImgFileUrl();

    void setImgFileUrl(String url);

    /**
     * Url of the picture fitted to the given width and height.
     */
    String getImgUrl(int targetWidth, int targetHeight);
}
